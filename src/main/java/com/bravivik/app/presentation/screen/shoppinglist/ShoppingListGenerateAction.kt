/*
 * Wraps the view model's generateFromCurrentMealPlan call as a no-argument callback object.
 */
package com.bravivik.app.presentation.screen.shoppinglist

internal class ShoppingListGenerateAction(
    private val viewModel: ShoppingListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.generateFromCurrentMealPlan()
    }
}
