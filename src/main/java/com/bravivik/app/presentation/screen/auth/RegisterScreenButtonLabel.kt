/*
 * Draws the inside of the account-creation button from the auth UI state.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bravivik.app.presentation.state.AuthUiState

// Content of the register button: a spinner while loading, otherwise the label
@Composable
internal fun RegisterScreenButtonLabel(
    uiState: State<AuthUiState>
) {
    // Reading uiState.value here subscribes this composable, so a change in isLoading recomposes
    // this label and swaps the spinner and the text.
    if (uiState.value.isLoading) {
        // A fixed 20dp size with a thin 2dp stroke keeps the spinner small inside the button.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = "Create Account",
            color = Color.White,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
