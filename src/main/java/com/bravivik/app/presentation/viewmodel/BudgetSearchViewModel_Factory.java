/*
 * Builds BudgetSearchViewModel instances for dependency injection from two providers, one for
 * OfflineRecipeRepository and one for UserRepository. The injection graph calls create with both
 * providers; each later get() call pulls one value from each provider and passes them to
 * newInstance, which calls the view model's constructor.
 */
package com.bravivik.app.presentation.viewmodel;

import com.bravivik.app.data.repository.OfflineRecipeRepository;
import com.bravivik.app.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BudgetSearchViewModel_Factory implements Factory<BudgetSearchViewModel> {
  /**
   * Supplies the first constructor argument; it is read again on every get() call.
   */
  private final Provider<OfflineRecipeRepository> recipeRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public BudgetSearchViewModel_Factory(
      Provider<OfflineRecipeRepository> recipeRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BudgetSearchViewModel get() {
    // Java evaluates arguments left to right, so the recipe provider is asked before the user
    // provider, and each call returns a new BudgetSearchViewModel.
    return newInstance(recipeRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static BudgetSearchViewModel_Factory create(
      Provider<OfflineRecipeRepository> recipeRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new BudgetSearchViewModel_Factory(recipeRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Lets callers that already hold both repositories build the view model without going through
   * providers.
   */
  public static BudgetSearchViewModel newInstance(OfflineRecipeRepository recipeRepository,
      UserRepository userRepository) {
    return new BudgetSearchViewModel(recipeRepository, userRepository);
  }
}
