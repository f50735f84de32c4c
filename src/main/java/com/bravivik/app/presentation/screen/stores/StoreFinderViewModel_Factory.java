/*
 * Builds StoreFinderViewModel for Dagger. get() pulls an OfflineRecipeRepository from the held
 * provider and passes it to newInstance, which invokes the constructor.
 */
package com.bravivik.app.presentation.screen.stores;

import com.bravivik.app.data.repository.OfflineRecipeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreFinderViewModel_Factory implements Factory<StoreFinderViewModel> {
  private final Provider<OfflineRecipeRepository> repositoryProvider;

  public StoreFinderViewModel_Factory(Provider<OfflineRecipeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StoreFinderViewModel get() {
    // A fresh view model is created on every call, and the repository is looked up anew each time
    // through repositoryProvider.
    return newInstance(repositoryProvider.get());
  }

  public static StoreFinderViewModel_Factory create(
      Provider<OfflineRecipeRepository> repositoryProvider) {
    return new StoreFinderViewModel_Factory(repositoryProvider);
  }

  public static StoreFinderViewModel newInstance(OfflineRecipeRepository repository) {
    return new StoreFinderViewModel(repository);
  }
}
