/*
 * Supplies a UserDao: get takes the database from databaseProvider on every call and passes it to
 * DatabaseModule.INSTANCE.provideUserDao. create and the static provideUserDao let callers build
 * the factory or call the module directly.
 */
package com.bravivik.app.di;

import com.bravivik.app.data.local.database.BraviVikDatabase;
import com.bravivik.app.data.local.database.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<BraviVikDatabase> databaseProvider;

  public DatabaseModule_ProvideUserDaoFactory(Provider<BraviVikDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideUserDaoFactory create(
      Provider<BraviVikDatabase> databaseProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(databaseProvider);
  }

  public static UserDao provideUserDao(BraviVikDatabase database) {
    // A null from the module throws a NullPointerException, so get never returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserDao(database));
  }
}
