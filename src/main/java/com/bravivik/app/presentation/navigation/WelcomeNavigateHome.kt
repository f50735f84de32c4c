/*
 * Callback that opens Home after popping Welcome and everything above it, through
 * HomePopUpToWelcome and HomePopUpInclusive.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class WelcomeNavigateHome(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            route = NavigationDestination.Home.route,
            builder = HomePopUpToWelcome
        )
    }
}
