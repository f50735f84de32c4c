/*
 * Renders the sign-up form and validates it before calling RegisterViewModel.register. Each
 * field's text and error sit in remembered MutableState objects. These are handed to per-field
 * handler objects and to performRegistration, which either writes an error into each invalid field
 * and returns early, or trims the values and sends them. The view model's uiState comes back
 * through a LaunchedEffect keyed on its result, leading to the user survey on success or to
 * showRegisterError on failure. AuthForm, also used by the login screen, draws the scaffold,
 * snackbar host, back button and headings around whichever fields it is given.
 */
package com.bravivik.app.presentation.screen.auth

import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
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
import com.bravivik.app.presentation.viewmodel.RegisterViewModel

/**
 * These messages are shared within the package, and the login screen also uses
 * REQUIRED_FIELD_ERROR. WEAK_PASSWORD_ERROR's wording matches the rule performRegistration
 * enforces: at least 8 characters, with at least one letter and one digit.
 */
internal const val REQUIRED_FIELD_ERROR = "This field is required"
internal const val INVALID_EMAIL_ERROR = "Please enter a valid email address"
internal const val WEAK_PASSWORD_ERROR = "Password must be at least 8 characters with letters and numbers"
internal const val PASSWORDS_DONT_MATCH_ERROR = "Passwords don't match"

@Composable
fun RegisterScreen(
    onNavigateToLogin: () -> Unit,
    onNavigateToUserSurvey: () -> Unit,
    onPopBack: () -> Unit,
    viewModel: RegisterViewModel = hiltViewModel()
) {
    // Held as a State rather than delegated, so reads go through .value and the State itself can
    // be passed to RegisterScreenButtonLabel.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val focusManager = LocalFocusManager.current
    // There is one requester per field after email, each passed to the previous field's Next
    // action. This gives the order email, username, password, confirm password, first name, last
    // name, where Done takes over.
    val usernameFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }
    val confirmPasswordFocusRequester = remember { FocusRequester() }
    val firstNameFocusRequester = remember { FocusRequester() }
    val lastNameFocusRequester = remember { FocusRequester() }

    // First and last name have no error state because nothing in this file validates them.
    val email = remember { mutableStateOf("") }
    val emailError = remember { mutableStateOf<String?>(null) }
    val username = remember { mutableStateOf("") }
    val usernameError = remember { mutableStateOf<String?>(null) }
    val password = remember { mutableStateOf("") }
    val passwordError = remember { mutableStateOf<String?>(null) }
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPassword = remember { mutableStateOf("") }
    val confirmPasswordError = remember { mutableStateOf<String?>(null) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }

    // A new account goes on to the survey; a refusal (e.g. the user exists) shows the red snackbar.
    LaunchedEffect(uiState.value.result) {
        // Keyed on result, so an equal result arriving twice does not rerun the effect. Any other
        // value, including null, falls into the empty branch and does nothing.
        val result = uiState.value.result
        when (result) {
            is Resource.Success -> onNavigateToUserSurvey()
            is Resource.Error -> showRegisterError(snackbarHostState, result)
            else -> {}
        }
    }

    AuthForm(
        title = "Join Us",
        subtitle = "Sign up to start planning meals on a budget",
        snackbarHostState = snackbarHostState,
        onPopBack = onPopBack,
        spacing = 12.dp
    ) {
        OutlinedTextField(
            value = email.value,
            onValueChange = EmailChangeHandler(email, emailError),
            label = { Text("Email") },
            isError = emailError.value != null,
            supportingText = emailError.value?.let { error -> { Text(error) } },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = FocusUsernameAction(usernameFocusRequester)),
            modifier = Modifier.fillMaxWidth()
        )

        // Username only has to be non-blank and is trimmed when sent; no format check applies to
        // it.
        OutlinedTextField(
            value = username.value,
            onValueChange = UsernameChangeHandler(username, usernameError),
            label = { Text("Username") },
            isError = usernameError.value != null,
            supportingText = usernameError.value?.let { error -> { Text(error) } },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = PasswordImeAction(passwordFocusRequester)),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(usernameFocusRequester)
        )

        // Next moves focus to the confirm field. This field's visibility flag is separate from the
        // confirmation's, so each can be revealed on its own.
        OutlinedTextField(
            value = password.value,
            onValueChange = PasswordChangedAction(password, passwordError),
            label = { Text("Password") },
            isError = passwordError.value != null,
            supportingText = passwordError.value?.let { error -> { Text(error) } },
            singleLine = true,
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = { PasswordVisibilityToggle(passwordVisible) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = ConfirmPasswordImeAction(confirmPasswordFocusRequester)),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester)
        )

        // On submit this is compared with the password exactly as typed, so a trailing space in
        // only one of them reports PASSWORDS_DONT_MATCH_ERROR.
        OutlinedTextField(
            value = confirmPassword.value,
            onValueChange = ConfirmPasswordChangedAction(confirmPassword, confirmPasswordError),
            label = { Text("Confirm Password") },
            isError = confirmPasswordError.value != null,
            supportingText = confirmPasswordError.value?.let { error -> { Text(error) } },
            singleLine = true,
            visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = { ConfirmPasswordVisibilityToggle(confirmPasswordVisible) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = FirstNameImeAction(firstNameFocusRequester)),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(confirmPasswordFocusRequester)
        )

        OutlinedTextField(
            value = firstName.value,
            onValueChange = FirstNameChangeHandler(firstName),
            label = { Text("First Name") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = LastNameImeAction(lastNameFocusRequester)),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(firstNameFocusRequester)
        )

        // Done on this last field and the button below both build their action from the same
        // twelve values: focus manager, view model and every field state.
        OutlinedTextField(
            value = lastName.value,
            onValueChange = LastNameChangeHandler(lastName),
            label = { Text("Last Name") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = RegisterImeAction(
                    focusManager, viewModel, email, emailError, username, usernameError, password, passwordError,
                    confirmPassword, confirmPasswordError, firstName, lastName
                )
            ),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(lastNameFocusRequester)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Disabled while uiState reports loading, so a second sign-up cannot start mid-request.
        // RegisterScreenButtonLabel reads the same State for its content.
        Button(
            onClick = RegisterButtonAction(
                focusManager, viewModel, email, emailError, username, usernameError, password, passwordError,
                confirmPassword, confirmPasswordError, firstName, lastName
            ),
            enabled = !uiState.value.isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            colors = ButtonDefaults.buttonColors(containerColor = GradientStart)
        ) {
            RegisterScreenButtonLabel(uiState)
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Already have an account?", color = TextSecondary)
            TextButton(onClick = { onNavigateToLogin() }) {
                Text("Login")
            }
        }
    }
}

