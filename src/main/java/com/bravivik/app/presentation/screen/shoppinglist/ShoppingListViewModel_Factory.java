/*
 * Builds ShoppingListViewModel for Dagger. get() resolves an OfflineRecipeRepository from the held
 * provider and passes it to newInstance, which calls the constructor directly.
 */
package com.bravivik.app.presentation.screen.shoppinglist;

import com.bravivik.app.data.repository.OfflineRecipeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListViewModel_Factory implements Factory<ShoppingListViewModel> {
  private final Provider<OfflineRecipeRepository> repositoryProvider;

  public ShoppingListViewModel_Factory(Provider<OfflineRecipeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShoppingListViewModel get() {
    // Each call resolves the repository again and creates a new view model, so reuse of the
    // repository depends only on how its provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static ShoppingListViewModel_Factory create(
      Provider<OfflineRecipeRepository> repositoryProvider) {
    return new ShoppingListViewModel_Factory(repositoryProvider);
  }

  public static ShoppingListViewModel newInstance(OfflineRecipeRepository repository) {
    return new ShoppingListViewModel(repository);
  }
}
