/*
 * Maps a user's diet, cuisine, skill and budget preferences to a row of table user_preferences.
 */
package com.bravivik.app.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The row key is generated and userId has no unique index, so one user can have several rows; Room
 * stores the List fields only through a type converter.
 */
@Entity(tableName = "user_preferences")
data class UserPreferencesEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "user_id")
    val userId: Int,
    val dietaryRestrictions: List<String>?,
    val favoriteCuisines: List<String>?,
    val cookingSkillLevel: String?,
    val allergies: List<String>?,
    val householdSize: Int?,
    val weeklyBudget: Double?,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "last_synced_at")
    val lastSynced: Long = System.currentTimeMillis()
)
