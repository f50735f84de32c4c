package com.bravivik.app.presentation.screen.mealplan

import androidx.compose.foundation.lazy.LazyListScope
import com.bravivik.app.data.network.model.Recipe

/**
 * Builds day cards for the meal plan [LazyColumn].
 */
internal class WeeklyMealCalendarLazyContent(
    private val daysOfWeek: List<String>,
    private val mealPlan: Map<String, Map<String, List<Recipe>>>,
    private val mealTypes: List<String>,
    private val onDayClick: (String) -> Unit,
    private val onAddMeal: (day: String, mealType: String) -> Unit,
    private val onRemoveMeal: (day: String, mealType: String, recipeId: Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // One card per entry of daysOfWeek, in that order; days present in mealPlan but not listed
        // here are never shown.
        lazyColumn.items(
            count = daysOfWeek.size,
            key = WeeklyMealCalendarKey({ day -> day.toString() }, daysOfWeek),
            contentType = WeeklyMealCalendarContentType(WeeklyMealCalendarNullItem, daysOfWeek)
        ) { index ->
            val day = daysOfWeek[index]
            val dayMeals = mealPlan[day] ?: emptyMap()
            // Each callback closes over day, so DayMealCard reports only the meal type and recipe id
            // and the caller always receives the full key.
            DayMealCard(
                day = day,
                meals = dayMeals,
                mealTypes = mealTypes,
                onDayClick = WeeklyDayClickAction(onDayClick, day),
                onAddMeal = WeeklyAddMealAction(onAddMeal, day),
                onRemoveMeal = WeeklyRemoveMealAction(onRemoveMeal, day)
            )
        }
    }
}
