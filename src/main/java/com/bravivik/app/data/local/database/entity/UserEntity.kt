/*
 * Maps a user account to a row of the Room table users.
 */
package com.bravivik.app.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * user_id is supplied by the caller, not generated; createdAt is text, while updatedAt and
 * lastSynced are epoch milliseconds defaulting to construction time.
 */
@Entity(tableName = "users")
data class UserEntity(
    @ColumnInfo(name = "user_id")
    @PrimaryKey val id: Int,
    val email: String,
    val username: String,
    val firstName: String?,
    val lastName: String?,
    val isActive: Boolean = true,
    val isAdmin: Boolean = false,
    val createdAt: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "last_synced_at")
    val lastSynced: Long = System.currentTimeMillis()
)
