/*
 * Binds one day to a click callback that receives that day.
 */
package com.bravivik.app.presentation.screen.mealplan

internal class WeeklyDayClickAction(
    private val onDayClick: (String) -> Unit,
    private val day: String
) : () -> Unit {
    override operator fun invoke() = onDayClick(day)
}
