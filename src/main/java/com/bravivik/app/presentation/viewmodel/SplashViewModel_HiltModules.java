/*
 * Registers SplashViewModel with Hilt's ViewModel support. KeyModule adds the class name to the
 * HiltViewModelMap key set. BindsModule maps that same name to a SplashViewModel instance in the
 * HiltViewModelMap multibinding, so the key string and the StringKey must match exactly.
 */
package com.bravivik.app.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey on BindsModule.binds, or the name in the key set has
      // no map entry.
      return "com.bravivik.app.presentation.viewmodel.SplashViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes SplashViewModel as a ViewModel entry keyed by its fully qualified class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.bravivik.app.presentation.viewmodel.SplashViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SplashViewModel vm);
  }
}
