/*
 * Builds RecipeListViewModel instances for dependency injection from an OfflineRecipeRepository
 * provider and a UserRepository provider. create stores both providers. get() takes one value from
 * each and passes them to newInstance, which calls the constructor, so every get() yields a new
 * view model.
 */
package com.bravivik.app.presentation.viewmodel;

import com.bravivik.app.data.repository.OfflineRecipeRepository;
import com.bravivik.app.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecipeListViewModel_Factory implements Factory<RecipeListViewModel> {
  /**
   * Asked for a repository on every get() call, never cached here.
   */
  private final Provider<OfflineRecipeRepository> recipeRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RecipeListViewModel_Factory(Provider<OfflineRecipeRepository> recipeRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RecipeListViewModel get() {
    // Arguments are evaluated left to right, so the recipe repository is obtained first. An
    // exception from either provider stops construction.
    return newInstance(recipeRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static RecipeListViewModel_Factory create(
      Provider<OfflineRecipeRepository> recipeRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RecipeListViewModel_Factory(recipeRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold both repositories.
   */
  public static RecipeListViewModel newInstance(OfflineRecipeRepository recipeRepository,
      UserRepository userRepository) {
    return new RecipeListViewModel(recipeRepository, userRepository);
  }
}
