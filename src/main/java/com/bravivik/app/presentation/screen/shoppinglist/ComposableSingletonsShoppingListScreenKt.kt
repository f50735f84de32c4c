/*
 * Holds fixed composable lambdas as vals of one object, so each icon or button body is built once
 * and the same instance can be passed wherever a slot lambda is expected. The plain lambdas each
 * draw one icon, while the RowScope ones lay out an 18dp icon, an 8dp gap and a text label side by
 * side.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.RestaurantMenu
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the shopping list screen.
object ComposableSingletonsShoppingListScreenKt {

    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
    }

    internal val regenerateIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = "Regenerate from meal plan")
    }

    internal val clearCompletedIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Clear, contentDescription = "Clear completed")
    }

    /**
     * Drawn at 16dp and tinted with the theme's error color; the tint is read from MaterialTheme
     * each time the lambda runs, so it follows the current theme.
     */
    internal val deleteItemIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete,
            contentDescription = "Delete item",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.error
        )
    }

    /**
     * Needs a RowScope receiver, so it can only run inside a row slot such as a Material3 Button's
     * content; the icon has no content description because the Text beside it already labels it.
     */
    internal val generateFromMealPlanContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.RestaurantMenu, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Generate from Meal Plan")
    }

    internal val findStoresContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Store, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Find Stores")
    }
}
