package com.bravivik.app.presentation.screen.shoppinglist

/**
 * Zero-argument handler that starts the view model's pricing fetch.
 */
private class FetchWalmartPricingAction(
    private val viewModel: ShoppingListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.getWalmartPricing()
    }
}
