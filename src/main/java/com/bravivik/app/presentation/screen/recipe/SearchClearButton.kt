/*
 * Shows a clear icon button only while the current search query is non-empty; tapping it calls
 * clearSearch on the view model.
 */
package com.bravivik.app.presentation.screen.recipe

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.bravivik.app.presentation.viewmodel.RecipeListUiState
import com.bravivik.app.presentation.viewmodel.RecipeListViewModel

@Composable
internal fun SearchClearButton(
    uiState: State<RecipeListUiState>,
    viewModel: RecipeListViewModel,
) {
    // Reading uiState.value here subscribes this composable to the state, so it recomposes and
    // hides the button once the query becomes empty.
    if (uiState.value.searchQuery.isNotEmpty()) {
        IconButton(
            onClick = viewModel::clearSearch,
            content = { Icon(Icons.Filled.Clear, contentDescription = "Clear search") },
        )
    }
}
