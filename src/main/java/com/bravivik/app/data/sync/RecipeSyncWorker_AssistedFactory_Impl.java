/*
 * Implements the RecipeSyncWorker assisted factory by forwarding create to a
 * RecipeSyncWorker_Factory, which adds the injected SyncService to the Context and
 * WorkerParameters passed in.
 */
package com.bravivik.app.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RecipeSyncWorker_AssistedFactory_Impl implements RecipeSyncWorker_AssistedFactory {
  private final RecipeSyncWorker_Factory delegateFactory;

  RecipeSyncWorker_AssistedFactory_Impl(RecipeSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RecipeSyncWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<RecipeSyncWorker_AssistedFactory> create(
      RecipeSyncWorker_Factory delegateFactory) {
    // InstanceFactory wraps this one Impl, so every lookup through the returned provider yields
    // the same object.
    return InstanceFactory.create(new RecipeSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
