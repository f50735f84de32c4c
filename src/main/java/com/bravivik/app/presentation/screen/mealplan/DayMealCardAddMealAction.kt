/*
 * Binds one meal type to an add callback as a click handler.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class DayMealCardAddMealAction(
    private val onAddMeal: (String) -> Unit,
    private val mealType: String
) : () -> Unit {
    override operator fun invoke() = onAddMeal(mealType)
}
