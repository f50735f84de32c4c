/*
 * Dietary and cooking profile that Gson maps from snake_case keys. Every field is nullable and
 * defaults to null, so an object may carry any subset of them.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class UserPreferences(
    @SerializedName("dietary_restrictions")
    val dietaryRestrictions: List<String>? = null,
    
    @SerializedName("favorite_cuisines")
    val favoriteCuisines: List<String>? = null,
    
    @SerializedName("cooking_skill_level")
    val cookingSkillLevel: String? = null,
    
    @SerializedName("allergies")
    val allergies: List<String>? = null,
    
    @SerializedName("household_size")
    val householdSize: Int? = null,
    
    @SerializedName("weekly_budget")
    val weeklyBudget: Double? = null
)
