/*
 * Wraps RecipeListViewModel_HiltModules.KeyModule.provide as a Factory of String so the injection
 * graph can read the view model's key. create returns one shared instance, and both get and
 * provide return the key after a null check.
 */
package com.bravivik.app.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecipeListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  public RecipeListViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  public static RecipeListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance kept in InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(RecipeListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * JVM class initialization creates INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final RecipeListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecipeListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
