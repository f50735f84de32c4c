/*
 * Callback that pushes Register with default options, so Login stays beneath it and Back returns
 * there.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class LoginNavigateRegister(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            route = NavigationDestination.Register.route
        )
    }
}
