/*
 * Immutable snapshot of the meal plan screen: a nested map of recipe lists plus budget, loading,
 * error and activity data.
 */
package com.bravivik.app.presentation.screen.mealplan

import com.bravivik.app.data.network.model.Recipe

/**
 * All fields are vals, so changes go through copy; defaults give an empty plan with a 50.0 budget
 * and none used.
 */
data class MealPlanUiState(
    val currentMealPlan: Map<String, Map<String, List<Recipe>>> = emptyMap(),
    val currentWeek: String = "",
    val weeklyBudget: Double = 50.0,
    val usedBudget: Double = 0.0,
    val isLoading: Boolean = false,
    val error: String? = null,
    val recentActivity: List<String> = emptyList(),
    val lastShoppingListGenerated: Long? = null
)
