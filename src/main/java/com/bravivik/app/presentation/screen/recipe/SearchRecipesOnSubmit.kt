package com.bravivik.app.presentation.screen.recipe

import com.bravivik.app.presentation.viewmodel.RecipeListViewModel

internal class SearchRecipesOnSubmit(
    private val viewModel: RecipeListViewModel,
) : (String) -> Unit {
    /**
     * The submitted text is dropped, since searchRecipes takes no query argument.
     */
    override fun invoke(unused: String) {
        viewModel.searchRecipes()
    }
}
