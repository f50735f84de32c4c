/*
 * Forwards a day, meal type and recipe id unchanged, in that order, to the view model's
 * removeMealFromPlan.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class RemoveMealFromPlanAction(
    private val viewModel: MealPlanViewModel
) : (String, String, Int) -> Unit {
    override operator fun invoke(day: String, mealType: String, recipeId: Int) =
        viewModel.removeMealFromPlan(day, mealType, recipeId)
}
