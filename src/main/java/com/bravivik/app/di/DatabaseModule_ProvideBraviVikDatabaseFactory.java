/*
 * Supplies the BraviVikDatabase to Dagger. get() takes a Context from the held provider and passes
 * it to the static provideBraviVikDatabase, which asks DatabaseModule.INSTANCE to build the
 * database and rejects a null result.
 */
package com.bravivik.app.di;

import android.content.Context;

import com.bravivik.app.data.local.database.BraviVikDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBraviVikDatabaseFactory implements Factory<BraviVikDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideBraviVikDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BraviVikDatabase get() {
    // The Context is fetched from the provider at the moment of this call, not when the factory is
    // built.
    return provideBraviVikDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideBraviVikDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideBraviVikDatabaseFactory(contextProvider);
  }

  public static BraviVikDatabase provideBraviVikDatabase(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null database never
    // reaches callers.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBraviVikDatabase(context));
  }
}
