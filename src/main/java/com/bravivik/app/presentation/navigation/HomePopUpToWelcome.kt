/*
 * Navigation options that pop the back stack down to Welcome, and Welcome too through
 * HomePopUpInclusive, before the new destination is pushed.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavOptionsBuilder

internal object HomePopUpToWelcome : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            route = NavigationDestination.Welcome.route,
            popUpToBuilder = HomePopUpInclusive
        )
    }
}
