/*
 * Renders the splash screen and gives it two exits built on the shared NavHostController. One goes
 * to Welcome, and the other goes to Home after popping the stack down to Splash through
 * PopUpToSplashOptions.
 */
package com.bravivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.bravivik.app.presentation.screen.onboarding.SplashScreen

internal class SplashDestination(
    private val navController: NavHostController
) {

    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // A fresh pair of callback objects is made each time this composes.
        SplashScreen(
            onNavigateToWelcome = NavigateWelcomeFromSplash(
                navController = navController
            ),
            onNavigateToHome = NavigateHomeFromSplash(
                navController = navController
            )
        )
    }
}
