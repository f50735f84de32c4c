/*
 * Lists recipes from RecipeListViewModel in a two-column grid, under a search bar, a tab row, any
 * error message and a recently-used line. The tab index is kept locally, and the filter is
 * recomputed from uiState.recipes on every recomposition, so tab changes never reach the view
 * model. Query edits, submit, clear and refresh go to the view model through action functions
 * built with it. The grid items come from RecipesGridContent, which receives the filtered list and
 * the NavController.
 */
package com.bravivik.app.presentation.screen.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.SearchBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.bravivik.app.presentation.viewmodel.RecipeListViewModel

/**
 * The tabs narrow the list the view model holds (all recipes or the last search's results); the
 * search field runs its query on submit.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecipesScreen(
    navController: NavHostController
) {
    val viewModel: RecipeListViewModel = hiltViewModel()
    // Kept as a State (not delegated) so SearchClearButton reads the same holder.
    val uiState = viewModel.uiState.collectAsState()
    // remember keeps the tab only across recompositions; when the screen leaves composition, it
    // starts again at 0, All Recipes.
    val selectedTab = remember { mutableStateOf(0) }

    // Indices follow RecipeTabs: All Recipes, Quick Meals (30 minutes or less in total), Healthy,
    // Vegetarian (vegan ones included) and Vegan, read from the dietary tags.
    val recipes = uiState.value.recipes
    val recipesToShow = when (selectedTab.value) {
        // A missing total time counts as Int.MAX_VALUE and so never passes: 30 is kept, while 31
        // and null are dropped.
        1 -> recipes.filter { (it.totalTime ?: Int.MAX_VALUE) <= 30 }
        // Tags are compared whole and with case, and a null tag list matches nothing.
        2 -> recipes.filter { it.dietaryTags.orEmpty().contains("healthy") }
        3 -> recipes.filter { it.dietaryTags.orEmpty().any { tag -> tag == "vegetarian" || tag == "vegan" } }
        // A recipe tagged 'vegan' therefore appears under both tab 3 and tab 4.
        4 -> recipes.filter { it.dietaryTags.orEmpty().contains("vegan") }
        else -> recipes
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Recipes") },
                actions = {
                    IconButton(onClick = LoadAllRecipesAction(viewModel)) {
                        Icon(Icons.Filled.Refresh, contentDescription = "Refresh recipes")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // active is fixed at false, so the bar never expands and its empty content slot is
            // never shown; typing and submitting still go through the callbacks.
            SearchBar(
                query = uiState.value.searchQuery,
                onQueryChange = SearchQueryUpdater(viewModel),
                onSearch = SearchRecipesOnSubmit(viewModel),
                active = false,
                onActiveChange = IgnoredBooleanCallback,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                placeholder = { Text("Search recipes") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                trailingIcon = { SearchClearButton(uiState, viewModel) },
                content = {}
            )

            ScrollableTabRow(selectedTabIndex = selectedTab.value) {
                // RecipeTabs gets the state holder itself rather than its value, the same holder
                // the filter above reads.
                RecipeTabs(selectedTab)
            }

            // The error line sits above the grid and leaves the current list on screen.
            uiState.value.errorMessage?.let { message ->
                Text(
                    text = message,
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }

            // Opening a recipe counts a use, so it then shows here; the query also returns the
            // never used ones (last), which are left out.
            val recentRecipes = uiState.value.recentRecipes.filter { it.lastUsed != null }
            if (recentRecipes.isNotEmpty()) {
                // Names are joined with ', ', for example 'Recently used: Soup, Salad'.
                Text(
                    text = "Recently used: " + recentRecipes.joinToString { it.name },
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }

            // The bar is shown while loading, and the grid below still shows the current list.
            if (uiState.value.isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }

            // There are always two columns whatever the width, and the content padding keeps the
            // first and last cards off the edges while scrolling.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = RecipesGridContent(recipesToShow, navController)
            )
        }
    }
}
