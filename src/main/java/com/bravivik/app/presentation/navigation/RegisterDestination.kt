/*
 * Renders the registration screen for a back stack entry and gives it three callbacks that share
 * one NavHostController. They push Login, push UserSurvey, or pop back to the previous screen.
 */
package com.bravivik.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.bravivik.app.presentation.screen.auth.RegisterScreen

internal class RegisterDestination(
    private val navController: NavHostController
) {

    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // None of these callbacks pops Register, so after moving on to UserSurvey, Register stays
        // on the stack beneath it.
        RegisterScreen(
            onNavigateToLogin = RegisterNavigateLogin(
                navController = navController
            ),
            onNavigateToUserSurvey = RegisterNavigateUserSurvey(
                navController = navController
            ),
            onPopBack = RegisterPopBack(
                navController = navController
            )
        )
    }
}
