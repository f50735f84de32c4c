/*
 * Supplies a SyncDao to Dagger. get() fetches a BraviVikDatabase from the held provider on each
 * call and hands it to the static provideSyncDao, which delegates to DatabaseModule.INSTANCE to
 * get the DAO.
 */
package com.bravivik.app.di;

import com.bravivik.app.data.local.database.BraviVikDatabase;
import com.bravivik.app.data.local.database.dao.SyncDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSyncDaoFactory implements Factory<SyncDao> {
  private final Provider<BraviVikDatabase> databaseProvider;

  public DatabaseModule_ProvideSyncDaoFactory(Provider<BraviVikDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SyncDao get() {
    return provideSyncDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideSyncDaoFactory create(
      Provider<BraviVikDatabase> databaseProvider) {
    return new DatabaseModule_ProvideSyncDaoFactory(databaseProvider);
  }

  public static SyncDao provideSyncDao(BraviVikDatabase database) {
    // If the module returns a null DAO, checkNotNullFromProvides throws instead of passing the
    // null on.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSyncDao(database));
  }
}
