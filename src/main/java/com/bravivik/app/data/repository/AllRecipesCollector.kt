/*
 * Lets a downstream collector of recipe lists receive lists of stored recipe entities instead.
 */
package com.bravivik.app.data.repository

import com.bravivik.app.data.local.database.entity.RecipeEntity
import com.bravivik.app.data.network.model.Recipe
import kotlinx.coroutines.flow.FlowCollector

class AllRecipesCollector(
    private val collector: FlowCollector<List<Recipe>>,
    private val repository: OfflineRecipeRepository
) : FlowCollector<List<RecipeEntity>> {
    /**
     * Converts each entity in order, then forwards the whole list as one emission; an empty list
     * is forwarded as empty.
     */
    override suspend fun emit(value: List<RecipeEntity>) {
        collector.emit(value.map { repository.toApiModel(it) })
    }
}
