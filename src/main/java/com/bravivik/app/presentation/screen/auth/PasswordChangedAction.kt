/*
 * Saves each edit of the password text and clears its error, so an old message vanishes on typing.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.runtime.MutableState

internal class PasswordChangedAction(private val password: MutableState<String>, private val passwordError: MutableState<String?>) : (String) -> Unit {
    override fun invoke(text: String) {
        password.value = text
        passwordError.value = null
    }
}
