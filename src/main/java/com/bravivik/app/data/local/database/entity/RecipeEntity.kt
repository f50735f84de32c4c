package com.bravivik.app.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Recipe Entity - Local cache of recipes
 */
@Entity(tableName = "recipes")
@TypeConverters(ListConverters::class)
data class RecipeEntity(
    @PrimaryKey
    val id: Int,
    val name: String,
    val description: String?,
    val instructions: List<String>,
    @ColumnInfo(name = "prep_time")
    val prepTime: Int?,
    @ColumnInfo(name = "cook_time")
    val cookTime: Int?,
    val servings: Int,
    @ColumnInfo(name = "difficulty_level")
    val difficultyLevel: String,
    @ColumnInfo(name = "cuisine_type")
    val cuisineType: String?,
    @ColumnInfo(name = "meal_type")
    val mealType: String?,
    @ColumnInfo(name = "dietary_tags")
    val dietaryTags: List<String>?,
    @ColumnInfo(name = "estimated_cost")
    val estimatedCost: Double?,
    val calories: Int?,
    val protein: Double?,
    val carbs: Double?,
    val fat: Double?,
    @ColumnInfo(name = "image_url")
    val imageUrl: String?,
    @ColumnInfo(name = "created_by")
    val createdBy: Int?,
    @ColumnInfo(name = "is_approved")
    val isApproved: Boolean = false,
    @ColumnInfo(name = "avg_rating")
    val avgRating: Double?,
    @ColumnInfo(name = "review_count")
    val reviewCount: Int = 0,
    @ColumnInfo(name = "is_favorite")
    val isFavorite: Boolean = false,
    @ColumnInfo(name = "last_used")
    val lastUsed: Long?,
    @ColumnInfo(name = "use_count")
    val useCount: Int = 0,
    @ColumnInfo(name = "created_at")
    val createdAt: String,
    @ColumnInfo(name = "last_synced")
    val lastSynced: Long = System.currentTimeMillis()
)
