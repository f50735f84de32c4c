/*
 * Shows a recipe's name as small label text, shortened for a card.
 */
package com.bravivik.app.presentation.screen.mealplan

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.bravivik.app.data.network.model.Recipe

internal class DayMealCardRecipeName(
    private val recipe: Recipe
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Text(
            text = recipe.name.take(10) + if (recipe.name.length > 10) "..." else "",
            style = MaterialTheme.typography.labelSmall
        )
    }
}
