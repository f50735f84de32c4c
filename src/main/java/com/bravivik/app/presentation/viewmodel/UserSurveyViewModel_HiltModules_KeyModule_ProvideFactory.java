/*
 * Wraps UserSurveyViewModel_HiltModules.KeyModule.provide as a Factory of String so the injection
 * graph can read the view model's key. create returns one shared instance, and both get and
 * provide return the key after a null check.
 */
package com.bravivik.app.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserSurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  public UserSurveyViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  public static UserSurveyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Each call returns the same object held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(UserSurveyViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized once by the JVM, on the first create() call, which builds
   * INSTANCE lazily.
   */
  private static final class InstanceHolder {
    private static final UserSurveyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserSurveyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
