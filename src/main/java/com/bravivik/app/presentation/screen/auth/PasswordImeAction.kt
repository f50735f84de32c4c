/*
 * Keyboard action that moves focus to the password field; invoke ignores its KeyboardActionScope
 * argument and only requests focus on the held requester.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

import kotlin.Function1
import kotlin.jvm.internal.Lambda

internal class PasswordImeAction(
    private val passwordFocusRequester: FocusRequester
) : Lambda<Unit>(1), Function1<KeyboardActionScope, Unit> {
    override operator fun invoke(scope: KeyboardActionScope) {
        passwordFocusRequester.requestFocus()
    }
}
