/*
 * Budget search result holding the budget, serving size, per-person cost, matched recipes and a
 * search id, with snake_case JSON names mapped by SerializedName.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class BudgetSearchResponse(
    @SerializedName("budget")
    val budget: Double,
    
    @SerializedName("serving_size")
    val servingSize: Int,
    
    @SerializedName("cost_per_person")
    val costPerPerson: Double,
    
    @SerializedName("recipes")
    val recipes: List<Recipe>,
    
    @SerializedName("search_id")
    val searchId: Int
)
