/*
 * Implements the WeeklySyncWorker assisted factory by forwarding create to a
 * WeeklySyncWorker_Factory, which adds the injected SyncService to the Context and
 * WorkerParameters passed in.
 */
package com.bravivik.app.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class WeeklySyncWorker_AssistedFactory_Impl implements WeeklySyncWorker_AssistedFactory {
  private final WeeklySyncWorker_Factory delegateFactory;

  WeeklySyncWorker_AssistedFactory_Impl(WeeklySyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WeeklySyncWorker create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<WeeklySyncWorker_AssistedFactory> create(
      WeeklySyncWorker_Factory delegateFactory) {
    // InstanceFactory wraps this one Impl, so every lookup through the returned provider yields
    // the same object.
    return InstanceFactory.create(new WeeklySyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
