/*
 * Turns a flow of stored recipe entity lists into a flow of recipe model lists for collectors.
 */
package com.bravivik.app.data.repository

import com.bravivik.app.data.local.database.entity.RecipeEntity
import com.bravivik.app.data.network.model.Recipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentlyUsedRecipesFlow(
    private val flow: Flow<List<RecipeEntity>>,
    private val repository: OfflineRecipeRepository
) : Flow<List<Recipe>> {
    /**
     * Every collect call subscribes to the wrapped flow again with a fresh converting collector,
     * so separate collectors never share conversion work.
     */
    override suspend fun collect(collector: FlowCollector<List<Recipe>>) {
        flow.collect(RecentlyUsedRecipesCollector(collector, repository))
    }
}
