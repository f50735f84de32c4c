/*
 * Callback that pushes UserSurvey with default options, leaving the registration screen on the
 * back stack beneath it.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class RegisterNavigateUserSurvey(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.navigate(
            route = NavigationDestination.UserSurvey.route
        )
    }
}