/**
 * Checks every field and shows each problem at its field; only a valid form is sent to the server.
 * First and last name are optional.
 */
internal fun performRegistration(
    focusManager: FocusManager,
    viewModel: RegisterViewModel,
    email: MutableState<String>,
    emailError: MutableState<String?>,
    username: MutableState<String>,
    usernameError: MutableState<String?>,
    password: MutableState<String>,
    passwordError: MutableState<String?>,
    confirmPassword: MutableState<String>,
    confirmPasswordError: MutableState<String?>,
    firstName: MutableState<String>,
    lastName: MutableState<String>
) {
    emailError.value = when {
        email.value.isBlank() -> REQUIRED_FIELD_ERROR
        !Patterns.EMAIL_ADDRESS.matcher(email.value.trim()).matches() -> INVALID_EMAIL_ERROR
        else -> null
    }
    usernameError.value = if (username.value.isBlank()) REQUIRED_FIELD_ERROR else null
    // The password is not trimmed, and spaces count toward the length. "abcdefg1" (8 chars,
    // letters and a digit) passes. "abcdefgh" has no digit and "abc12" is too short, so both get
    // WEAK_PASSWORD_ERROR. isLetter and isDigit accept any Unicode letter or digit, not only
    // ASCII.
    passwordError.value = when {
        password.value.isBlank() -> REQUIRED_FIELD_ERROR
        password.value.length < 8 || password.value.none { it.isLetter() } || password.value.none { it.isDigit() } -> WEAK_PASSWORD_ERROR
        else -> null
    }
    // A blank confirmation reports REQUIRED_FIELD_ERROR even when the password is blank too.
    // Otherwise it must equal the password character for character.
    confirmPasswordError.value = when {
        confirmPassword.value.isBlank() -> REQUIRED_FIELD_ERROR
        confirmPassword.value != password.value -> PASSWORDS_DONT_MATCH_ERROR
        else -> null
    }
    // Every error is assigned before this check, so one submit marks all bad fields together.
    // Focus stays where it is when the form is refused.
    if (emailError.value != null || usernameError.value != null || passwordError.value != null || confirmPasswordError.value != null) {
        return
    }
    focusManager.clearFocus()
    // Email, username and names are trimmed; both passwords are sent as typed. A blank first or
    // last name becomes null: "  " gives null and " Ann " gives "Ann".
    viewModel.register(
        email = email.value.trim(),
        username = username.value.trim(),
        password = password.value,
        passwordConfirm = confirmPassword.value,
        firstName = firstName.value.trim().ifBlank { null },
        lastName = lastName.value.trim().ifBlank { null }
    )
}

/**
 * The frame the login and sign-up forms share: the red snackbar, a back button, title and
 * subtitle above the form's own fields.
 */
@Composable
internal fun AuthForm(
    title: String,
    subtitle: String,
    snackbarHostState: SnackbarHostState,
    onPopBack: () -> Unit,
    spacing: Dp,
    content: @Composable ColumnScope.() -> Unit
) {
    // The snackbar slot uses errorSnackbar for each message the given host state shows. Modifier
    // order matters here. The background is drawn before the scaffold padding, so it also fills
    // behind that inset. The scaffold padding sits outside the scroll, while the inner 24dp
    // padding scrolls with the content.
    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState, snackbar = errorSnackbar) },
        containerColor = BackgroundPrimary
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(BackgroundPrimary)
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(spacing)
        ) {
            IconButton(onClick = { onPopBack() }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = TextPrimary
                )
            }

            Text(
                text = title,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                color = TextPrimary
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyMedium,
                color = TextSecondary
            )
            // The caller's fields come last, so they always sit below the headings. They use the
            // same spacing as the rest of the column: 16dp on the login form and 12dp on sign-up.
            content()
        }
    }
}
