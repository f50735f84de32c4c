/*
 * Exposes KeyModule's OfflineTestViewModel key string to Dagger as a Factory. It keeps no state,
 * so create() hands back the single InstanceHolder instance, and provide() throws rather than
 * return null.
 */
package com.bravivik.app.presentation.screen.test;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfflineTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OfflineTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OfflineTestViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OfflineTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineTestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
