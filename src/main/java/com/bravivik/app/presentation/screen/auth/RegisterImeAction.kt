/*
 * Keyboard action that runs the same registration as the button, with one extra step of clearing
 * focus first; the scope argument is not used.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.bravivik.app.presentation.viewmodel.RegisterViewModel

internal class RegisterImeAction(
    private val focusManager: FocusManager,
    private val viewModel: RegisterViewModel,
    private val email: MutableState<String>,
    private val emailError: MutableState<String?>,
    private val username: MutableState<String>,
    private val usernameError: MutableState<String?>,
    private val password: MutableState<String>,
    private val passwordError: MutableState<String?>,
    private val confirmPassword: MutableState<String>,
    private val confirmPasswordError: MutableState<String?>,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Ends editing in the focused field before registration starts, so focus is dropped even
        // if performRegistration leaves it alone.
        focusManager.clearFocus()
        // Same argument list and order as RegisterButtonAction, so both triggers work on the same
        // states; a change to performRegistration's parameters must be made in both.
        performRegistration(
            focusManager,
            viewModel,
            email,
            emailError,
            username,
            usernameError,
            password,
            passwordError,
            confirmPassword,
            confirmPasswordError,
            firstName,
            lastName
        )
    }
}
