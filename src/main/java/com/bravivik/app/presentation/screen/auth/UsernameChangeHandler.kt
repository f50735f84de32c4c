/*
 * Username field text callback: writes the new text and resets the username error to null, so any
 * earlier validation message clears on the next keystroke.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.runtime.MutableState

import kotlin.Function1
import kotlin.jvm.internal.Lambda

internal class UsernameChangeHandler(
    private val username: MutableState<String>,
    private val usernameError: MutableState<String?>
) : Lambda<Unit>(1), Function1<String, Unit> {
    override operator fun invoke(text: String) {
        username.value = text
        usernameError.value = null
    }
}
