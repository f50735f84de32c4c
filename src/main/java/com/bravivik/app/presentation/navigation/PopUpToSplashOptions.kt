/*
 * Options that pop the back stack down to the Splash route, passing PopUpToSplashInclusive as the
 * pop-up builder.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavOptionsBuilder

internal object PopUpToSplashOptions : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            route = NavigationDestination.Splash.route,
            popUpToBuilder = PopUpToSplashInclusive
        )
    }
}
