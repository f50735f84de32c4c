package com.bravivik.app.presentation.screen.shoppinglist

import com.bravivik.app.data.repository.OfflineRecipeRepository

/**
 * Defaults give an empty list, a 0.0 total, nothing loading and no error.
 */
data class ShoppingListUiState(
    val shoppingList: List<OfflineRecipeRepository.ShoppingListItem> = emptyList(),
    val groupedItems: Map<String, List<OfflineRecipeRepository.ShoppingListItem>> = emptyMap(),
    val estimatedTotal: Double = 0.0,
    val isLoading: Boolean = false,
    val loadingMessage: String? = null,
    val error: String? = null,
    val isPricingLoading: Boolean = false,
    val hasLivePricing: Boolean = false
)
