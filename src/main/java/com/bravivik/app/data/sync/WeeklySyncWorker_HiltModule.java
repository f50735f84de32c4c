/*
 * Registers the WeeklySyncWorker assisted factory in a Dagger map of worker factories keyed by
 * string.
 */
package com.bravivik.app.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Module that binds the assisted factory for WeeklySyncWorker.
 */
@dagger.Module
public interface WeeklySyncWorker_HiltModule {
  /**
   * The key must equal WeeklySyncWorker's fully qualified class name, since workers are looked up
   * by that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.bravivik.app.data.sync.WeeklySyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(WeeklySyncWorker_AssistedFactory factory);
}
