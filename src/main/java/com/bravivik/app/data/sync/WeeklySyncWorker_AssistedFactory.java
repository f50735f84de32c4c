package com.bravivik.app.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Assisted inject factory for WeeklySyncWorker.
 */
@AssistedFactory
public interface WeeklySyncWorker_AssistedFactory extends WorkerAssistedFactory<WeeklySyncWorker> {
}
