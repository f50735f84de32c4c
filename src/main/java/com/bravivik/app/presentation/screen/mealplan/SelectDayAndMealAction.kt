/*
 * Records the chosen day and meal type in the view model, then navigates to the recipes screen.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class SelectDayAndMealAction(
    private val viewModel: MealPlanViewModel,
    private val onNavigateToRecipes: () -> Unit
) : (String, String) -> Unit {
    override operator fun invoke(day: String, mealType: String) {
        viewModel.setSelectedDayAndMeal(day, mealType)
        onNavigateToRecipes()
    }
}
