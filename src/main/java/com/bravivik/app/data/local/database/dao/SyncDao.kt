/*
 * Manages the sync_queue of pending uploads and the budget_searches table together with its sync
 * and analytics queries. Queue items are read oldest first, retried by writing a caller-supplied
 * retry_count, and removed by id once handled. Budget searches are read per user, pruned by age,
 * and uploaded by the same changed-or-never-synced rule used in the other DAOs.
 */
package com.bravivik.app.data.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bravivik.app.data.local.database.entity.BudgetSearchEntity
import com.bravivik.app.data.local.database.entity.SyncQueueEntity
import kotlinx.coroutines.flow.Flow

/**
 * The literal 5 appears in five queries; rows with retry_count of 5 or more are no longer fetched
 * or counted, and only deleteFailedSyncItems removes them, so the five must change together.
 */
@Dao
interface SyncDao {

    // Sync Queue operations
    @Query("SELECT * FROM sync_queue WHERE retry_count < 5 ORDER BY created_at ASC LIMIT :limit")
    suspend fun getPendingSyncItems(limit: Int = 50): List<SyncQueueEntity>

    /**
     * Pending items other than keptType; Home's activity log is read back from the queue, so its
     * items stay there and don't hold up the batch.
     */
    @Query("SELECT * FROM sync_queue WHERE retry_count < 5 AND entity_type != :keptType ORDER BY created_at ASC LIMIT :limit")
    suspend fun getPendingSyncItemsExcept(keptType: String, limit: Int): List<SyncQueueEntity>

    /**
     * entity_id is a String here, so ids of other entities are passed as text.
     */
    @Query("SELECT * FROM sync_queue WHERE entity_type = :entityType AND entity_id = :entityId")
    suspend fun getSyncItemsForEntity(entityType: String, entityId: String): List<SyncQueueEntity>

    /**
     * sync_id breaks ties between items created in the same millisecond, so the latest inserted
     * comes first.
     */
    @Query("SELECT * FROM sync_queue WHERE entity_type = :entityType ORDER BY created_at DESC, sync_id DESC LIMIT :limit")
    suspend fun getSyncItemsByType(entityType: String, limit: Int): List<SyncQueueEntity>

    /**
     * REPLACE overwrites a queue item whose sync_id already exists; the return value is the row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSyncItem(item: SyncQueueEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSyncItems(items: List<SyncQueueEntity>)

    /**
     * The count is written as given, not incremented, so the caller passes the old count plus one;
     * passing 5 takes the item out of the pending queries.
     */
    @Query("UPDATE sync_queue SET retry_count = :retryCount, last_attempt_at = :timestamp WHERE sync_id = :syncId")
    suspend fun updateSyncItemRetry(syncId: Int, retryCount: Int, timestamp: Long = System.currentTimeMillis())

    @Query("DELETE FROM sync_queue WHERE sync_id = :syncId")
    suspend fun deleteSyncItem(syncId: Int)

    /**
     * An empty id list matches no rows and deletes nothing.
     */
    @Query("DELETE FROM sync_queue WHERE sync_id IN (:syncIds)")
    suspend fun deleteSyncItems(syncIds: List<Int>)

    @Query("DELETE FROM sync_queue WHERE retry_count >= 5")
    suspend fun deleteFailedSyncItems()

    @Query("SELECT COUNT(*) FROM sync_queue WHERE retry_count < 5")
    suspend fun getPendingSyncCount(): Int

    /**
     * The Flow form emits again after any write to sync_queue.
     */
    @Query("SELECT COUNT(*) FROM sync_queue WHERE retry_count < 5")
    fun getPendingSyncCountFlow(): Flow<Int>

    // Budget Search operations
    @Query("SELECT * FROM budget_searches WHERE user_id = :userId ORDER BY search_timestamp DESC")
    fun getBudgetSearchesByUser(userId: Int): Flow<List<BudgetSearchEntity>>

    /**
     * Ten rows are returned unless the caller sets limit.
     */
    @Query("SELECT * FROM budget_searches WHERE user_id = :userId ORDER BY search_timestamp DESC LIMIT :limit")
    suspend fun getRecentBudgetSearches(userId: Int, limit: Int = 10): List<BudgetSearchEntity>

    @Query("SELECT * FROM budget_searches WHERE search_id = :searchId")
    suspend fun getBudgetSearchById(searchId: Int): BudgetSearchEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBudgetSearch(search: BudgetSearchEntity): Long

    @Update
    suspend fun updateBudgetSearch(search: BudgetSearchEntity)

    @Query("DELETE FROM budget_searches WHERE search_id = :searchId")
    suspend fun deleteBudgetSearch(searchId: Int)

    /**
     * Only this user's searches strictly older than the timestamp are deleted.
     */
    @Query("DELETE FROM budget_searches WHERE user_id = :userId AND search_timestamp < :timestamp")
    suspend fun deleteOldBudgetSearches(userId: Int, timestamp: Long)

    // Sync budget searches
    @Query("SELECT * FROM budget_searches WHERE user_id = :userId AND (updated_at > :timestamp OR last_synced_at IS NULL) LIMIT :limit")
    suspend fun getUnsyncedBudgetSearches(userId: Int, timestamp: Long, limit: Int = 20): List<BudgetSearchEntity>

    /**
     * Stamps the listed searches so they stop counting as unsynced until updated_at passes the
     * caller's timestamp.
     */
    @Query("UPDATE budget_searches SET last_synced_at = :timestamp WHERE search_id IN (:searchIds)")
    suspend fun markBudgetSearchesSynced(searchIds: List<Int>, timestamp: Long = System.currentTimeMillis())

    /**
     * Same predicate as getUnsyncedBudgetSearches, without the limit.
     */
    @Query("SELECT COUNT(*) FROM budget_searches WHERE user_id = :userId AND (updated_at > :timestamp OR last_synced_at IS NULL)")
    suspend fun getUnsyncedBudgetSearchCount(userId: Int, timestamp: Long): Int

    // Analytics queries
    @Query("SELECT AVG(budget) FROM budget_searches WHERE user_id = :userId AND search_timestamp > :startTime")
    suspend fun getAverageBudgetInPeriod(userId: Int, startTime: Long): Double?

    @Query("SELECT serving_size FROM budget_searches WHERE user_id = :userId GROUP BY serving_size ORDER BY COUNT(*) DESC LIMIT 1")
    suspend fun getMostCommonServingSize(userId: Int): Int?

    @Query("SELECT COUNT(*) FROM budget_searches WHERE user_id = :userId AND search_timestamp > :startTime")
    suspend fun getBudgetSearchCountInPeriod(userId: Int, startTime: Long): Int
}
