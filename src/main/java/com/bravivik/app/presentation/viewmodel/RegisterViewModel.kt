/*
 * Drives user registration. register collects the repository's registration flow and folds each
 * emitted result into the AuthUiState held in _uiState, which observers read through the read-only
 * uiState. clearError resets only the error.
 */
package com.bravivik.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
class RegisterViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {
    
    /**
     * Only this ViewModel writes to this mutable holder; observers see it through uiState.
     */
    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()
    
    fun register(
        email: String,
        username: String,
        password: String,
        passwordConfirm: String,
        firstName: String? = null,
        lastName: String? = null
    ) {
        viewModelScope.launch {
            // Each call starts a new collection, so two overlapping calls both write to the state,
            // and whichever result is emitted last is what remains.
            authRepository.register(email, username, password, passwordConfirm, firstName, lastName)
                .onEach { result ->
                    _uiState.value = _uiState.value.after(result)
                }.launchIn(this)
        }
    }
    
    /**
     * copy keeps every other field of the current state as it was.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
