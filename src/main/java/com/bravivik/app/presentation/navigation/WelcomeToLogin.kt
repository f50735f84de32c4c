/*
 * Callback that pushes Login above Welcome with default options, so Back from Login returns to
 * Welcome.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class WelcomeToLogin(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            route = NavigationDestination.Login.route
        )
    }
}
