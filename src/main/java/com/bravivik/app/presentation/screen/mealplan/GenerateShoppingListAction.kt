/*
 * Asks the view model to generate a shopping list, then navigates to the shopping list screen.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class GenerateShoppingListAction(
    private val viewModel: MealPlanViewModel,
    private val onNavigateToShoppingList: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        viewModel.generateShoppingList()
        onNavigateToShoppingList()
    }
}
