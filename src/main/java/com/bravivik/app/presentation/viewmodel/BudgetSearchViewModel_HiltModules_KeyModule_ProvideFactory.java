/*
 * Wraps KeyModule.provide from BudgetSearchViewModel_HiltModules as a Factory of String, so the
 * injection graph can read the view model's key. create hands out one shared instance, and get and
 * provide both return the null-checked key string.
 */
package com.bravivik.app.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BudgetSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  public BudgetSearchViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  public static BudgetSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same object held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(BudgetSearchViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class once, on the first create() call, so INSTANCE is built
   * lazily.
   */
  private static final class InstanceHolder {
    private static final BudgetSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BudgetSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
