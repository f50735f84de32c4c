/*
 * Keyboard action that moves focus to the username requester and ignores the scope; the requester
 * must be attached to a composable when this runs.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

internal class FocusUsernameAction(private val usernameFocusRequester: FocusRequester) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        usernameFocusRequester.requestFocus()
    }
}
