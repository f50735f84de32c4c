package com.bravivik.app.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns id on insert when it is left at 0, giving later rows a larger id; createdAt is
 * taken from the device clock at construction.
 */
@Entity(tableName = "sync_queue")
data class SyncQueueEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val action: String,
    val entityType: String,
    val entityId: String,
    val data: String,
    val createdAt: Long = System.currentTimeMillis(),
    val retryCount: Int = 0,
    val lastAttempt: Long?
)
