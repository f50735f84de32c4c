/*
 * Builds OfflineTestViewModel for Dagger. get() resolves an OfflineTestUtil from the held provider
 * and hands it to newInstance, which calls the constructor.
 */
package com.bravivik.app.presentation.screen.test;

import com.bravivik.app.util.OfflineTestUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineTestViewModel_Factory implements Factory<OfflineTestViewModel> {
  private final Provider<OfflineTestUtil> offlineTestUtilProvider;

  public OfflineTestViewModel_Factory(Provider<OfflineTestUtil> offlineTestUtilProvider) {
    this.offlineTestUtilProvider = offlineTestUtilProvider;
  }

  @Override
  public OfflineTestViewModel get() {
    // The provider is queried on every call and each call yields a new view model, so any sharing
    // of OfflineTestUtil comes from how that provider is scoped.
    return newInstance(offlineTestUtilProvider.get());
  }

  public static OfflineTestViewModel_Factory create(
      Provider<OfflineTestUtil> offlineTestUtilProvider) {
    return new OfflineTestViewModel_Factory(offlineTestUtilProvider);
  }

  public static OfflineTestViewModel newInstance(OfflineTestUtil offlineTestUtil) {
    return new OfflineTestViewModel(offlineTestUtil);
  }
}
