/*
 * Callback that pops the top back stack entry, returning from Login to whatever screen opened it.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class LoginPopBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
