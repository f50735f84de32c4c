/*
 * Holds one category's name, its items and the three item callbacks, and draws them as a
 * ShoppingCategoryCard when invoke runs. The callbacks go to the card exactly as supplied, so
 * toggles, deletions and quantity edits inside it reach the caller's functions.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.bravivik.app.data.repository.OfflineRecipeRepository.ShoppingListItem

internal class ShoppingCategoryItemContent(
    private val category: String,
    private val items: List<ShoppingListItem>,
    private val onItemToggle: (ShoppingListItem) -> Unit,
    private val onItemDelete: (ShoppingListItem) -> Unit,
    private val onUpdateQuantity: (ShoppingListItem, Double) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        ShoppingCategoryCard(
            category = category,
            items = items,
            onItemToggle = onItemToggle,
            onItemDelete = onItemDelete,
            onUpdateQuantity = onUpdateQuantity
        )
    }
}
