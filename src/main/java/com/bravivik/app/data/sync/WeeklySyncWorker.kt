package com.bravivik.app.data.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Weekly full sync, created by WorkManager through Hilt's worker factory.
 */
@HiltWorker
class WeeklySyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val syncService: SyncService
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // An error is retried with the linear backoff set in SyncService.scheduleWeeklySync.
        return when (syncService.performFullSync()) {
            is SyncService.SyncResult.Success -> Result.success()
            is SyncService.SyncResult.Error -> Result.retry()
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(context: Context, params: WorkerParameters): WeeklySyncWorker
    }
}
