/*
 * Renders the login screen for a back stack entry and hands it three callbacks, all sharing one
 * NavHostController. They push Register, open Home while clearing Welcome and all above it, or pop
 * back to the previous screen.
 */
package com.bravivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.bravivik.app.presentation.screen.auth.LoginScreen

internal class LoginDestination(
    private val navController: NavHostController
) {

    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // New callback objects are built each time this composes. Each holds only the controller,
        // so no state carries over between compositions.
        LoginScreen(
            onNavigateToRegister = LoginNavigateRegister(
                navController =  navController
            ),
            onNavigateToHome = LoginNavigateHome(
                navController = navController
            ),
            onPopBack = LoginPopBack(
                navController = navController
            )
        )
    }
}
