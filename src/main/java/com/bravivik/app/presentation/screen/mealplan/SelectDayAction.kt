/*
 * Passes a chosen day straight to the view model's selectDay.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class SelectDayAction(
    private val viewModel: MealPlanViewModel
) : (String) -> Unit {
    override operator fun invoke(day: String) = viewModel.selectDay(day)
}
