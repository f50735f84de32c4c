/*
 * Emits one clickable RecipeCard per recipe, in list order, when a lazy grid calls this function
 * value on its scope.
 */
package com.bravivik.app.presentation.screen.recipe

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.navigation.NavController
import com.bravivik.app.data.network.model.Recipe

internal class RecipesGridContent(
    private val recipesToShow: List<Recipe>,
    private val navController: NavController,
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // Keys use each recipe's id, so ids must be unique within recipesToShow; the span lambda
        // ignores its arguments, so every card spans one cell.
        gridScope.items(
            count = recipesToShow.size,
            key = ItemKeyAt({ item -> (item as Recipe).id }, recipesToShow),
            span = ItemSpanAt({ _, _ -> GridItemSpan(1) }, recipesToShow),
            contentType = ItemContentTypeAt(NullContentType, recipesToShow),
        ) { index ->
            val recipe = recipesToShow[index]
            // recipeCardClick builds the click handler from navController and this recipe.
            RecipeCard(
                recipe = recipe,
                onClick = recipeCardClick(navController, recipe)
            )
        }
    }
}
