package com.bravivik.app.presentation.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Pops through Welcome inclusive, removing Welcome, Login and anything pushed above them.
 */
internal object LoginPopUpToWelcome : (NavOptionsBuilder) -> Unit {
    override fun invoke(
        navigate: NavOptionsBuilder
    ) {
        navigate.popUpTo(
            route = NavigationDestination.Welcome.route,
            popUpToBuilder = LoginPopUpInclusive
        )
    }
}
