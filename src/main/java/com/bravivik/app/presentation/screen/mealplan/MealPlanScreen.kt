/*
 * Draws the meal plan from MealPlanViewModel's uiState, collected as Compose state so each change
 * recomposes the screen. The plan buttons and day cards hand their clicks to action objects built
 * around the view model, and navigation lives in lambdas given to those actions. One LazyColumn
 * holds, in order, a header item with week, budget, error and plan buttons, then the day cards
 * from WeeklyMealCalendarLazyContent, then the recent activity rows. WeeklyBudgetCard, DayMealCard
 * and ErrorCard take only values and callbacks and keep no state of their own.
 */
package com.bravivik.app.presentation.screen.mealplan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.presentation.navigation.NavigationDestination

/**
 * The current week by day and meal type, with the weekly budget, the plan actions and the recent
 * activity. Adding a meal stores the day and meal type and opens Recipes, where the chosen recipe
 * is added to this plan.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MealPlanScreen(navController: NavController) {
    // hiltViewModel() takes the view model from the current ViewModelStoreOwner, so the instance
    // and its loaded plan survive recomposition.
    val viewModel: MealPlanViewModel = hiltViewModel()
    // uiState is a delegated State, so every read below, including reads inside click lambdas,
    // sees the latest value.
    val uiState by viewModel.uiState.collectAsState()

    val daysOfWeek = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
    // Meal types passed to the calendar content; a day card draws one row per entry it receives,
    // in list order.
    val mealTypes = listOf("Breakfast", "Lunch", "Dinner")

    // The plan, budget and activity are loaded by the view model's init.
    LaunchedEffect(Unit) { mealPlanNoOpEffect() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Meal Plan") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The header is a single lazy item, so progress bar, budget, error and buttons scroll
            // away together.
            item {
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // The bar shows above the week title only while loading; everything else still
                    // draws from the state already held.
                    if (uiState.isLoading) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    Text(
                        text = "Week ${uiState.currentWeek}",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Raw doubles go in; the card works out the remaining amount and the bar
                    // fraction itself.
                    WeeklyBudgetCard(weeklyBudget = uiState.weeklyBudget, usedBudget = uiState.usedBudget)
                    // The error card and its spacer exist only while error is non-null; Dismiss
                    // calls clearError on the view model.
                    uiState.error?.let { error ->
                        Spacer(modifier = Modifier.height(8.dp))
                        ErrorCard(error, onDismiss = { viewModel.clearError() })
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        OutlinedButton(
                            onClick = CreateNewMealPlanAction(viewModel),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("New Meal Plan")
                        }
                        // The list opens only when the plan holds meals; otherwise the view model
                        // reports that no meals are planned.
                        Button(
                            onClick = GenerateShoppingListAction(viewModel) {
                                // uiState is read when the click runs, so a plan loaded after the
                                // first draw still counts.
                                if (uiState.currentMealPlan.isNotEmpty()) {
                                    navController.navigate(NavigationDestination.ShoppingLists.route)
                                }
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("Generate Shopping List")
                        }
                    }
                }
            }

            // Invoked on this LazyColumn's own scope, so the items it adds land between the header
            // item and Recent Activity.
            WeeklyMealCalendarLazyContent(
                daysOfWeek = daysOfWeek,
                mealPlan = uiState.currentMealPlan,
                mealTypes = mealTypes,
                onDayClick = SelectDayAction(viewModel),
                onAddMeal = SelectDayAndMealAction(viewModel) {
                    navController.navigate(NavigationDestination.Recipes.route)
                },
                onRemoveMeal = RemoveMealFromPlanAction(viewModel)
            )(this)

            item {
                Text(
                    text = "Recent Activity",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
            // One Text per recentActivity entry, built by index; an empty list leaves only the
            // heading.
            items(uiState.recentActivity.size) { index ->
                val activity = uiState.recentActivity[index]
                // clickable comes before padding, so the whole padded row takes the tap, not just
                // the text.
                Text(
                    text = activity,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = RecentActivityClickAction(ActivityClickNoOp, activity))
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                )
            }
        }
    }
}

/**
 * Shows weekly, used and remaining amounts with two decimals and a bar for the used share. With
 * weekly 100 and used 130 it reads Remaining: $-30.00 and the bar is full, since 1.3 is clamped to
 * 1.
 */
@Composable
private fun WeeklyBudgetCard(weeklyBudget: Double, usedBudget: Double) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            // In "$${...}" the first dollar sign is literal text and the second opens the
            // template.
            Text(
                text = "Weekly Budget: $${String.format("%.2f", weeklyBudget)}",
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = "Used: $${String.format("%.2f", usedBudget)}",
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "Remaining: $${String.format("%.2f", weeklyBudget - usedBudget)}",
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The fraction is clamped into 0..1, and a budget of zero or less gives 0 instead of
            // dividing by it.
            LinearProgressIndicator(
                progress = { if (weeklyBudget > 0) (usedBudget / weeklyBudget).toFloat().coerceIn(0f, 1f) else 0f },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * One day of the plan: a row per meal type, holding the planned recipe with a remove button, or
 * an add button for an empty slot.
 */
@Composable
internal fun DayMealCard(
    day: String,
    meals: Map<String, List<Recipe>>,
    mealTypes: List<String>,
    onDayClick: () -> Unit,
    onAddMeal: (String) -> Unit,
    onRemoveMeal: (String, Int) -> Unit
) {
    // The whole card takes onDayClick; the icon buttons inside take their own taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(onClick = onDayClick)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                text = day,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold
            )
            // Slots are looked up by the meal type string, so a missing key counts as an empty
            // slot and shows the add button.
            mealTypes.forEach { mealType ->
                val recipes = meals[mealType] ?: emptyList()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = mealType,
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.width(80.dp)
                    )
                    // An empty slot gets only an add button, whose action and icon are built for
                    // that meal type.
                    if (recipes.isEmpty()) {
                        IconButton(
                            onClick = DayMealCardAddMealAction(onAddMeal, mealType),
                            content = { DayMealCardAddIcon(mealType)() }
                        )
                    } else {
                        // Every recipe in a filled slot gets its name and its own remove button,
                        // which passes the meal type and that recipe to the action.
                        recipes.forEach { recipe ->
                            DayMealCardRecipeName(recipe)()
                            IconButton(onClick = DayMealCardRemoveMealAction(onRemoveMeal, mealType, recipe)) {
                                // The description names recipe, day and meal type, so each remove
                                // button on screen has a distinct label.
                                Icon(
                                    Icons.Default.Close,
                                    contentDescription = "Remove ${recipe.name} from $day $mealType",
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * An error message with a button that dismisses it; the meal plan and shopping list screens show
 * their view model's error this way.
 */
@Composable
internal fun ErrorCard(error: String, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier goes on the card only; inner padding and layout stay fixed.
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer
        )
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the message all width the button leaves, so a long error wraps
            // instead of pushing Dismiss off the row.
            Text(
                text = error,
                color = MaterialTheme.colorScheme.onErrorContainer,
                modifier = Modifier.weight(1f)
            )
            TextButton(onClick = onDismiss) {
                Text("Dismiss")
            }
        }
    }
}
