/*
 * Callback that pushes Register above Welcome with default options, so Back from Register returns
 * to Welcome.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class WelcomeToRegister(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            route = NavigationDestination.Register.route
        )
    }
}
