/*
 * Exposes KeyModule's MealPlanViewModel key string to Dagger as a Factory. The factory holds no
 * state, so create() returns one shared instance, which is built when InstanceHolder is first
 * loaded. provide() throws rather than return null.
 */
package com.bravivik.app.presentation.screen.mealplan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MealPlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MealPlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MealPlanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MealPlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MealPlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
