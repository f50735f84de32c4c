/*
 * Holds the app's start state. At construction it initializes the app-wide manager, then asks
 * AuthRepository whether a user is signed in and publishes that answer once in MainUiState.
 */
package com.bravivik.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravivik.app.data.local.AppInitializationManager
import com.bravivik.app.data.repository.AuthRepository
import com.bravivik.app.presentation.state.MainUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val appInitializationManager: AppInitializationManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(MainUiState())
    val uiState: StateFlow<MainUiState> = _uiState.asStateFlow()

    /**
     * The app's start: the initialization manager observes the process lifecycle, seeds the
     * offline data once and schedules the syncs for a signed-in user.
     */
    init {
        appInitializationManager.initialize()
        // Runs after initialize, so the manager is already set up when the authentication check
        // starts.
        checkAuthentication()
    }

    private fun checkAuthentication() {
        viewModelScope.launch {
            // The state is replaced whole once isAuthenticated returns, which turns loading off.
            // Until then observers see the default MainUiState.
            _uiState.value = MainUiState(
                isLoading = false,
                isAuthenticated = authRepository.isAuthenticated()
            )
        }
    }
}
