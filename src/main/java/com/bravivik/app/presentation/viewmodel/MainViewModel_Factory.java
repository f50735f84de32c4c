/*
 * Builds MainViewModel instances for dependency injection from an AuthRepository provider and an
 * AppInitializationManager provider. create stores both providers. get() draws one value from each
 * and hands them to newInstance, which calls the MainViewModel constructor directly.
 */
package com.bravivik.app.presentation.viewmodel;

import com.bravivik.app.data.local.AppInitializationManager;
import com.bravivik.app.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Read again on every get() call; scoping of the supplied object depends on how this provider is
   * bound.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AppInitializationManager> appInitializationManagerProvider;

  public MainViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AppInitializationManager> appInitializationManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.appInitializationManagerProvider = appInitializationManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // The auth repository provider is queried before the initialization manager provider. If
    // either provider throws, no view model is built.
    return newInstance(authRepositoryProvider.get(), appInitializationManagerProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<AppInitializationManager> appInitializationManagerProvider) {
    return new MainViewModel_Factory(authRepositoryProvider, appInitializationManagerProvider);
  }

  /**
   * Builds the view model straight from ready dependencies, bypassing the providers.
   */
  public static MainViewModel newInstance(AuthRepository authRepository,
      AppInitializationManager appInitializationManager) {
    return new MainViewModel(authRepository, appInitializationManager);
  }
}
