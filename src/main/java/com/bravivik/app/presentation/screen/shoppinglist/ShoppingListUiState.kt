/*
 * Immutable state for the shopping list screen, defaulting to empty lists, zero price and all
 * flags off; a null statusMessage or error means none to show, and a data class copy gives new
 * states.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import com.bravivik.app.data.repository.OfflineRecipeRepository

data class ShoppingListUiState(
    val shoppingList: List<OfflineRecipeRepository.ShoppingListItem> = emptyList(),
    val groupedItems: Map<String, List<OfflineRecipeRepository.ShoppingListItem>> = emptyMap(),
    val totalEstimatedPrice: Double = 0.0,
    val isLoading: Boolean = false,
    val statusMessage: String? = null,
    val error: String? = null,
    val isLoadingPrices: Boolean = false,
    val hasLivePricing: Boolean = false
)
