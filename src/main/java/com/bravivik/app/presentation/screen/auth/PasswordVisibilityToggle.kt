/*
 * Draws an icon button that flips the shared password visibility flag on each tap.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.bravivik.app.presentation.theme.TextSecondary

@Composable
internal fun PasswordVisibilityToggle(passwordVisible: MutableState<Boolean>) {
    // Each tap negates the current value, so two taps restore it; the caller owns this state and
    // shares it with its readers.
    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
        Icon(
            imageVector = if (passwordVisible.value) Icons.Default.Visibility else Icons.Default.VisibilityOff,
            contentDescription = if (passwordVisible.value) "Hide password" else "Show password",
            tint = TextSecondary
        )
    }
}
