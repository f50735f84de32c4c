/*
 * Shows one recipe's full details from RecipeListViewModel's selectedRecipe, which the effect
 * fills by calling getRecipeById. Until a recipe is present, the body is a centred spinner, or the
 * error message once errorMessage is set. After that, the body is one scrolling column. Nullable
 * fields are either left out or shown as '-', 'N/A' or zero, so a partly filled recipe still
 * renders.
 */
package com.bravivik.app.presentation.screen.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.bravivik.app.presentation.viewmodel.RecipeListViewModel

/**
 * Loads the recipe through the view model once per recipeId; the load counts a use, so the
 * recipe then shows among the recently used.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecipeDetailScreen(
    recipeId: Int,
    navController: NavController
) {
    val viewModel: RecipeListViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsState()

    // Because the effect is keyed on recipeId, the load runs again when the id changes but not on
    // recomposition.
    LaunchedEffect(recipeId) {
        viewModel.getRecipeById(recipeId)
    }

    // selectedRecipe is null until the load succeeds, so errorMessage decides between the spinner
    // and a message below.
    val recipe = uiState.selectedRecipe

    // The bar title falls back to 'Recipe' until the recipe arrives.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(recipe?.name ?: "Recipe") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        if (recipe == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                val message = uiState.errorMessage
                // An error takes precedence, so a failed load shows its message rather than the
                // spinner.
                if (message != null) {
                    Text(text = message, color = MaterialTheme.colorScheme.error)
                } else {
                    CircularProgressIndicator()
                }
            }
        } else {
            // The outer padding keeps the column inside the Scaffold, while the 16 dp padding
            // after verticalScroll sits inside the scrolled content and moves with it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = recipe.name,
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold
                )
                recipe.description?.let { Text(text = it, style = MaterialTheme.typography.bodyLarge) }

                Text(
                    text = "Difficulty: ${recipe.difficultyLevel}",
                    color = Color(android.graphics.Color.parseColor(recipe.difficultyColor))
                )
                recipe.cuisineType?.let { Text("Cuisine: $it") }
                recipe.mealType?.let { Text("Meal: $it") }
                // takeIf drops an empty tag list as well as null, so no bare 'Tags:' line appears;
                // ['vegan', 'quick'] gives 'Tags: vegan, quick'.
                recipe.dietaryTags?.takeIf { it.isNotEmpty() }?.let { Text("Tags: ${it.joinToString()}") }

                // Missing times print as '-', for example 'Prep time: - min'.
                Text("Prep time: ${recipe.prepTime ?: "-"} min")
                Text("Cook time: ${recipe.cookTime ?: "-"} min")
                Text("Total time: ${recipe.totalTime ?: "-"} min")
                Text("Servings: ${recipe.servings}")

                // estimatedCost is a per-serving price, so the whole recipe costs it times the
                // servings.
                Text("Cost: ${recipe.estimatedCost?.let { "$${"%.2f".format(it * recipe.servings)}" } ?: "N/A"}")
                // For example, estimatedCost 2.5 with 4 servings gives 'Cost: $10.00' on the line
                // above, and a null estimatedCost gives 'Cost: N/A'; this line shows formattedCost
                // as the recipe provides it.
                Text("Cost per serving: ${recipe.formattedCost}")

                // A missing average and count show as 'Rating: 0.0 (0 reviews)'.
                Text("Rating: ${"%.1f".format(recipe.avgRating ?: 0.0)} (${recipe.reviewCount ?: 0} reviews)")

                Text(
                    text = "Nutrition per serving",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // The unit suffix stays even when the value is missing, as in 'Protein: - g'.
                Text("Calories: ${recipe.calories ?: "-"}")
                Text("Protein: ${recipe.protein ?: "-"} g")
                Text("Carbs: ${recipe.carbs ?: "-"} g")
                Text("Fat: ${recipe.fat ?: "-"} g")

                // The heading is drawn only when there is at least one step.
                if (recipe.instructions.isNotEmpty()) {
                    Text(
                        text = "Instructions",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    // Steps are numbered from 1 in list order.
                    recipe.instructions.forEachIndexed { index, step ->
                        Text("${index + 1}. $step")
                    }
                }
            }
        }
    }
}
