/*
 * Adapts the view model's updateQuantity into a two-argument function that forwards item and
 * quantity unchanged, matching the callback type QuantityUpdateAction takes.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import com.bravivik.app.data.repository.OfflineRecipeRepository.ShoppingListItem

internal class UpdateQuantityAction(
    private val viewModel: ShoppingListViewModel
) : (ShoppingListItem, Double) -> Unit {
    override fun invoke(item: ShoppingListItem, quantity: Double) {
        viewModel.updateQuantity(item, quantity)
    }
}
