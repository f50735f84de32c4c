/*
 * Body for the budget recipe search. Budget and serving size are required, and each filter list
 * defaults to null, which Gson leaves out of the JSON by default.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class BudgetSearchRequest(
    @SerializedName("budget")
    val budget: Double,
    
    @SerializedName("serving_size")
    val servingSize: Int,
    
    @SerializedName("dietary_restrictions")
    val dietaryRestrictions: List<String>? = null,
    
    @SerializedName("favorite_cuisines")
    val favoriteCuisines: List<String>? = null,
    
    @SerializedName("allergies")
    val allergies: List<String>? = null,
    
    @SerializedName("meal_types")
    val mealTypes: List<String>? = null
)
