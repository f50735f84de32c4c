/*
 * Shows the user survey, then moves to Home whether the user finishes or skips it.
 */
package com.bravivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bravivik.app.presentation.screen.auth.UserSurveyScreen

@Composable
fun AnimatedContentScope.UserSurveyDestination(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    UserSurveyScreen(
        onSurveyComplete = {
            navController.navigate(NavigationDestination.Home.route) {
                // Popping up to Welcome inclusively removes Welcome and every entry above it, this
                // survey included, so back from Home cannot return here.
                popUpTo(NavigationDestination.Welcome.route) { inclusive = true }
            }
        },
        onSkipSurvey = {
            navController.navigate(NavigationDestination.Home.route) {
                // Skipping leaves the same back stack as completing.
                popUpTo(NavigationDestination.Welcome.route) { inclusive = true }
            }
        }
    )
}
