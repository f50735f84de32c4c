/*
 * Supplies a RecipeDao: each get fetches the database from databaseProvider and passes it to
 * DatabaseModule.INSTANCE.provideRecipeDao. The static create and provideRecipeDao serve callers
 * that build the factory or call the module directly.
 */
package com.bravivik.app.di;

import com.bravivik.app.data.local.database.BraviVikDatabase;
import com.bravivik.app.data.local.database.dao.RecipeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideRecipeDaoFactory implements Factory<RecipeDao> {
  private final Provider<BraviVikDatabase> databaseProvider;

  public DatabaseModule_ProvideRecipeDaoFactory(Provider<BraviVikDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecipeDao get() {
    return provideRecipeDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideRecipeDaoFactory create(
      Provider<BraviVikDatabase> databaseProvider) {
    return new DatabaseModule_ProvideRecipeDaoFactory(databaseProvider);
  }

  public static RecipeDao provideRecipeDao(BraviVikDatabase database) {
    // A null result from the module throws a NullPointerException here, so get never returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRecipeDao(database));
  }
}
