/*
 * Also wraps generateFromCurrentMealPlan as a no-argument callback, behaving exactly like
 * ShoppingListGenerateAction.
 */
package com.bravivik.app.presentation.screen.shoppinglist

internal class ShoppingListGenerateFromPlanAction(
    private val viewModel: ShoppingListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.generateFromCurrentMealPlan()
    }
}
