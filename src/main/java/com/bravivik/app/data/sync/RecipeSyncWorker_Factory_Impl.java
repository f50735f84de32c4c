/*
 * Adapts RecipeSyncWorker_Factory to the RecipeSyncWorker.Factory interface, passing each create
 * call's Context and WorkerParameters straight through.
 */
package com.bravivik.app.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RecipeSyncWorker_Factory_Impl implements RecipeSyncWorker.Factory {
  private final RecipeSyncWorker_Factory delegateFactory;

  RecipeSyncWorker_Factory_Impl(RecipeSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RecipeSyncWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<RecipeSyncWorker.Factory> create(RecipeSyncWorker_Factory delegateFactory) {
    // The returned provider always hands back the same wrapping Impl.
    return InstanceFactory.create(new RecipeSyncWorker_Factory_Impl(delegateFactory));
  }
}
