/*
 * Registers the RecipeSyncWorker assisted factory in a Dagger map of worker factories keyed by
 * string.
 */
package com.bravivik.app.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Module that binds the assisted factory for RecipeSyncWorker.
 */
@dagger.Module
public interface RecipeSyncWorker_HiltModule {
  /**
   * The key must equal RecipeSyncWorker's fully qualified class name, since workers are looked up
   * by that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.bravivik.app.data.sync.RecipeSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(RecipeSyncWorker_AssistedFactory factory);
}
