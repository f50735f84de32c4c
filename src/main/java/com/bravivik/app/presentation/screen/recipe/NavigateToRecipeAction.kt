/*
 * Binds a NavController and one recipe into a no-argument callback; each call navigates to the
 * route that NavigationDestination.RecipeDetail.createRoute builds from that recipe's id.
 */
package com.bravivik.app.presentation.screen.recipe

import androidx.navigation.NavController

import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.presentation.navigation.NavigationDestination

internal class NavigateToRecipeAction(
    private val navController: NavController,
    private val recipe: Recipe,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            NavigationDestination.RecipeDetail.createRoute(recipe.id),
        )
    }
}
