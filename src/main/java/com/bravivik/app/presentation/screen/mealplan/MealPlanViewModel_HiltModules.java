/*
 * Registers MealPlanViewModel with Hilt's view-model lookup. BindsModule puts the view model into
 * the ViewModel map, and KeyModule adds a matching name to the key set.
 */
package com.bravivik.app.presentation.screen.mealplan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MealPlanViewModel_HiltModules {
  private MealPlanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the fully qualified class name and is exactly the same string that
     * KeyModule.provide returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.bravivik.app.presentation.screen.mealplan.MealPlanViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(MealPlanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // This value must stay identical to the StringKey on binds above, so that the key-set entry
      // and the map entry refer to the same view model.
      return "com.bravivik.app.presentation.screen.mealplan.MealPlanViewModel";
    }
  }
}
