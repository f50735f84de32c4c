/*
 * Models one recipe as Gson decodes it from JSON, with each annotated property bound to its
 * snake_case key, plus local usage fields and derived display values. Nullable properties cover
 * keys the payload may omit, while the scaling fields sit beside the base cost for formatting.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Non-null properties such as name, servings, difficultyLevel and createdAt are read as always
 * present, while isFavorite, useCount and lastUsed carry no SerializedName and default to false, 0
 * and null.
 */
data class Recipe(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("name")
    val name: String,
    
    @SerializedName("description")
    val description: String?,
    
    @SerializedName("instructions")
    val instructions: List<String>,
    
    @SerializedName("prep_time")
    val prepTime: Int?,
    
    @SerializedName("cook_time")
    val cookTime: Int?,
    
    @SerializedName("servings")
    val servings: Int,
    
    @SerializedName("difficulty_level")
    val difficultyLevel: String,
    
    @SerializedName("cuisine_type")
    val cuisineType: String?,
    
    @SerializedName("meal_type")
    val mealType: String?,
    
    @SerializedName("dietary_tags")
    val dietaryTags: List<String>?,
    
    @SerializedName("estimated_cost")
    val estimatedCost: Double?,
    
    @SerializedName("calories")
    val calories: Int?,
    
    @SerializedName("protein")
    val protein: Double?,
    
    @SerializedName("carbs")
    val carbs: Double?,
    
    @SerializedName("fat")
    val fat: Double?,
    
    @SerializedName("image_url")
    val imageUrl: String?,
    
    @SerializedName("created_by")
    val createdBy: Int?,
    
    @SerializedName("creator_name")
    val creatorName: String?,
    
    @SerializedName("is_approved")
    val isApproved: Boolean,
    
    @SerializedName("avg_rating")
    val avgRating: Double?,
    
    @SerializedName("review_count")
    val reviewCount: Int?,
    
    @SerializedName("ingredients")
    val ingredients: List<RecipeIngredient>?,
    
    @SerializedName("categories")
    val categories: List<Category>?,
    
    @SerializedName("scaled_cost")
    val scaledCost: Double?,
    
    @SerializedName("scaling_factor")
    val scalingFactor: Double?,
    
    @SerializedName("cost_per_person")
    val costPerPerson: Double?,
    
    @SerializedName("adjusted_servings")
    val adjustedServings: Int?,
    
    @SerializedName("created_at")
    val createdAt: String,
    
    val isFavorite: Boolean = false,
    
    val useCount: Int = 0,
    val lastUsed: String? = null
) {
    // Computed properties
    val totalTime: Int?
        get() = if (prepTime != null && cookTime != null) prepTime + cookTime else null
    
    // Prefers the scaled cost over the base estimate and gives "N/A" only when both are null, so a
    // scaled recipe never shows its unscaled price.
    val formattedCost: String
        get() = when {
            // The first dollar sign is a literal currency symbol before the template, so a
            // scaledCost of 12.5 becomes "$12.50".
            scaledCost != null -> "$${"%.2f".format(scaledCost)}"
            estimatedCost != null -> "$${"%.2f".format(estimatedCost)}"
            else -> "N/A"
        }
    
    // Lowercases before matching, so "Easy" and "EASY" both give "#10B981". Any other level,
    // including an empty string, falls back to "#6B7280".
    val difficultyColor: String
        get() = when (difficultyLevel.lowercase()) {
            "easy" -> "#10B981"
            "medium" -> "#F59E0B"
            "hard" -> "#EF4444"
            else -> "#6B7280"
        }
}
