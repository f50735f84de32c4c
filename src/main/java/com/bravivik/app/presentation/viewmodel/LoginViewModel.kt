/*
 * Runs AuthRepository's login flow and reduces each emitted Resource into AuthUiState through the
 * after extension. On success it first has the initialization manager handle the new session, and
 * only then publishes the new state.
 */
package com.bravivik.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravivik.app.data.local.AppInitializationManager
import com.bravivik.app.data.repository.AuthRepository
import com.bravivik.app.domain.util.Resource
import com.bravivik.app.presentation.state.AuthUiState
import com.bravivik.app.presentation.state.after
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val appInitializationManager: AppInitializationManager
) : ViewModel() {
    
    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()
    
    fun login(email: String, password: String) {
        // Each call starts a new collection tied to viewModelScope, so it is cancelled when the
        // view model is cleared. A second login while one is running is not cancelled.
        viewModelScope.launch {
            authRepository.login(email, password)
                .onEach { result ->
                    // The syncs are scheduled before Success is published, so the screen leaves
                    // for Home only once they are queued.
                    if (result is Resource.Success) {
                        appInitializationManager.handleUserLogin()
                    }
                    _uiState.value = _uiState.value.after(result)
                }.launchIn(this)
        }
    }
}
