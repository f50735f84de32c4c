/*
 * Options for Login's move to Home: pop everything down to Welcome, and Welcome itself through
 * LoginPopUpInclusive.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavOptionsBuilder

internal object LoginPopUpToWelcome : (NavOptionsBuilder) -> Unit {
    override fun invoke(
        options: NavOptionsBuilder
    ) {
        options.popUpTo(
            route = NavigationDestination.Welcome.route,
            popUpToBuilder = LoginPopUpInclusive
        )
    }
}
