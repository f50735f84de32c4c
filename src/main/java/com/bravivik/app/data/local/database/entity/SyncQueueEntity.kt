/*
 * Maps each sync_queue row to one action on an entity named by type and id, with a string payload.
 */
package com.bravivik.app.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Id 0 lets Room assign sync_id on insert; lastAttempt has no default, so it must be passed, even
 * as null.
 */
@Entity(tableName = "sync_queue")
data class SyncQueueEntity(
    @ColumnInfo(name = "sync_id")
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val action: String,
    @ColumnInfo(name = "entity_type")
    val entityType: String,
    @ColumnInfo(name = "entity_id")
    val entityId: String,
    val data: String,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "retry_count")
    val retryCount: Int = 0,
    @ColumnInfo(name = "last_attempt_at")
    val lastAttempt: Long?
)
