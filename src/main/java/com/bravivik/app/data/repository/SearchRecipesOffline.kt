package com.bravivik.app.data.repository

import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.domain.util.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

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
    // The repository's own search is the one callers reach: it also matches the description.
    this.emitAll(repository.searchRecipesOffline(query, mealType, cuisine, maxCost, sortBy, page, perPage))
}
