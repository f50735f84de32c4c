/*
 * Runs the offline functionality check from OfflineTestUtil on the view model's coroutine scope
 * and publishes the outcome through one StateFlow. runTest marks the state as running before it
 * awaits the check. It clears that flag on both success and failure, storing either the result's
 * detail lines or an error message.
 */
package com.bravivik.app.presentation.screen.test

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravivik.app.util.OfflineTestUtil
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for offline testing
 */
@HiltViewModel
class OfflineTestViewModel @Inject constructor(
    private val offlineTestUtil: OfflineTestUtil
) : ViewModel() {
    
    private val _uiState = MutableStateFlow(OfflineTestUiState())
    val uiState: StateFlow<OfflineTestUiState> = _uiState.asStateFlow()
    
    /**
     * Run offline functionality test
     */
    fun runTest() {
        // Returns early while a check is still running, so a repeated call starts nothing new.
        if (_uiState.value.isRunning) return
        
        viewModelScope.launch {
            // Clears the previous details and error before the check; lastResult keeps the
            // previous run's value until this run succeeds.
            _uiState.value = _uiState.value.copy(
                isRunning = true,
                testResults = emptyList(),
                error = null
            )
            
            try {
                val result = offlineTestUtil.testOfflineFunctionality()
                
                _uiState.value = _uiState.value.copy(
                    isRunning = false,
                    testResults = result.details,
                    lastResult = result
                )
                
            } catch (e: Exception) {
                // On failure lastResult stays unchanged, and testResults holds a single "ERROR:
                // ..." line with the message or a fallback.
                _uiState.value = _uiState.value.copy(
                    isRunning = false,
                    error = e.message ?: "Test failed with unknown error",
                    testResults = listOf("ERROR: ${e.message ?: "Unknown error occurred"}")
                )
            }
        }
    }
    
    /**
     * Clear current error state
     */
    fun clearError() {
        // Leaves testResults and lastResult as they are.
        _uiState.value = _uiState.value.copy(error = null)
    }
}
