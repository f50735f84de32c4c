package com.bravivik.app.presentation.state

import com.bravivik.app.data.network.model.BudgetSearchResponse
import com.bravivik.app.domain.util.Resource

/**
 * UI state for budget-based recipe search
 */
data class BudgetSearchUiState(
    val isLoading: Boolean = false,
    val searchResult: Resource<BudgetSearchResponse>? = null,
    val error: String? = null
)
