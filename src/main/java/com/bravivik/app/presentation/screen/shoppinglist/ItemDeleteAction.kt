/*
 * Binds one ShoppingListItem to a delete callback, giving a no-argument action that passes that
 * stored item when invoked.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import com.bravivik.app.data.repository.OfflineRecipeRepository.ShoppingListItem

internal class ItemDeleteAction(
    private val onItemDelete: (ShoppingListItem) -> Unit,
    private val item: ShoppingListItem
) : () -> Unit {
    override fun invoke() {
        onItemDelete(item)
    }
}
