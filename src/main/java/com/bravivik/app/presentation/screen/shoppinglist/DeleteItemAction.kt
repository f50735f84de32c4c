/*
 * Adapts ShoppingListViewModel.deleteItem into a one-argument function, so any caller holding a
 * ShoppingListItem can trigger its deletion.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import com.bravivik.app.data.repository.OfflineRecipeRepository.ShoppingListItem

internal class DeleteItemAction(
    private val viewModel: ShoppingListViewModel
) : (ShoppingListItem) -> Unit {
    override fun invoke(item: ShoppingListItem) {
        viewModel.deleteItem(item)
    }
}
