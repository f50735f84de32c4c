/*
 * Adapts the view model's createNewMealPlan call into a no-argument callback.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class CreateNewMealPlanAction(
    private val viewModel: MealPlanViewModel
) : () -> Unit {
    override operator fun invoke() = viewModel.createNewMealPlan()
}
