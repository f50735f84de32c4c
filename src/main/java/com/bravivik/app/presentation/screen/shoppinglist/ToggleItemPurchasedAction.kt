/*
 * Adapts toggleItemPurchased into a one-argument function that passes each received
 * ShoppingListItem straight to the stored view model.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import com.bravivik.app.data.repository.OfflineRecipeRepository.ShoppingListItem

internal class ToggleItemPurchasedAction(
    private val viewModel: ShoppingListViewModel
) : (ShoppingListItem) -> Unit {
    override fun invoke(item: ShoppingListItem) {
        viewModel.toggleItemPurchased(item)
    }
}
