/*
 * Fixes the day, turning a three-argument remove callback into one that takes a meal type and a
 * recipe id.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class WeeklyRemoveMealAction(
    private val onRemoveMeal: (String, String, Int) -> Unit,
    private val day: String
) : (String, Int) -> Unit {
    override operator fun invoke(mealType: String, recipeId: Int) = onRemoveMeal(day, mealType, recipeId)
}
