package com.bravivik.app.presentation.state

import com.bravivik.app.data.network.model.UserPreferences
import com.bravivik.app.domain.util.Resource

// UI state for user survey operations
data class UserSurveyUiState(
    val isLoading: Boolean = false,
    val result: Resource<UserPreferences>? = null,
    val error: String? = null
)
