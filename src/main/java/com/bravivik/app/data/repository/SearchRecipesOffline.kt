package com.bravivik.app.data.repository

import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.domain.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<List<Recipe>>>.searchRecipesOffline(
    repository: OfflineRecipeRepository,
    page: Int,
    perPage: Int,
    query: String?,
    mealType: String?,
    cuisine: String?,
    maxCost: Double?,
    sortBy: String?
) {
    this.emit(Resource.Loading())
    try {
        // Pages are 1-based, so page 3 with perPage 20 skips 40 rows. Page 0 gives a negative
        // offset.
        val offset = (page - 1) * perPage
        val localRecipes = repository.recipeDao.searchRecipes(query, mealType, cuisine, maxCost, sortBy, perPage, offset)
        this.emit(Resource.Success(localRecipes.map { repository.toApiModel(it) }))
    } catch (e: Exception) {
        this.emit(Resource.Error(e.message ?: "Search failed"))
    }
}
