/*
 * Callback that opens Home and, via LoginPopUpToWelcome, removes Welcome and all above it first;
 * for example, a stack of Welcome then Login becomes just Home.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class LoginNavigateHome(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            route = NavigationDestination.Home.route,
            builder = LoginPopUpToWelcome
        )
    }
}
