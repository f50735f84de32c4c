/*
 * Wraps the view model's clearCompletedItems call as a no-argument callback object.
 */
package com.bravivik.app.presentation.screen.shoppinglist

internal class ClearCompletedItemsAction(
    private val viewModel: ShoppingListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearCompletedItems()
    }
}
