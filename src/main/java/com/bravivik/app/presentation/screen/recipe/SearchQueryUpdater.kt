/*
 * Adapts the view model into a String callback that passes each new query to updateSearchQuery.
 */
package com.bravivik.app.presentation.screen.recipe

import com.bravivik.app.presentation.viewmodel.RecipeListViewModel

internal class SearchQueryUpdater(
    private val viewModel: RecipeListViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.updateSearchQuery(query)
    }
}
