/*
 * Pairs the one injected dependency of WeeklySyncWorker, a SyncService provider, with the Context
 * and WorkerParameters supplied when a worker is created.
 */
package com.bravivik.app.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class WeeklySyncWorker_Factory {
  private final Provider<SyncService> syncServiceProvider;

  public WeeklySyncWorker_Factory(Provider<SyncService> syncServiceProvider) {
    this.syncServiceProvider = syncServiceProvider;
  }

  public WeeklySyncWorker get(Context context, WorkerParameters workerParams) {
    // The SyncService is resolved on every call, while context and workerParams come from the
    // caller and differ per worker run.
    return newInstance(context, workerParams, syncServiceProvider.get());
  }

  public static WeeklySyncWorker_Factory create(Provider<SyncService> syncServiceProvider) {
    return new WeeklySyncWorker_Factory(syncServiceProvider);
  }

  public static WeeklySyncWorker newInstance(Context context, WorkerParameters workerParams,
      SyncService syncService) {
    return new WeeklySyncWorker(context, workerParams, syncService);
  }
}
