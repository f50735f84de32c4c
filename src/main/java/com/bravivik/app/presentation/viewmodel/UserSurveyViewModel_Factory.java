/*
 * Builds UserSurveyViewModel instances for dependency injection from a single UserRepository
 * provider. get() fetches a repository from that provider on every call and passes it to
 * newInstance, which calls the constructor.
 */
package com.bravivik.app.presentation.viewmodel;

import com.bravivik.app.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSurveyViewModel_Factory implements Factory<UserSurveyViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UserSurveyViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserSurveyViewModel get() {
    // A new view model is made on each call; whether the repository is shared depends on the
    // provider's binding.
    return newInstance(userRepositoryProvider.get());
  }

  public static UserSurveyViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new UserSurveyViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Direct construction for callers that already hold a repository.
   */
  public static UserSurveyViewModel newInstance(UserRepository userRepository) {
    return new UserSurveyViewModel(userRepository);
  }
}
