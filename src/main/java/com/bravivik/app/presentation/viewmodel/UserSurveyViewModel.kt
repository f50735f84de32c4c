/*
 * Sends a user's survey answers to the repository's savePreferences flow and turns each emitted
 * Resource into one UI state flow for the screen to observe. Loading, success and error emissions
 * each replace the whole state. clearError is the only place that copies the current state, and it
 * removes just the error message.
 */
package com.bravivik.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravivik.app.data.repository.UserRepository
import com.bravivik.app.domain.util.Resource
import com.bravivik.app.presentation.state.UserSurveyUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class UserSurveyViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Only this class writes to the mutable flow. Observers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(UserSurveyUiState())
    val uiState: StateFlow<UserSurveyUiState> = _uiState.asStateFlow()

    fun submitSurvey(
        dietaryRestrictions: List<String>,
        favoriteCuisines: List<String>,
        allergies: List<String>,
        cookingSkillLevel: String,
        householdSize: Int,
        weeklyBudget: Double?
    ) {
        viewModelScope.launch {
            // launchIn(this) collects inside the launched coroutine, so collection stops when
            // viewModelScope is cancelled. Calling submitSurvey again starts another collection
            // alongside any that is still running.
            userRepository.savePreferences(dietaryRestrictions, favoriteCuisines, allergies, cookingSkillLevel, householdSize, weeklyBudget).onEach {
                // Each branch builds a new state, so fields it does not pass take the state's
                // defaults. For example, an Error after Loading sets result and error but does not
                // pass isLoading.
                when (it) {
                    is Resource.Loading -> _uiState.value = UserSurveyUiState(isLoading = true)
                    is Resource.Success -> _uiState.value = UserSurveyUiState(result = it)
                    is Resource.Error -> _uiState.value = UserSurveyUiState(result = it, error = it.message)
                }
            }.launchIn(this)
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
