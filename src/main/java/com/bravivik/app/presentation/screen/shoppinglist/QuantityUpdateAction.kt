/*
 * Fixes one ShoppingListItem into a two-argument quantity callback, leaving a one-argument
 * function that takes the new quantity and forwards both.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import com.bravivik.app.data.repository.OfflineRecipeRepository.ShoppingListItem

internal class QuantityUpdateAction(
    private val onUpdateQuantity: (ShoppingListItem, Double) -> Unit,
    private val item: ShoppingListItem
) : (Double) -> Unit {
    override fun invoke(quantity: Double) {
        onUpdateQuantity(item, quantity)
    }
}
