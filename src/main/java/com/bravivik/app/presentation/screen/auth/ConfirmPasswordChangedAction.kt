/*
 * Saves each edit of the confirm-password text and clears its error, so a stale message vanishes
 * while the user types.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.runtime.MutableState

internal class ConfirmPasswordChangedAction(private val confirmPassword: MutableState<String>, private val confirmPasswordError: MutableState<String?>) : (String) -> Unit {
    override fun invoke(text: String) {
        confirmPassword.value = text
        confirmPasswordError.value = null
    }
}
