/*
 * Renders the home screen for its route, as an extension on the animated content scope a
 * navigation host supplies.
 */
package com.bravivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravivik.app.presentation.screen.home.HomeScreen

@Composable
fun AnimatedContentScope.HomeDestination(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // Home navigates through the shared controller.
    HomeScreen(navController = navController)
}
