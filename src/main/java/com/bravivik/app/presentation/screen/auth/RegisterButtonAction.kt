/*
 * Click handler for the register button that hands the form's shared values and error states to
 * performRegistration; unlike the keyboard variant, it does not call clearFocus itself first.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.bravivik.app.presentation.viewmodel.RegisterViewModel

/**
 * Holds references to the caller's states rather than copies, so the values it passes are the ones
 * current at click time.
 */
internal class RegisterButtonAction(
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
) : () -> Unit {
    override fun invoke() {
        // The arguments must keep performRegistration's parameter order: email, username, password
        // and confirm each pass value then error.
        performRegistration(focusManager, viewModel, email, emailError, username, usernameError, password, passwordError, confirmPassword, confirmPasswordError, firstName, lastName)
    }
}
