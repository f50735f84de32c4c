/*
 * Callback that opens Home using PopUpToSplashOptions, which pops the back stack down to Splash
 * before Home is pushed.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class NavigateHomeFromSplash(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            NavigationDestination.Home.route,
            PopUpToSplashOptions
        )
    }
}
