/*
 * Builds AppInitializationManager objects for Dagger from a SyncService provider and a
 * TokenManager provider. Dagger obtains the factory through create and calls get each time the
 * binding is needed. newInstance holds the constructor call, so callers that already have both
 * objects can skip the providers.
 */
package com.bravivik.app.data.local;

import com.bravivik.app.data.sync.SyncService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitializationManager_Factory implements Factory<AppInitializationManager> {
  private final Provider<SyncService> syncServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public AppInitializationManager_Factory(Provider<SyncService> syncServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.syncServiceProvider = syncServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public AppInitializationManager get() {
    // Both providers are asked on every call, so whether two managers share a SyncService or
    // TokenManager depends on how those bindings are scoped.
    return newInstance(syncServiceProvider.get(), tokenManagerProvider.get());
  }

  public static AppInitializationManager_Factory create(Provider<SyncService> syncServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new AppInitializationManager_Factory(syncServiceProvider, tokenManagerProvider);
  }

  public static AppInitializationManager newInstance(SyncService syncService,
      TokenManager tokenManager) {
    return new AppInitializationManager(syncService, tokenManager);
  }
}
