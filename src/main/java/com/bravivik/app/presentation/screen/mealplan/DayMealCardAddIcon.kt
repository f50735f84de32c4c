/*
 * Draws a small plus icon for one meal type as a composable lambda, sized to 16dp and tinted with
 * the theme's primary color.
 */
package com.bravivik.app.presentation.screen.mealplan

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class DayMealCardAddIcon(
    private val mealType: String
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Icon(
            Icons.Default.Add,
            contentDescription = "Add ${mealType}",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
