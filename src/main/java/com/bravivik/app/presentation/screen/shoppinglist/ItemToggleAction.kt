/*
 * Binds one ShoppingListItem to a toggle callback, giving a no-argument action that forwards the
 * stored item when run.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import com.bravivik.app.data.repository.OfflineRecipeRepository.ShoppingListItem

internal class ItemToggleAction(
    private val onItemToggle: (ShoppingListItem) -> Unit,
    private val item: ShoppingListItem
) : () -> Unit {
    override fun invoke() {
        onItemToggle(item)
    }
}
