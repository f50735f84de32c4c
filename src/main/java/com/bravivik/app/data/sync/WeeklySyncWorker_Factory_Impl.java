/*
 * Adapts WeeklySyncWorker_Factory to the WeeklySyncWorker.Factory interface, passing each create
 * call's Context and WorkerParameters straight through.
 */
package com.bravivik.app.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class WeeklySyncWorker_Factory_Impl implements WeeklySyncWorker.Factory {
  private final WeeklySyncWorker_Factory delegateFactory;

  WeeklySyncWorker_Factory_Impl(WeeklySyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WeeklySyncWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<WeeklySyncWorker.Factory> create(WeeklySyncWorker_Factory delegateFactory) {
    // The returned provider always hands back the same wrapping Impl.
    return InstanceFactory.create(new WeeklySyncWorker_Factory_Impl(delegateFactory));
  }
}
