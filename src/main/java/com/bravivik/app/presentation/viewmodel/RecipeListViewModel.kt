/*
 * Keeps one RecipeListUiState in a StateFlow for the recipe list screen and fills it from
 * OfflineRecipeRepository flows. Creating the ViewModel starts three long-lived collectors for all
 * recipes, favorites and recently used recipes. A search or filter replaces the recipes collector
 * with a search collector, and clearing the search switches it back. Toggling a favorite, rating a
 * recipe or opening one each runs a separate collection whose results patch the state or restart
 * one of the long-lived loaders.
 */
package com.bravivik.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravivik.app.data.repository.OfflineRecipeRepository
import com.bravivik.app.data.repository.UserRepository
import com.bravivik.app.domain.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class RecipeListViewModel @Inject constructor(
    private val recipeRepository: OfflineRecipeRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    
    /**
     * Every writer builds a copy from the current value, so fields a writer does not name keep
     * their values.
     */
    private val _uiState = MutableStateFlow(RecipeListUiState())
    /**
     * Read-only view for the UI; only this class can replace the state.
     */
    val uiState: StateFlow<RecipeListUiState> = _uiState.asStateFlow()

    // The collectors now running: one that fills recipes (all recipes or a search), one for
    // favorites and one for recently used. Starting one cancels the one it replaces.
    private var recipesJob: Job? = null
    private var favoritesJob: Job? = null
    private var recentJob: Job? = null
    
    /**
     * Runs once when the ViewModel is created; the three loaders start collectors that live until
     * they are replaced or viewModelScope is cancelled.
     */
    init {
        loadInitialData()
    }
    
    /**
     * Each loader only starts a collector and returns at once, so the three collectors run side by
     * side rather than one after another.
     */
    private fun loadInitialData() {
        viewModelScope.launch {
            loadAllRecipes()
            loadFavoriteRecipes()
            loadRecentRecipes()
        }
    }
    
    /**
     * Each call cancels the collector that filled recipes before (all recipes or a search), so
     * only one writes recipes into the state.
     */
    fun loadAllRecipes() {
        recipesJob?.cancel()
        // Each emission from getAllRecipes replaces the list and clears isLoading, and this keeps
        // happening for as long as that flow emits.
        recipesJob = recipeRepository.getAllRecipes()
            .onEach { recipes ->
                _uiState.value = _uiState.value.copy(
                    recipes = recipes,
                    isLoading = false
                )
            }
            .launchIn(viewModelScope)
    }
    
    fun loadFavoriteRecipes() {
        favoritesJob?.cancel()
        // Cancelling first matters because toggleFavorite calls this after every successful
        // toggle; without it, each toggle would leave one more collector writing favoriteRecipes.
        favoritesJob = recipeRepository.getFavoriteRecipes()
            .onEach { favorites ->
                _uiState.value = _uiState.value.copy(
                    favoriteRecipes = favorites
                )
            }
            .launchIn(viewModelScope)
    }
    
    fun loadRecentRecipes() {
        recentJob?.cancel()
        recentJob = recipeRepository.getRecentlyUsedRecipes()
            .onEach { recent ->
                _uiState.value = _uiState.value.copy(
                    recentRecipes = recent
                )
            }
            .launchIn(viewModelScope)
    }
    
    /**
     * A null query is stored as "". The search counts as active when the query is non-blank or the
     * filter differs from the default: query "  " with RecipeFilter() gives false, while a null
     * query with a meal type set gives true.
     */
    fun searchRecipes(query: String? = null, filter: RecipeFilter = RecipeFilter()) {
        _uiState.value = _uiState.value.copy(
            isLoading = true,
            searchQuery = query ?: "",
            filter = filter,
            isSearchActive = !query.isNullOrBlank() || filter != RecipeFilter()
        )
        
        recipesJob?.cancel()
        // The search flow is launched with launchIn(this), inside this job, so cancelling
        // recipesJob also stops that child collector.
        recipesJob = viewModelScope.launch {
            recipeRepository.searchRecipesOffline(
                query = query,
                mealType = filter.mealType,
                cuisine = filter.cuisine,
                maxCost = filter.maxCost,
                sortBy = filter.sortBy
            )
                .onEach { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            _uiState.value = _uiState.value.copy(isLoading = true)
                        }
                        is Resource.Success -> {
                            // Null data becomes an empty list, and a success clears any earlier
                            // error.
                            _uiState.value = _uiState.value.copy(
                                recipes = resource.data ?: emptyList(),
                                isLoading = false,
                                errorMessage = null
                            )
                        }
                        is Resource.Error -> {
                            // On error the recipes already shown stay in place; only the loading
                            // flag and message change.
                            _uiState.value = _uiState.value.copy(
                                isLoading = false,
                                errorMessage = resource.message
                            )
                        }
                    }
                }
                .launchIn(this)
        }
    }
    
    fun toggleFavorite(recipeId: Int) {
        viewModelScope.launch {
            // Each call starts its own collection; successes also restart the favorites collector
            // through loadFavoriteRecipes.
            recipeRepository.toggleFavorite(recipeId)
                .onEach { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // Refresh favorites list
                            loadFavoriteRecipes()
                            
                            // Update the recipe in the main list
                            val updatedRecipes = _uiState.value.recipes.map { recipe ->
                                if (recipe.id == recipeId) {
                                    // The success data is the recipe's new favorite flag, with
                                    // null treated as false; only the recipe with the matching id
                                    // is copied.
                                    recipe.copy(isFavorite = resource.data ?: false)
                                } else {
                                    recipe
                                }
                            }
                            _uiState.value = _uiState.value.copy(
                                recipes = updatedRecipes
                            )
                        }
                        is Resource.Error -> {
                            _uiState.value = _uiState.value.copy(
                                errorMessage = resource.message
                            )
                        }
                        else -> {}
                    }
                }
                .launchIn(this)
        }
    }
    
    /**
     * Only flips the flag; no search runs and the recipes list is left as it is.
     */
    fun toggleSearch() {
        _uiState.value = _uiState.value.copy(
            isSearchActive = !_uiState.value.isSearchActive
        )
    }
    
    fun updateSearchQuery(query: String) {
        _uiState.value = _uiState.value.copy(searchQuery = query)
    }
    
    /**
     * Resets the query and search flag, then loadAllRecipes cancels any search collector and
     * restores the full list.
     */
    fun clearSearch() {
        _uiState.value = _uiState.value.copy(
            searchQuery = "",
            isSearchActive = false
        )
        loadAllRecipes()
    }
    
    fun applyFilter(filter: RecipeFilter) {
        // Passes the stored query as it is, so an empty query reaches the repository as "".
        searchRecipes(_uiState.value.searchQuery, filter)
    }
    
    fun updateFilter(filter: RecipeFilter) {
        val currentQuery = _uiState.value.searchQuery
        // Unlike applyFilter, a blank stored query is sent as null: "" becomes null, while "soup"
        // is passed through.
        searchRecipes(currentQuery.takeIf { it.isNotBlank() }, filter)
    }
    
    fun rateRecipe(recipeId: Int, rating: Int) {
        viewModelScope.launch {
            // On success loadAllRecipes replaces recipesJob, so any active search results give way
            // to the full list.
            recipeRepository.addRecipeRating(recipeId, rating)
                .onEach { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // Refresh the recipes list to show updated rating
                            loadAllRecipes()
                        }
                        is Resource.Error -> {
                            _uiState.value = _uiState.value.copy(
                                errorMessage = resource.message
                            )
                        }
                        else -> {}
                    }
                }
                .launchIn(this)
        }
    }
    
    fun getRecipeById(recipeId: Int) {
        viewModelScope.launch {
            // The loaded recipe is stored as selectedRecipe, and a success also refreshes the
            // recently used list.
            recipeRepository.getRecipeById(recipeId)
                .onEach { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // The data may be null, in which case selectedRecipe becomes null;
                            // Loading emissions are ignored.
                            _uiState.value = _uiState.value.copy(selectedRecipe = resource.data)
                            // Refresh recent recipes
                            loadRecentRecipes()
                        }
                        is Resource.Error -> {
                            _uiState.value = _uiState.value.copy(
                                errorMessage = resource.message
                            )
                        }
                        else -> {}
                    }
                }
                .launchIn(this)
        }
    }
    
    fun clearError() {
        // Only the message is cleared; other fields such as isLoading keep their values.
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
}
