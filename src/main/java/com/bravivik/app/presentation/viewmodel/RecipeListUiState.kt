/*
 * Immutable snapshot of the recipe list state, changed by copying; the defaults describe an idle
 * state with no recipes, query, filter, error or selected recipe.
 */
package com.bravivik.app.presentation.viewmodel

import com.bravivik.app.data.network.model.Recipe

data class RecipeListUiState(
    val isLoading: Boolean = false,
    val recipes: List<Recipe> = emptyList(),
    val favoriteRecipes: List<Recipe> = emptyList(),
    val recentRecipes: List<Recipe> = emptyList(),
    val errorMessage: String? = null,
    val searchQuery: String = "",
    val filter: RecipeFilter = RecipeFilter(),
    val selectedRecipe: Recipe? = null,
    val isSearchActive: Boolean = false
)
