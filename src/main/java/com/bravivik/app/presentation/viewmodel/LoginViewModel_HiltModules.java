/*
 * Registers LoginViewModel with Hilt's ViewModel support. KeyModule adds the class name to the
 * HiltViewModelMap key set. BindsModule maps that same name to a LoginViewModel instance inside
 * the HiltViewModelMap multibinding, so the key string and the StringKey value must stay equal.
 */
package com.bravivik.app.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // The key must equal the StringKey on BindsModule.binds, or the name in the key set finds no
      // map entry.
      return "com.bravivik.app.presentation.viewmodel.LoginViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes LoginViewModel as a ViewModel entry keyed by its fully qualified class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.bravivik.app.presentation.viewmodel.LoginViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(LoginViewModel vm);
  }
}
