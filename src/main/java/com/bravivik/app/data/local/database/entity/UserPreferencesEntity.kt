package com.bravivik.app.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_preferences")
data class UserPreferencesEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val userId: Int,
    val dietaryRestrictions: List<String>?,
    val favoriteCuisines: List<String>?,
    val cookingSkillLevel: String?,
    val allergies: List<String>?,
    val householdSize: Int?,
    val weeklyBudget: Double?,
    val lastSynced: Long = System.currentTimeMillis()
)
