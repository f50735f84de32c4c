package com.bravivik.app.data.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * One-time recipe sync, created by WorkManager through Hilt's worker factory.
 */
@HiltWorker
class RecipeSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val syncService: SyncService
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The request has no backoff policy, so an error ends this run as failed.
        return when (syncService.syncRecipes()) {
            is SyncService.SyncResult.Success -> Result.success()
            is SyncService.SyncResult.Error -> Result.failure()
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(context: Context, params: WorkerParameters): RecipeSyncWorker
    }
}
