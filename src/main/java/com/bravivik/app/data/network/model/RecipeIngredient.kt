/*
 * One recipe ingredient: name, numeric quantity, and a unit that may be null.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class RecipeIngredient(
    @SerializedName("ingredient_name")
    val ingredientName: String,
    
    @SerializedName("quantity")
    val quantity: Double,
    
    @SerializedName("unit")
    val unit: String?
)
