/*
 * Draws one recipe as a card for the recipe grid and builds the click handler for such a card.
 * RecipeCard reads every field it shows from the Recipe it receives and sends favourite and rating
 * taps to RecipeListViewModel. As a result, the icons change only when the view model's state
 * delivers an updated recipe. recipeCardClick decides at composition time which meal plan view
 * model it can reach. On each click it either fills the slot chosen on Meal Plan or opens the
 * recipe.
 */
package com.bravivik.app.presentation.screen.recipe

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlin.math.roundToInt

import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.presentation.navigation.NavigationDestination
import com.bravivik.app.presentation.screen.mealplan.MealPlanViewModel
import com.bravivik.app.presentation.viewmodel.RecipeListViewModel

/**
 * The default view model is the screen's own, since both come from the same back stack entry;
 * favourite and rating changes go through it to the stored recipe.
 */
@Composable
internal fun RecipeCard(
    recipe: Recipe,
    onClick: () -> Unit,
    viewModel: RecipeListViewModel = hiltViewModel()
) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = recipe.name,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                // The toggle goes by recipe id; the heart shown here follows recipe.isFavorite,
                // not the tap itself.
                IconButton(onClick = { viewModel.toggleFavorite(recipe.id) }) {
                    Icon(
                        imageVector = if (recipe.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        contentDescription = if (recipe.isFavorite) "Remove from favorites" else "Add to favorites",
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }

            recipe.description?.let { description ->
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            Spacer(modifier = Modifier.height(4.dp))

            // A missing total time shows as '- min', for example '- min · Easy'; the colour is the
            // difficultyColor string parsed by Android's colour parser.
            Text(
                text = "${recipe.totalTime ?: "-"} min · ${recipe.difficultyLevel}",
                style = MaterialTheme.typography.bodySmall,
                color = Color(android.graphics.Color.parseColor(recipe.difficultyColor))
            )
            Text(
                text = "${recipe.formattedCost} per serving",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary
            )

            // Tapping the n-th star submits a rating of n.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The number of filled stars is the average rounded to a whole number: 3.4 gives
                // 3, 3.5 gives 4, and a missing rating gives 0. The label beside the stars keeps
                // one decimal, for example 3.4.
                val stars = (recipe.avgRating ?: 0.0).roundToInt()
                // Each star is its own tap target, rated by its position whatever the stars
                // currently show.
                for (star in 1..5) {
                    Icon(
                        imageVector = if (star <= stars) Icons.Filled.Star else Icons.Filled.StarBorder,
                        contentDescription = "Rate $star",
                        tint = Color(0xFFF59E0B),
                        modifier = Modifier
                            .size(20.dp)
                            .clickable { viewModel.rateRecipe(recipe.id, star) }
                    )
                }
                Text(
                    text = " ${"%.1f".format(recipe.avgRating ?: 0.0)}",
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Opened from Meal Plan with a day and meal chosen there, a click puts the recipe in that slot
 * and goes back; otherwise it opens the recipe's detail.
 */
@Composable
internal fun recipeCardClick(
    navController: NavController,
    recipe: Recipe
): () -> Unit {
    // The meal plan view model is fetched only when the entry under Recipes is the Meal Plan
    // destination. hiltViewModel with that entry returns the same instance Meal Plan uses, along
    // with its selected day and meal.
    val previousEntry = navController.previousBackStackEntry
    val mealPlanViewModel = if (previousEntry?.destination?.route == NavigationDestination.MealPlans.route) {
        hiltViewModel<MealPlanViewModel>(previousEntry)
    } else {
        null
    }
    return {
        // Without a meal plan view model, both parts are null, which sends the click to the recipe
        // detail below.
        val (day, mealType) = mealPlanViewModel?.getSelectedDayAndMeal() ?: Pair(null, null)
        // Both a day and a meal type are needed; if either is null, the recipe is opened instead
        // of added.
        if (mealPlanViewModel != null && day != null && mealType != null) {
            mealPlanViewModel.addMealToPlan(day, mealType, recipe)
            // Popping right after addMealToPlan returns to the Meal Plan screen instead of opening
            // the detail.
            navController.popBackStack()
        } else {
            NavigateToRecipeAction(navController, recipe).invoke()
        }
    }
}
