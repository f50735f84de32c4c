/*
 * Checks the budget and serving-size text, then runs an offline budget recipe search using the
 * signed-in user's id and the cached preferences. Each Resource the search flow emits is folded
 * into one BudgetSearchUiState. Screens observe uiState, read getSearchId after a success to
 * navigate, and call clearError once an error has been shown.
 */
package com.bravivik.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravivik.app.data.repository.OfflineRecipeRepository
import com.bravivik.app.data.repository.UserRepository
import com.bravivik.app.domain.util.Resource
import com.bravivik.app.presentation.state.BudgetSearchUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class BudgetSearchViewModel @Inject constructor(
    private val recipeRepository: OfflineRecipeRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * The single source of state for the screen: every branch below replaces it with a copy or a
     * new instance.
     */
    private val _uiState = MutableStateFlow(BudgetSearchUiState())
    val uiState: StateFlow<BudgetSearchUiState> = _uiState.asStateFlow()

    fun searchRecipes(budgetText: String, servingSizeText: String) {
        // An empty, unreadable or non-positive value starts no search; the error goes to the
        // snackbar and the last result stays on screen.
        val budget = budgetText.trim().toDoubleOrNull()
        val servingSize = servingSizeText.trim().toIntOrNull()
        if (budget == null || budget <= 0) {
            _uiState.value = _uiState.value.copy(error = "Please enter a valid budget")
            return
        }
        if (servingSize == null || servingSize <= 0) {
            _uiState.value = _uiState.value.copy(error = "Please enter a valid serving size")
            return
        }
        // Each call starts its own collector in viewModelScope. An earlier search that is still
        // emitting is not cancelled, so its later emissions also write the state.
        viewModelScope.launch {
            // Preferences are the cached ones from the last preference call; none means no filters.
            val preferences = userRepository.getCurrentUserPreferences()
            // Without a stored user id the search runs with 0. Null preference lists are passed
            // through as they are.
            recipeRepository.searchBudgetRecipesOffline(
                userId = userRepository.getCurrentUserId() ?: 0,
                budget = budget,
                servingSize = servingSize,
                dietaryRestrictions = preferences?.dietaryRestrictions,
                favoriteCuisines = preferences?.favoriteCuisines,
                allergies = preferences?.allergies
            ).onEach {
                // Success builds a fresh state, which drops isLoading and any error. Loading
                // clears the previous error but keeps the last result, and Error also keeps the
                // result.
                when (it) {
                    is Resource.Loading -> _uiState.value = _uiState.value.copy(isLoading = true, error = null)
                    is Resource.Success -> _uiState.value = BudgetSearchUiState(searchResult = it)
                    is Resource.Error -> _uiState.value = _uiState.value.copy(isLoading = false, error = it.message)
                }
            }.launchIn(this)
        }
    }

    // The saved search's id, for the results route; null until a search has succeeded.
    fun getSearchId(): Int? = (_uiState.value.searchResult as? Resource.Success)?.data?.searchId

    /**
     * Only the error is reset, so a result shown next to the error stays.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
