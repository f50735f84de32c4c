/*
 * Supplies a descending score order for sorting scored recipes.
 */
package com.bravivik.app.data.repository

// Orders recipes by score, highest first.
class RecipeScoreComparator : Comparator<OfflineRecipeRepository.RecipeWithScore> {
    /**
     * Swapped arguments reverse the order: a=3, b=5 returns positive, so 5 sorts first.
     */
    override fun compare(
        a: OfflineRecipeRepository.RecipeWithScore,
        b: OfflineRecipeRepository.RecipeWithScore
    ) = b.score.compareTo(a.score)
}
