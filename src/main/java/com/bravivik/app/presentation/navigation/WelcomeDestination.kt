/*
 * Renders the welcome screen with two callbacks on the shared NavHostController. They push Login
 * or Register above Welcome, so Welcome stays on the back stack.
 */
package com.bravivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.bravivik.app.presentation.screen.onboarding.WelcomeScreen

internal class WelcomeDestination(
    private val navController: NavHostController
) {

    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Because Welcome stays on the stack, LoginPopUpToWelcome can later clear it when Login
        // moves on to Home.
        WelcomeScreen(
            onNavigateLogin = WelcomeToLogin(
                navController = navController
            ),
            onNavigateRegister = WelcomeToRegister(
                navController = navController
            )
        )
    }
}
