/*
 * Callback that pushes Login above Register without popping anything, so Back from Login returns
 * to Register.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class RegisterNavigateLogin(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            route = NavigationDestination.Login.route
        )
    }
}
