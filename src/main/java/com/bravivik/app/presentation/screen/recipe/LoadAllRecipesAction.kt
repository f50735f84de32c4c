/*
 * A no-argument callback that calls loadAllRecipes on the given view model each time it is
 * invoked.
 */
package com.bravivik.app.presentation.screen.recipe

import com.bravivik.app.presentation.viewmodel.RecipeListViewModel

internal class LoadAllRecipesAction(
    private val viewModel: RecipeListViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadAllRecipes()
    }
}
