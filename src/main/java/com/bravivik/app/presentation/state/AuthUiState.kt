package com.bravivik.app.presentation.state

import com.bravivik.app.data.network.model.AuthResponse
import com.bravivik.app.data.network.model.User
import com.bravivik.app.domain.util.Resource

/**
 * UI state for authentication operations
 */
data class AuthUiState(
    val isLoading: Boolean = false,
    val result: Resource<AuthResponse>? = null,
    val user: User? = null,
    val error: String? = null
)

/**
 * The state after a sign-up or login result: Loading clears the last result, Success keeps the
 * user, Error keeps the message.
 */
fun AuthUiState.after(result: Resource<AuthResponse>): AuthUiState = when (result) {
    is Resource.Loading -> copy(isLoading = true, result = null, error = null)
    is Resource.Success -> copy(
        isLoading = false,
        result = result,
        user = result.data?.user,
        error = null
    )
    is Resource.Error -> copy(
        isLoading = false,
        result = result,
        error = result.message
    )
}
