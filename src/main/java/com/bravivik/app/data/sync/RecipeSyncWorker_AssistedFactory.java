package com.bravivik.app.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Assisted inject factory for RecipeSyncWorker.
 */
@AssistedFactory
public interface RecipeSyncWorker_AssistedFactory extends WorkerAssistedFactory<RecipeSyncWorker> {
}
