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
