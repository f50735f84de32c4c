package com.bravivik.app.presentation.screen.recipe

import com.bravivik.app.presentation.viewmodel.RecipeListViewModel

internal class SearchRecipesOnSubmit(
    private val viewModel: RecipeListViewModel,
) : (String) -> Unit {
    /**
     * The submitted text is the query searchRecipes runs with.
     */
    override fun invoke(query: String) {
        viewModel.searchRecipes(query)
    }
}
