package com.bravivik.app.presentation.screen.test

import com.bravivik.app.util.OfflineTestUtil

// UI state for offline testing screen
data class OfflineTestUiState(
    val isRunning: Boolean = false,
    val testResults: List<String> = emptyList(),
    val lastResult: OfflineTestUtil.TestResult? = null,
    val error: String? = null
)
