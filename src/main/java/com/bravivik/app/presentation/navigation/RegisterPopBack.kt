/*
 * Callback that pops the top entry, returning from Register to the screen that opened it.
 */
package com.bravivik.app.presentation.navigation

import androidx.navigation.NavHostController

internal class RegisterPopBack(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}
