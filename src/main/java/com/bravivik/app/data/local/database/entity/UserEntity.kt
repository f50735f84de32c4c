package com.bravivik.app.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is supplied by the caller and not generated, so inserting a second row with the same id
 * collides on the key.
 */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey val id: Int,
    val email: String,
    val username: String,
    val firstName: String?,
    val lastName: String?,
    val isActive: Boolean = true,
    val isAdmin: Boolean = false,
    val createdAt: String,
    val lastSynced: Long = System.currentTimeMillis()
)
