package com.bravivik.app.presentation.viewmodel

import com.bravivik.app.data.network.model.Recipe

/**
 * Defaults describe an idle, empty screen: not loading, no recipes, no error, empty query and an
 * empty filter.
 */
data class RecipeListUiState(
    val isLoading: Boolean = false,
    val recipes: List<Recipe> = emptyList(),
    val favoriteRecipes: List<Recipe> = emptyList(),
    val recentRecipes: List<Recipe> = emptyList(),
    val error: String? = null,
    val searchQuery: String = "",
    val currentFilter: RecipeFilter = RecipeFilter(),
    val isSearchActive: Boolean = false
)
