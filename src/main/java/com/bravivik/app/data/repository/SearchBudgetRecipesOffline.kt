/*
 * Runs a budget recipe search against the local database and reports it through the collector as
 * Resource states: Loading first, then Success or Error. Recipes fetched by budget and
 * restrictions are dropped for allergy tags, scaled to the requested servings, scored, ordered and
 * capped at five. The chosen ids and the search criteria are then saved as a search record and
 * queued for sync, and that record's row id becomes the response's searchId.
 */
package com.bravivik.app.data.repository

import com.bravivik.app.data.local.database.entity.BudgetSearchEntity
import com.bravivik.app.data.network.model.BudgetSearchResponse
import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.domain.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<BudgetSearchResponse>>.searchBudgetRecipesOffline(
    repository: OfflineRecipeRepository,
    budget: Double,
    servingSize: Int,
    dietaryRestrictions: List<String>?,
    userId: Int,
    favoriteCuisines: List<String>?,
    allergies: List<String>?
) {
    this.emit(Resource.Loading())
    // Success is emitted after the try, so an exception thrown by the collector (or its abort,
    // as in first()) is not caught here and followed by a second emit.
    val success = try {
        // Per-person figure from the raw budget, not from any recipe: a budget of 30.0 over 4
        // servings gives 7.5, which is stored in both the record and the response.
        val costPerPerson = budget / servingSize
        // Restrictions reach the DAO as one string joined by "%", so ["vegan", "gluten_free"]
        // becomes "vegan%gluten_free". A null list is sent as an empty string.
        val restrictionsString = dietaryRestrictions?.joinToString("%")
        val recipes = repository.recipeDao.getBudgetRecipes(budget, restrictionsString ?: "")
        val filteredRecipes = recipes.filter { recipe ->
            if (allergies != null) {
                // A recipe is dropped when its dietaryTags contain "contains_" plus any allergy,
                // so the allergy "nuts" excludes "contains_nuts". Null tags never exclude a
                // recipe.
                !allergies.any { recipe.dietaryTags?.contains("contains_$it") == true }
            } else true
        }
        val scoredRecipes = filteredRecipes.map { recipe ->
            val scalingFactor = servingSize.toDouble() / recipe.servings
            val scaledCost = (recipe.estimatedCost ?: 0.0) * scalingFactor
            var score = 0.0
            if (favoriteCuisines?.contains(recipe.cuisineType) == true) {
                score += 10
            }
            score += recipe.useCount * 2.0
            // An unrated recipe is scored as if rated 3.0, adding 9.0.
            score += (recipe.avgRating ?: 3.0) * 3.0
            // Cheaper recipes score higher: with a budget of 20.0 and a scaled cost of 12.0, (20 -
            // 12) / 20 * 5 adds 2.0. A recipe over budget gets a negative term, but it is removed
            // anyway by the filter after sorting.
            val costPenalty = (budget - scaledCost) / budget * 5.0
            score += costPenalty
            OfflineRecipeRepository.RecipeWithScore(recipe, scaledCost, scalingFactor, score)
        }.sortedWith(RecipeScoreComparator())
            .filter { it.scaledCost <= budget }
        // Only the first five recipes in comparator order are kept. Ingredients, categories and
        // creatorName are left null, and costPerPerson divides the scaled cost by the requested
        // servings.
        val topRecipes = scoredRecipes.take(5).map { scored ->
            Recipe(
                id = scored.recipe.id,
                name = scored.recipe.name,
                description = scored.recipe.description,
                instructions = scored.recipe.instructions,
                prepTime = scored.recipe.prepTime,
                cookTime = scored.recipe.cookTime,
                servings = scored.recipe.servings,
                difficultyLevel = scored.recipe.difficultyLevel,
                cuisineType = scored.recipe.cuisineType,
                mealType = scored.recipe.mealType,
                dietaryTags = scored.recipe.dietaryTags,
                estimatedCost = scored.recipe.estimatedCost,
                calories = scored.recipe.calories,
                protein = scored.recipe.protein,
                carbs = scored.recipe.carbs,
                fat = scored.recipe.fat,
                imageUrl = scored.recipe.imageUrl,
                createdBy = scored.recipe.createdBy,
                creatorName = null,
                isApproved = scored.recipe.isApproved,
                avgRating = scored.recipe.avgRating,
                reviewCount = scored.recipe.reviewCount,
                ingredients = null,
                categories = null,
                scaledCost = scored.scaledCost,
                scalingFactor = scored.scalingFactor,
                costPerPerson = scored.scaledCost / servingSize,
                adjustedServings = servingSize,
                createdAt = scored.recipe.createdAt
            )
        }
        val searchRecord = BudgetSearchEntity(
            userId = userId,
            budgetAmount = budget,
            servingSize = servingSize,
            costPerPerson = costPerPerson,
            selectedRecipes = topRecipes.map { it.id },
            searchCriteria = mapOf(
                "dietary_restrictions" to (dietaryRestrictions ?: emptyList()),
                "favorite_cuisines" to (favoriteCuisines ?: emptyList()),
                "allergies" to (allergies ?: emptyList())
            )
        )
        // The insert must run first so its row id can key the queued sync entry and become
        // searchId.
        val localId = repository.syncDao.insertBudgetSearch(searchRecord)
        repository.queueForSync("CREATE", "budget_search", localId.toString(), searchRecord)
        Resource.Success(
            BudgetSearchResponse(
                budget = budget,
                servingSize = servingSize,
                costPerPerson = costPerPerson,
                recipes = topRecipes,
                searchId = localId.toInt()
            )
        )
    } catch (e: Exception) {
        // Falls back to a fixed message when the exception has none.
        this.emit(Resource.Error(e.message ?: "Budget search failed"))
        return
    }
    this.emit(success)
}
