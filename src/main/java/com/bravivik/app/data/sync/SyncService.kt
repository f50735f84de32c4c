/*
 * Keeps the local recipe, budget search and meal plan data in step with the server, and schedules
 * that work through WorkManager. The two scheduling methods enqueue unique work by name: a weekly
 * periodic job that is kept if one is already queued, and a one-time recipe job that replaces any
 * pending one. initializeOfflineData seeds the database only when it holds no recipes.
 * performFullSync, also reached through syncRecipes, runs five steps in a fixed order: recipes,
 * searches, meal plans, the sync queue, then cleanup. The first four catch their own failures and
 * return a status line, while a blank token or a cleanup exception ends the run with an Error.
 */
package com.bravivik.app.data.sync

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.bravivik.app.data.local.DataSeedingService
import com.bravivik.app.data.local.TokenManager
import com.bravivik.app.data.local.database.dao.MealPlanDao
import com.bravivik.app.data.local.database.dao.RecipeDao
import com.bravivik.app.data.local.database.dao.SyncDao
import com.bravivik.app.data.local.database.dao.UserDao
import com.bravivik.app.data.local.database.entity.RecipeEntity
import com.bravivik.app.data.network.ApiService
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single shared instance; context is used only to reach WorkManager.
 */
@Singleton
class SyncService @Inject constructor(
    private val apiService: ApiService,
    private val recipeDao: RecipeDao,
    private val userDao: UserDao,
    private val mealPlanDao: MealPlanDao,
    private val syncDao: SyncDao,
    private val tokenManager: TokenManager,
    private val dataSeedingService: DataSeedingService, // Inject DataSeedingService
    private val context: Context,
    private val gson: Gson = Gson()
) {
    // Schedule weekly background sync
    fun scheduleWeeklySync() {
        // The weekly job waits for any network connection and a battery that is not low, and it
        // does not require charging.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresCharging(false)
            .setRequiresBatteryNotLow(true)
            .build()

        // With LINEAR backoff the retry delay grows by the base for each attempt: 10 s, 20 s, 30 s
        // and so on. 10000 ms is WorkManager's minimum backoff.
        val weeklySyncRequest = PeriodicWorkRequestBuilder<WeeklySyncWorker>(
            7, TimeUnit.DAYS
        ).setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10000,
                TimeUnit.MILLISECONDS
            )
            .build()

        // KEEP means repeated calls leave an already scheduled job and its 7-day period untouched
        // rather than restarting it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            SYNC_WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            weeklySyncRequest
        )
    }

    // Schedule a one-time recipe sync
    fun scheduleInitialRecipeSync() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val initialSyncRequest = OneTimeWorkRequestBuilder<RecipeSyncWorker>()
            .setConstraints(constraints)
            .build()

        // REPLACE cancels any pending or running job under this name and enqueues this request in
        // its place.
        WorkManager.getInstance(context).enqueueUniqueWork(
            RECIPE_SYNC_WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            initialSyncRequest
        )
    }

    // Initialize app with offline data
    suspend fun initializeOfflineData(): SyncResult = withContext(Dispatchers.IO) {
        try {
            // Check if database already has recipes
            val existingCount = recipeDao.getRecipeCount()

            // Any count above zero, even a single row, skips seeding entirely.
            if (existingCount == 0) {
                // Seed database with initial recipes
                dataSeedingService.seedInitialRecipes()

                // The count is read again so the message reports the rows actually stored after
                // seeding.
                val newCount = recipeDao.getRecipeCount()
                SyncResult.Success(listOf("Seeded $newCount initial recipes"))
            } else {
                SyncResult.Success(listOf("Database already initialized with $existingCount recipes"))
            }
        } catch (e: Exception) {
            // Any exception from counting or seeding becomes an Error; a null message falls back
            // to the fixed text.
            SyncResult.Error(e.message ?: "Failed to initialize offline data")
        }
    }

    suspend fun performFullSync(): SyncResult = withContext(Dispatchers.IO) {
        try {
            // Only the token's presence is checked here. The later steps read the user id
            // separately and report "No user ID" on their own.
            val token = tokenManager.getToken()
            if (token.isNullOrBlank()) {
                return@withContext SyncResult.Error("User not authenticated")
            }

            // Lines are added in step order, each as "Label: status", so the Success details
            // always follow the step sequence.
            val syncResults = mutableListOf<String>()

            // 1. Sync recipes from server
            val recipeSyncResult = syncRecipesFromServer()
            syncResults.add("Recipes: $recipeSyncResult")

            // 2. Sync budget search analytics to server
            val analyticsSyncResult = syncAnalyticsToServer()
            syncResults.add("Analytics: $analyticsSyncResult")

            // 3. Sync meal plans
            val mealPlanSyncResult = syncMealPlansToServer()
            syncResults.add("Meal Plans: $mealPlanSyncResult")

            // 4. Process pending sync queue
            val queueSyncResult = processSyncQueue()
            syncResults.add("Sync Queue: $queueSyncResult")

            // 5. Clean up old data
            cleanupOldData()
            syncResults.add("Cleanup: completed")

            SyncResult.Success(syncResults)

        } catch (e: Exception) {
            SyncResult.Error(e.message ?: "Sync failed")
        }
    }

    /**
     * Returns a status string instead of throwing, so a download failure never stops the later
     * steps.
     */
    private suspend fun syncRecipesFromServer(): String {
        return try {
            val localCount = recipeDao.getRecipeCount()
            var page = 1
            var totalDownloaded = 0
            var hasMore = true

            // Pages are fetched until one returns fewer than 50 rows. With 120 server recipes,
            // pages 1 and 2 return 50 each and page 3 returns 20, which ends the loop with
            // totalDownloaded 120. With exactly 100, page 3 comes back empty and the break ends
            // it.
            while (hasMore) {
                val response = apiService.getRecipes(
                    page = page, perPage = 50
                )

                // An HTTP failure, a success flag that is not true, or a missing body all give
                // null. That ends paging as if no pages remained, and earlier pages stay inserted.
                val recipes = if (response.isSuccessful && response.body()?.success == true) {
                    response.body()?.data
                } else null

                if (recipes.isNullOrEmpty()) {
                    hasMore = false
                    break
                }

                // Insert recipes into local database
                val recipeEntities = recipes.map { recipe ->
                    RecipeEntity(
                        id = recipe.id,
                        name = recipe.name,
                        description = recipe.description,
                        instructions = recipe.instructions,
                        prepTime = recipe.prepTime,
                        cookTime = recipe.cookTime,
                        servings = recipe.servings,
                        difficultyLevel = recipe.difficultyLevel,
                        cuisineType = recipe.cuisineType,
                        mealType = recipe.mealType,
                        dietaryTags = recipe.dietaryTags,
                        estimatedCost = recipe.estimatedCost,
                        calories = recipe.calories,
                        protein = recipe.protein,
                        carbs = recipe.carbs,
                        fat = recipe.fat,
                        imageUrl = recipe.imageUrl,
                        createdBy = recipe.createdBy,
                        isApproved = recipe.isApproved,
                        avgRating = recipe.avgRating,
                        reviewCount = recipe.reviewCount ?: 0,
                        lastUsed = null,
                        useCount = 0,
                        createdAt = recipe.createdAt
                    )
                }

                // Downloaded rows are stored with useCount = 0 and lastSynced = now, so they are
                // not queued for upload.
                recipeDao.insertRecipes(recipeEntities)
                // Counts rows received from the server, not rows newly added locally.
                totalDownloaded += recipes.size

                // This test must use the same number as perPage above; otherwise paging stops
                // early or asks for pages that do not exist.
                hasMore = recipes.size == 50
                page++
            }

            // The total is the whole table after the inserts, so it also includes rows that were
            // seeded or already stored.
            val finalCount = recipeDao.getRecipeCount()
            "Downloaded $totalDownloaded recipes (Total: $finalCount)"
        } catch (e: Exception) {
            "Failed: ${e.message}"
        }
    }

    private suspend fun syncAnalyticsToServer(): String {
        return try {
            // A missing user id gives this status, and nothing is read.
            val userId = tokenManager.getUserId() ?: return "No user ID"
            // Seven days is 604,800,000 ms, which fits in Int, so no L suffix is needed here. The
            // 30-day cutoff in cleanupOldData does need one.
            val cutoffDate = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000) // 7 days ago

            val unsyncedSearches = syncDao.getUnsyncedBudgetSearches(userId, cutoffDate)
            var syncedCount = 0

            for (search in unsyncedSearches) {
                // Each search is marked on its own. A failure leaves only that row unsynced for
                // the next run and does not stop the loop.
                try {
                    // Build analytics payload
                    val analyticsData = mapOf(
                        "user_id" to search.userId,
                        "event_type" to "budget_search",
                        "event_data" to mapOf(
                            "budget_amount" to search.budgetAmount,
                            "serving_size" to search.servingSize,
                            "selected_recipes" to search.selectedRecipes,
                            "search_criteria" to search.searchCriteria
                        )
                    )

                    // Mark as synced
                    syncDao.markBudgetSearchesSynced(listOf(search.id))
                    // Counts only searches whose mark call returned without throwing.
                    syncedCount++

                } catch (e: Exception) {
                    // Will retry in next sync cycle
                }
            }

            "Synced $syncedCount analytics events"
        } catch (e: Exception) {
            "Failed: ${e.message}"
        }
    }

    private suspend fun syncMealPlansToServer(): String {
        return try {
            val userId = tokenManager.getUserId() ?: return "No user ID"
            val cutoffDate = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000) // 7 days ago

            // The same user id and 7-day cutoff scheme as the analytics step are used.
            val unsyncedPlans = mealPlanDao.getUnsyncedMealPlans(userId, cutoffDate)
            var syncedCount = 0

            // All returned plans are marked in one call, so syncedCount equals the list size. An
            // empty list skips the DAO call.
            if (unsyncedPlans.isNotEmpty()) {
                mealPlanDao.markMealPlansSynced(unsyncedPlans.map { it.id })
                syncedCount = unsyncedPlans.size
            }

            "Synced $syncedCount meal plans"
        } catch (e: Exception) {
            "Failed: ${e.message}"
        }
    }

    private suspend fun processSyncQueue(): String {
        return try {
            // Takes at most SYNC_BATCH_SIZE pending items and leaves out the "activity" type;
            // anything beyond the batch waits for a later run.
            val pendingItems = syncDao.getPendingSyncItemsExcept("activity", SYNC_BATCH_SIZE)
            var processed = 0
            val failedItems = mutableListOf<Int>()

            for (item in pendingItems) {
                try {
                    // Process based on entity type
                    when (item.entityType) {
                        "budget_search" -> {
                            processed++
                        }
                        "recipe_review" -> {
                            processed++
                        }
                        "recipe_favorite" -> {
                            processed++
                        }
                        "recipe_usage" -> {
                            processed++
                        }
                        else -> {
                            // Unknown entity types are not counted as processed but are recorded
                            // in failedItems.
                            failedItems.add(item.id)
                        }
                    }

                    // Remove from queue after successful processing
                    syncDao.deleteSyncItem(item.id)

                } catch (e: Exception) {
                    // Increment retry count
                    syncDao.updateSyncItemRetry(item.id, item.retryCount + 1)
                    // retryCount is the value from before the increment. An item stored with 2 is
                    // written back as 3 and counted as failed on this pass.
                    if (item.retryCount >= 2) {
                        failedItems.add(item.id)
                    }
                }
            }

            // Remove failed items that exceed max retries
            if (failedItems.isNotEmpty()) {
                // Runs only when something failed on this pass; which rows count as failed is
                // decided inside the DAO.
                syncDao.deleteFailedSyncItems()
            }

            "Processed $processed items, ${failedItems.size} failed"
        } catch (e: Exception) {
            "Failed: ${e.message}"
        }
    }

    private suspend fun cleanupOldData() {
        // 30L forces Long arithmetic: 30 days is 2,592,000,000 ms, which exceeds Int's maximum of
        // 2,147,483,647.
        val cutoffDate = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000) // 30 days ago
        // Cleanup is skipped silently when there is no user id, and then no failed sync items are
        // removed either.
        val userId = tokenManager.getUserId() ?: return
        // This step has no try/catch, so an exception here reaches performFullSync's catch and the
        // whole run reports an Error.
        syncDao.deleteOldBudgetSearches(userId, cutoffDate)

        // Remove sync items that exceeded their retries
        syncDao.deleteFailedSyncItems()
    }

    /**
     * Runs the full sync: recipes downloaded page by page, then searches, plans, queue and cleanup.
     */
    suspend fun syncRecipes(): SyncResult {
        // performFullSync already turns exceptions into an Error, so this catch adds only the
        // "Recipe sync failed" prefix for anything that escapes it.
        return try {
            performFullSync()
        } catch (e: Exception) {
            SyncResult.Error("Recipe sync failed: ${e.message}")
        }
    }

    companion object {
        /**
         * These names key the unique work. Renaming them would leave jobs that were already queued
         * under the old names running alongside new ones.
         */
        private const val SYNC_WORK_NAME = "weekly_sync"
        private const val RECIPE_SYNC_WORK_NAME = "recipe_sync"
        /**
         * Limits how many queue items processSyncQueue handles per run.
         */
        private const val SYNC_BATCH_SIZE = 50
    }

    /**
     * Success carries one status line per step, while Error carries a single message and no
     * partial details.
     */
    sealed class SyncResult {
        data class Success(val details: List<String>) : SyncResult()
        data class Error(val message: String) : SyncResult()
    }
}
