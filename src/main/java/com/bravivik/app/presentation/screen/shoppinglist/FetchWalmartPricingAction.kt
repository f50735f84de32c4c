/*
 * Exposes the view model's pricing fetch as a plain no-argument callback object.
 */
package com.bravivik.app.presentation.screen.shoppinglist

internal class FetchWalmartPricingAction(
    private val viewModel: ShoppingListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.getWalmartPricing()
    }
}
