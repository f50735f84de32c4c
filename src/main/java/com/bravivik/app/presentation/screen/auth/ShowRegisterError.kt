/*
 * Shows a failed registration's message in a snackbar, or a fixed text when it is null; the cast
 * throws unless the result is Resource.Error.
 */
package com.bravivik.app.presentation.screen.auth

import androidx.compose.material3.SnackbarHostState
import com.bravivik.app.data.network.model.AuthResponse
import com.bravivik.app.domain.util.Resource

internal suspend fun showRegisterError(snackbarHostState: SnackbarHostState, authResult: Resource<AuthResponse>) {
    val error = authResult as Resource.Error<AuthResponse>
    snackbarHostState.showSnackbar(error.message ?: "Registration failed")
}
