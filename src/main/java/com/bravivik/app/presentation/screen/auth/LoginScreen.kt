/*
 * Renders the sign-in form and drives login through LoginViewModel. The email and password text
 * live in remembered state here; validateLogin checks them, and only a passing form reaches
 * viewModel.login. The view model's uiState flows back in. Its isLoading flag disables the button
 * and swaps the label for a spinner. A LaunchedEffect keyed on its result navigates Home on
 * success or shows the error snackbar on failure. The shared AuthForm supplies the scaffold, back
 * button and headings, and the fields below are its content.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bravivik.app.domain.util.Resource
import com.bravivik.app.presentation.theme.BackgroundPrimary
import com.bravivik.app.presentation.theme.GradientStart
import com.bravivik.app.presentation.theme.TextPrimary
import com.bravivik.app.presentation.theme.TextSecondary
import com.bravivik.app.presentation.viewmodel.LoginViewModel

@Composable
fun LoginScreen(
    onNavigateToRegister: () -> Unit,
    onNavigateToHome: () -> Unit,
    onPopBack: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // uiState stops updating while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val focusManager = LocalFocusManager.current
    val passwordFocusRequester = remember { FocusRequester() }

    // Field text and errors are plain remember state, so unlike rememberSaveable they reset on a
    // configuration change. The MutableState objects themselves are handed to validateLogin, which
    // writes into them, and to the change handlers.
    val email = remember { mutableStateOf("") }
    val emailError = remember { mutableStateOf<String?>(null) }
    val password = remember { mutableStateOf("") }
    val passwordError = remember { mutableStateOf<String?>(null) }
    val passwordVisible = remember { mutableStateOf(false) }

    // Success leads Home; a refusal shows the server's message in the red snackbar.
    LaunchedEffect(uiState.result) {
        // The effect reruns only when result changes by equality, so an equal Error arriving again
        // does not show a second snackbar. A null message falls back to "Login failed".
        val result = uiState.result
        when (result) {
            is Resource.Success -> onNavigateToHome()
            is Resource.Error -> snackbarHostState.showSnackbar(result.message ?: "Login failed")
            else -> {}
        }
    }

    // Focus is cleared before validation, so the field loses focus even when validation fails. The
    // email is trimmed before sending, but the password is sent exactly as typed. The same lambda
    // backs the Done key and the button.
    val submit = {
        focusManager.clearFocus()
        if (validateLogin(email, emailError, password, passwordError)) {
            viewModel.login(email.value.trim(), password.value)
        }
    }

    AuthForm(
        title = "Welcome Back",
        subtitle = "Sign in to continue planning your meals",
        snackbarHostState = snackbarHostState,
        onPopBack = onPopBack,
        spacing = 16.dp
    ) {
        // Next on the email field hands focus to the password field through
        // passwordFocusRequester, which is attached to that field's modifier below. supportingText
        // is null, and so absent, when there is no error.
        OutlinedTextField(
            value = email.value,
            onValueChange = EmailChangeHandler(email, emailError),
            label = { Text("Email") },
            isError = emailError.value != null,
            supportingText = emailError.value?.let { error -> { Text(error) } },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = PasswordImeAction(passwordFocusRequester)),
            modifier = Modifier.fillMaxWidth()
        )

        // passwordVisible, also passed to PasswordVisibilityToggle, chooses between plain text and
        // PasswordVisualTransformation. Done submits the form.
        OutlinedTextField(
            value = password.value,
            onValueChange = PasswordChangedAction(password, passwordError),
            label = { Text("Password") },
            isError = passwordError.value != null,
            supportingText = passwordError.value?.let { error -> { Text(error) } },
            singleLine = true,
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = { PasswordVisibilityToggle(passwordVisible) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { submit() }),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Disabled while a request is in flight, so the form cannot be sent twice. For that time a
        // 20dp white spinner replaces the label.
        Button(
            onClick = { submit() },
            enabled = !uiState.isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            colors = ButtonDefaults.buttonColors(containerColor = GradientStart)
        ) {
            if (uiState.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                Text("Sign In", color = Color.White, fontWeight = FontWeight.Medium)
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Don't have an account?", color = TextSecondary)
            TextButton(onClick = { onNavigateToRegister() }) {
                Text("Register")
            }
        }
    }
}

// Both fields are required; the errors show at the fields and nothing is sent.
private fun validateLogin(
    email: MutableState<String>,
    emailError: MutableState<String?>,
    password: MutableState<String>,
    passwordError: MutableState<String?>
): Boolean {
    // Both checks run before the return, so both fields show their error at once. For example, a
    // blank email with the password "abc" gives the email field REQUIRED_FIELD_ERROR, clears the
    // password error and returns false. Only blankness is checked, so "   " counts as empty but
    // any non-blank text passes. REQUIRED_FIELD_ERROR is declared in RegisterScreen.kt in the same
    // package.
    emailError.value = if (email.value.isBlank()) REQUIRED_FIELD_ERROR else null
    passwordError.value = if (password.value.isBlank()) REQUIRED_FIELD_ERROR else null
    return emailError.value == null && passwordError.value == null
}
