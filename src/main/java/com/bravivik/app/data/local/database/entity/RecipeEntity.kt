package com.bravivik.app.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.bravivik.app.data.local.database.converters.Converters

/**
 * Recipe Entity - Local cache of recipes
 */
@Entity(tableName = "recipes")
@TypeConverters(Converters::class)
data class RecipeEntity(
    @PrimaryKey
    @ColumnInfo(name = "recipe_id")
    val id: Int,
    @ColumnInfo(name = "title")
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
    @ColumnInfo(name = "cuisine")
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
    @ColumnInfo(name = "approval_status")
    val isApproved: Boolean = false,
    @ColumnInfo(name = "rating")
    val avgRating: Double?,
    @ColumnInfo(name = "rating_count")
    val reviewCount: Int = 0,
    @ColumnInfo(name = "is_favorite")
    val isFavorite: Boolean = false,
    @ColumnInfo(name = "last_used_at")
    val lastUsed: Long?,
    @ColumnInfo(name = "use_count")
    val useCount: Int = 0,
    @ColumnInfo(name = "created_at")
    val createdAt: String,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "last_synced_at")
    val lastSynced: Long = System.currentTimeMillis()
)
