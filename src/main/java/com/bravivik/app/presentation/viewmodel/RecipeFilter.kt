/*
 * Holds optional recipe filter and sort settings, all null by default.
 */
package com.bravivik.app.presentation.viewmodel

data class RecipeFilter(
    val mealType: String? = null,
    val cuisine: String? = null,
    val maxCost: Double? = null,
    val sortBy: String? = null
)
