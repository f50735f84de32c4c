/*
 * Email field text callback: stores the new text and clears any email error, so an old validation
 * message disappears on the next edit.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.runtime.MutableState

import kotlin.Function1
import kotlin.jvm.internal.Lambda

internal class EmailChangeHandler(
    private val email: MutableState<String>,
    private val emailError: MutableState<String?>
) : Lambda<Unit>(1), Function1<String, Unit> {
    override operator fun invoke(text: String) {
        email.value = text
        emailError.value = null
    }
}
