package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

/**
 * Sends a signed-out user to Welcome and clears Splash so it is never revisited.
 */
internal class NavigateWelcomeFromSplash(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            NavigationDestination.Welcome.route,
            PopUpToSplashOptions
        )
    }
}
