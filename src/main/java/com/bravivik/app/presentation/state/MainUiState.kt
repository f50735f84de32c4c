package com.bravivik.app.presentation.state

/**
 * UI state for main app navigation and authentication status
 */
data class MainUiState(
    val isLoading: Boolean = true,
    val isAuthenticated: Boolean = false,
    val error: String? = null
)
