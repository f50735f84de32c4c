/*
 * Renders a budget recipe search. The budget and serving-size text go as typed to
 * BudgetSearchViewModel.searchRecipes, and the screen reads back uiState for loading, errors and
 * the search result. A successful result adds a summary line, a button leading to the results
 * screen for the view model's search id, and one card per recipe. Any other result state shows
 * only the inputs. Errors go through an effect that shows the snackbar and then calls clearError.
 */
package com.bravivik.app.presentation.screen.budget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.bravivik.app.domain.util.Resource
import com.bravivik.app.presentation.navigation.NavigationDestination
import com.bravivik.app.presentation.viewmodel.BudgetSearchViewModel

@Composable
fun BudgetSearchScreen(navController: NavController) {
    // Obtained inside the body rather than through a default parameter, so a caller cannot supply
    // its own view model.
    val viewModel: BudgetSearchViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // rememberSaveable keeps the typed text across configuration changes. Serving size starts at
    // "2", and both values stay strings with no parsing here.
    var budgetText by rememberSaveable { mutableStateOf("") }
    var servingSizeText by rememberSaveable { mutableStateOf("2") }

    // Each error is shown once in the error snackbar, then cleared so the same message can show again.
    LaunchedEffect(uiState.error) {
        // showSnackbar suspends until the snackbar is dismissed, so clearError runs only after
        // that. A different error arriving meanwhile cancels this run and starts another for the
        // new key.
        val error = uiState.error
        if (error != null) {
            snackbarHostState.showSnackbar(error)
            viewModel.clearError()
        }
    }

    Scaffold(
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = ComposableSingletonsBudgetSearchScreen.errorSnackbar
            )
        }
    ) { paddingValues ->
        val response = (uiState.searchResult as? Resource.Success)?.data
        // response is non-null only for a Resource.Success. Loading, an error or no search yet
        // leave just the title, the two fields and the button in the list.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                Text(
                    text = "Budget Search",
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            item {
                OutlinedTextField(
                    value = budgetText,
                    onValueChange = { budgetText = it },
                    label = { Text("Budget ($)") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            item {
                OutlinedTextField(
                    value = servingSizeText,
                    onValueChange = { servingSizeText = it },
                    label = { Text("Serving size") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            item {
                // The raw strings are sent unchanged. The button is disabled during loading and
                // shows a 24dp-high spinner instead of its label.
                Button(
                    onClick = { viewModel.searchRecipes(budgetText, servingSizeText) },
                    enabled = !uiState.isLoading,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                ) {
                    if (uiState.isLoading) {
                        CircularProgressIndicator(modifier = Modifier.height(24.dp))
                    } else {
                        Text("Search Recipes")
                    }
                }
            }
            if (response != null) {
                item {
                    // String.format uses the default locale, so the decimal separator can differ.
                    // For example, budget 25.0, serving size 2 and 12.5 per person read "Budget
                    // $25.00 for 2 servings · $12.50 per person".
                    Text(
                        text = "Budget $${"%.2f".format(response.budget)} for ${response.servingSize} servings · $${"%.2f".format(response.costPerPerson)} per person",
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                item {
                    // Navigates only when getSearchId returns non-null; otherwise the tap does
                    // nothing.
                    OutlinedButton(
                        onClick = {
                            viewModel.getSearchId()?.let {
                                navController.navigate(NavigationDestination.BudgetResults.createRoute(it))
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("View Results")
                    }
                }
                // The empty message shows alongside the summary and the View Results button, which
                // stay visible.
                if (response.recipes.isEmpty()) {
                    item {
                        Text("No recipes found within this budget")
                    }
                }
                // Keys are the recipe ids, which LazyColumn requires to be unique within the list.
                // For example, no costPerPerson, scaledCost 18.0 and serving size 3 give "$6.00
                // per person". With both costs null the card shows "N/A per person".
                items(response.recipes, key = { it.id }) { recipe ->
                    // Cost per person falls back to the scaled cost over the serving size.
                    val costPerPerson = recipe.costPerPerson ?: recipe.scaledCost?.div(response.servingSize)
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text(
                                text = recipe.name,
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Bold
                            )
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // formattedCost is shown as the recipe provides it, with no
                                // formatting here.
                                Text("Cost: ${recipe.formattedCost}")
                                Text(
                                    text = if (costPerPerson != null) "$${"%.2f".format(costPerPerson)} per person" else "N/A per person",
                                    color = MaterialTheme.colorScheme.primary
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
