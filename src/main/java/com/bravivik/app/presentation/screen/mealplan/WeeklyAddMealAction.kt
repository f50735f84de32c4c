/*
 * Fixes the day, so callers supply only the meal type to add.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class WeeklyAddMealAction(
    private val onAddMeal: (String, String) -> Unit,
    private val day: String
) : (String) -> Unit {
    override operator fun invoke(mealType: String) = onAddMeal(day, mealType)
}
