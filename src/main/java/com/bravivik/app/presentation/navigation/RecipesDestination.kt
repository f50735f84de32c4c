/*
 * Renders the recipes screen for its route, as an extension on the animated content scope a
 * navigation host supplies.
 */
package com.bravivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravivik.app.presentation.screen.recipe.RecipesScreen

@Composable
fun AnimatedContentScope.RecipesDestination(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // Recipes navigates through the same shared controller.
    RecipesScreen(navController = navController)
}
