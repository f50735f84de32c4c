/*
 * Supplies a MealPlanDao: get asks databaseProvider for the database on each call and hands it to
 * DatabaseModule.INSTANCE.provideMealPlanDao. The static create and provideMealPlanDao let callers
 * build the factory or reach the module method directly.
 */
package com.bravivik.app.di;

import com.bravivik.app.data.local.database.BraviVikDatabase;
import com.bravivik.app.data.local.database.dao.MealPlanDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMealPlanDaoFactory implements Factory<MealPlanDao> {
  private final Provider<BraviVikDatabase> databaseProvider;

  public DatabaseModule_ProvideMealPlanDaoFactory(Provider<BraviVikDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MealPlanDao get() {
    return provideMealPlanDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideMealPlanDaoFactory create(
      Provider<BraviVikDatabase> databaseProvider) {
    return new DatabaseModule_ProvideMealPlanDaoFactory(databaseProvider);
  }

  public static MealPlanDao provideMealPlanDao(BraviVikDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get
    // never yields a null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMealPlanDao(database));
  }
}
