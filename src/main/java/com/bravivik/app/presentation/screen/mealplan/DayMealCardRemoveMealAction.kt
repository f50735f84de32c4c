/*
 * Binds a meal type and a recipe to a remove callback, which receives the type and the recipe's id
 * when clicked.
 */
package com.bravivik.app.presentation.screen.mealplan

import com.bravivik.app.data.network.model.Recipe

internal class DayMealCardRemoveMealAction(
    private val onRemoveMeal: (String, Int) -> Unit,
    private val mealType: String,
    private val recipe: Recipe
) : () -> Unit {
    override operator fun invoke() = onRemoveMeal(mealType, recipe.id)
}
