/*
 * Reads and writes the users and user_preferences tables, each looked up by user_id, both as
 * one-shot suspend calls and as Flows that re-emit on change. Sync code stamps last_synced_at per
 * user once uploaded and counts rows changed after a timestamp or never synced.
 */
package com.bravivik.app.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bravivik.app.data.local.database.entity.UserEntity
import com.bravivik.app.data.local.database.entity.UserPreferencesEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    // User operations
    @Query("SELECT * FROM users WHERE user_id = :userId")
    suspend fun getUserById(userId: Int): UserEntity?

    @Query("SELECT * FROM users WHERE user_id = :userId")
    fun getUserByIdFlow(userId: Int): Flow<UserEntity?>

    /**
     * REPLACE means inserting a user_id that already exists deletes the old row and writes the new
     * one whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: UserEntity): Long

    @Update
    suspend fun updateUser(user: UserEntity)

    @Delete
    suspend fun deleteUser(user: UserEntity)

    // User preferences operations
    @Query("SELECT * FROM user_preferences WHERE user_id = :userId")
    suspend fun getUserPreferences(userId: Int): UserPreferencesEntity?

    @Query("SELECT * FROM user_preferences WHERE user_id = :userId")
    fun getUserPreferencesFlow(userId: Int): Flow<UserPreferencesEntity?>

    /**
     * Preferences are queried by user_id, and REPLACE overwrites a clashing row; the Long is the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserPreferences(preferences: UserPreferencesEntity): Long

    @Update
    suspend fun updateUserPreferences(preferences: UserPreferencesEntity)

    /**
     * Deletes by user_id, so no preferences entity needs to be loaded first.
     */
    @Query("DELETE FROM user_preferences WHERE user_id = :userId")
    suspend fun deleteUserPreferences(userId: Int)

    // Sync operations
    @Query("UPDATE users SET last_synced_at = :timestamp WHERE user_id = :userId")
    suspend fun markUserSynced(userId: Int, timestamp: Long = System.currentTimeMillis())

    /**
     * The timestamp defaults to now in milliseconds; a later updated_at makes the row count as
     * unsynced again.
     */
    @Query("UPDATE user_preferences SET last_synced_at = :timestamp WHERE user_id = :userId")
    suspend fun markPreferencesSynced(userId: Int, timestamp: Long = System.currentTimeMillis())

    // Utility queries for sync
    @Query("SELECT COUNT(*) FROM users WHERE updated_at > :timestamp OR last_synced_at IS NULL")
    suspend fun getUnsyncedUserCount(timestamp: Long): Int

    /**
     * Counts across all users, not one, using the same changed-or-never-synced rule as
     * getUnsyncedUserCount.
     */
    @Query("SELECT COUNT(*) FROM user_preferences WHERE updated_at > :timestamp OR last_synced_at IS NULL")
    suspend fun getUnsyncedPreferencesCount(timestamp: Long): Int
}
