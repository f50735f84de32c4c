package com.bravivik.app.data.repository

import com.bravivik.app.data.local.database.dao.MealPlanDao
import com.bravivik.app.data.local.database.dao.RecipeDao
import com.bravivik.app.data.local.database.dao.SyncDao
import com.bravivik.app.data.local.database.entity.BudgetSearchEntity
import com.bravivik.app.data.local.database.entity.MealPlanEntity
import com.bravivik.app.data.local.database.entity.RecipeEntity
import com.bravivik.app.data.local.database.entity.SyncQueueEntity
import com.bravivik.app.data.network.model.BudgetSearchResponse
import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.domain.util.Resource
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Reads come from local DAOs only. Writes update the local tables and also queue a sync item for
 * the server.
 */
@Singleton
class OfflineRecipeRepository @Inject constructor(
    internal val recipeDao: RecipeDao,
    internal val syncDao: SyncDao,
    private val mealPlanDao: MealPlanDao,
    private val gson: Gson = Gson()
) {
    // ==================== BUDGET SEARCH ====================

    /**
     * Search recipes by budget from local database
     */
    suspend fun searchBudgetRecipesOffline(
        userId: Int,
        budget: Double,
        servingSize: Int,
        dietaryRestrictions: List<String>? = null,
        favoriteCuisines: List<String>? = null,
        allergies: List<String>? = null
    ): Flow<Resource<BudgetSearchResponse>> = flow {
        // The search, its saved record and its sync item are the work of the FlowCollector
        // extension in SearchBudgetRecipesOffline.kt.
        this.searchBudgetRecipesOffline(this@OfflineRecipeRepository, budget, servingSize, dietaryRestrictions, userId, favoriteCuisines, allergies)
    }

    // ==================== RECIPE BROWSING ====================

    /**
     * Get all approved recipes from local database
     */
    fun getAllRecipes(): Flow<List<Recipe>> {
        return AllRecipesFlow(recipeDao.getAllApprovedRecipes(), this)
    }

    /**
     * Search recipes with filters from local database
     */
    suspend fun searchRecipesOffline(
        query: String? = null,
        mealType: String? = null,
        cuisine: String? = null,
        maxCost: Double? = null,
        sortBy: String? = null,
        page: Int = 1,
        perPage: Int = 20
    ): Flow<Resource<List<Recipe>>> = flow {
        emit(Resource.Loading())

        val result: Resource<List<Recipe>> = try {
            var recipes = recipeDao.getAllApprovedRecipes().first()

            if (query != null) {
                recipes = recipes.filter { recipe ->
                    recipe.name.contains(query, ignoreCase = true) ||
                            recipe.description?.contains(query, ignoreCase = true) == true
                }
            }

            if (mealType != null) {
                recipes = recipes.filter { it.mealType == mealType }
            }

            if (cuisine != null) {
                recipes = recipes.filter { it.cuisineType == cuisine }
            }

            if (maxCost != null) {
                // Cost here is the whole recipe (per-serving cost × servings), not scaled to a
                // serving size as in the budget search.
                recipes = recipes.filter { (it.estimatedCost ?: 0.0) * it.servings <= maxCost }
            }

            // A null or unrecognised sortBy falls back to newest first.
            recipes = when (sortBy) {
                "cost_asc" -> recipes.sortedBy { (it.estimatedCost ?: 0.0) * it.servings }
                "cost_desc" -> recipes.sortedByDescending { (it.estimatedCost ?: 0.0) * it.servings }
                "rating_desc" -> recipes.sortedByDescending { it.avgRating ?: 0.0 }
                "popularity" -> recipes.sortedByDescending { it.useCount }
                else -> recipes.sortedByDescending { it.createdAt }
            }

            // Floor page at 0 so the subList start index is never negative
            val safePage = (page - 1).coerceAtLeast(0)
            // Pages are 1-based, and page 0 or below is treated as page 1. Page 3 with perPage 20
            // takes indices 40 until 60, clipped to the list size, and a page past the end yields
            // an empty list.
            val fromIndex = (safePage * perPage).coerceAtMost(recipes.size)
            val toIndex = ((safePage + 1) * perPage).coerceAtMost(recipes.size)
            val paginatedRecipes = recipes.subList(fromIndex, toIndex)

            Resource.Success(paginatedRecipes.map { it.toApiModel() })

        } catch (e: Exception) {
            Resource.Error(e.message ?: "Failed to search recipes")
        }
        emit(result)
    }

    /**
     * Get recipe by ID from local database
     */
    suspend fun getRecipeById(recipeId: Int): Flow<Resource<Recipe>> = flow {
        emit(Resource.Loading())

        val result: Resource<Recipe> = try {
            val recipe = recipeDao.getRecipeById(recipeId)
            if (recipe != null) {
                // useCount was read before this increment, so the queued value is the old count
                // plus 1. It is an absolute value, not a delta.
                recipeDao.incrementUseCount(recipeId)
                queueForSync("UPDATE", "recipe_usage", recipeId.toString(),
                    mapOf("use_count" to recipe.useCount + 1))
                Resource.Success(recipe.toApiModel())
            } else {
                Resource.Error("Recipe not found")
            }
        } catch (e: Exception) {
            Resource.Error(e.message ?: "Failed to load recipe")
        }
        emit(result)
    }

    // ==================== FAVORITES ====================

    /**
     * Toggle favorite status
     */
    suspend fun toggleFavorite(recipeId: Int): Flow<Resource<Boolean>> = flow {
        emit(Resource.Loading())

        val result: Resource<Boolean> = try {
            val recipe = recipeDao.getRecipeById(recipeId)
            if (recipe != null) {
                // The new status is the inverse of the value read just now, so two overlapping
                // toggles can both write the same result.
                val newStatus = !recipe.isFavorite
                recipeDao.updateFavoriteStatus(recipeId, newStatus)

                queueForSync("UPDATE", "recipe_favorite", recipeId.toString(),
                    mapOf("is_favorite" to newStatus))

                Resource.Success(newStatus)
            } else {
                Resource.Error("Recipe not found")
            }
        } catch (e: Exception) {
            Resource.Error(e.message ?: "Failed to update favorite")
        }
        emit(result)
    }

    /**
     * Get favorite recipes
     */
    fun getFavoriteRecipes(): Flow<List<Recipe>> {
        return FavoriteRecipesFlow(recipeDao.getFavoriteRecipes(), this)
    }

    /**
     * Get recently used recipes
     */
    fun getRecentlyUsedRecipes(): Flow<List<Recipe>> {
        return RecentlyUsedRecipesFlow(recipeDao.getRecentlyUsedRecipes(), this)
    }

    // ==================== RATINGS ====================

    /**
     * Submit rating for a recipe
     */
    suspend fun addRecipeRating(recipeId: Int, rating: Int): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading())

        val result: Resource<Unit> = try {
            val recipe = recipeDao.getRecipeById(recipeId)
            if (recipe != null) {
                val currentAvg = recipe.avgRating ?: 0.0
                val currentCount = recipe.reviewCount
                // This is a running mean. An average of 4.0 over 3 reviews plus a rating of 5
                // gives (12 + 5) / 4 = 4.25. With no prior reviews the result is just the new
                // rating.
                val newAvg = ((currentAvg * currentCount) + rating) / (currentCount + 1)

                recipeDao.updateRating(recipeId, newAvg)

                // Appending the current millis to the entity ID keeps repeated ratings of one
                // recipe as separate queue items.
                queueForSync("CREATE", "recipe_review", "${recipeId}_${System.currentTimeMillis()}",
                    mapOf("recipe_id" to recipeId, "rating" to rating))

                Resource.Success(Unit)
            } else {
                Resource.Error("Recipe not found")
            }
        } catch (e: Exception) {
            Resource.Error(e.message ?: "Failed to submit rating")
        }
        emit(result)
    }

    // ==================== BUDGET HISTORY ====================

    /**
     * Get budget search by ID
     */
    suspend fun getBudgetSearchById(searchId: Int): BudgetSearchEntity? {
        return syncDao.getBudgetSearchById(searchId)
    }

    /**
     * Get recent budget searches
     */
    fun getRecentBudgetSearches(userId: Int, limit: Int = 10): Flow<List<BudgetSearchEntity>> {
        return syncDao.getBudgetSearchesByUser(userId).map { it.take(limit) }
    }

    // ==================== HELPERS ====================

    internal suspend fun queueForSync(action: String, entityType: String, entityId: String, data: Any?) {
        // data is serialized to JSON here. lastAttempt stays null until a sync attempt is made.
        val syncEntity = SyncQueueEntity(
            action = action,
            entityType = entityType,
            entityId = entityId,
            data = gson.toJson(data),
            lastAttempt = null
        )
        syncDao.insertSyncItem(syncEntity)
    }

    internal fun toApiModel(recipe: RecipeEntity): Recipe = recipe.toApiModel()

    /**
     * The arguments are positional and must stay in Recipe's constructor order. Nulls fill fields
     * with no local column, and lastUsed is passed as a string.
     */
    private fun RecipeEntity.toApiModel(): Recipe {
        return Recipe(
            this.id,
            this.name,
            this.description,
            this.instructions,
            this.prepTime,
            this.cookTime,
            this.servings,
            this.difficultyLevel,
            this.cuisineType,
            this.mealType,
            this.dietaryTags,
            this.estimatedCost,
            this.calories,
            this.protein,
            this.carbs,
            this.fat,
            this.imageUrl,
            this.createdBy,
            null,
            this.isApproved,
            this.avgRating,
            this.reviewCount,
            null,
            null,
            null,
            null,
            null,
            null,
            this.createdAt,
            this.isFavorite,
            this.useCount,
            this.lastUsed?.toString()
        )
    }

    /**
     * Pairs an entity with its scaled cost and score so filtering and sorting need no
     * recomputation.
     */
    data class RecipeWithScore(
        val recipe: RecipeEntity,
        val scaledCost: Double,
        val scalingFactor: Double,
        val score: Double
    )

    // ==================== MEAL PLANNER ====================

    /**
     * Get meal plan for week offline
     */
    suspend fun getMealPlanForWeek(userId: Int, weekStart: String): MealPlanEntity? {
        return mealPlanDao.getMealPlanByWeek(userId, weekStart)
    }

    /**
     * Save meal plan offline
     */
    suspend fun saveMealPlan(mealPlan: MealPlanEntity) {
        mealPlanDao.insertMealPlan(mealPlan)
    }

    /**
     * Add meal to meal plan offline
     */
    suspend fun addMealToPlan(weekId: String, day: String, mealType: String, recipeId: Int) {
        // The plan is found under the same week key getMealPlanForWeek uses; each day holds one
        // recipe per meal type, so a new choice replaces the slot's earlier one.
        val mealPlan = mealPlanDao.getMealPlanByWeekStart(weekId)
        if (mealPlan != null) {
            val meals = mealPlan.meals.toMutableMap()
            meals[day] = (meals[day] ?: emptyMap()) + (mealType to recipeId)
            mealPlanDao.updateMealPlan(mealPlan.copy(meals = meals, updatedAt = System.currentTimeMillis()))
        }
        // The insert key is week_day_mealType, but the delete key below also appends recipeId, so
        // the two IDs differ for the same slot.
        queueForSync("INSERT", "meal_plan_entry", "${weekId}_${day}_${mealType}", mapOf(
            "weekId" to weekId,
            "day" to day,
            "mealType" to mealType,
            "recipeId" to recipeId
        ))
    }

    /**
     * Remove meal from meal plan offline
     */
    suspend fun removeMealFromPlan(weekId: String, day: String, mealType: String, recipeId: Int) {
        // A day left without meals is dropped, so a plan with no meals has an empty map.
        val mealPlan = mealPlanDao.getMealPlanByWeekStart(weekId)
        if (mealPlan != null) {
            val meals = mealPlan.meals.toMutableMap()
            val dayMeals = (meals[day] ?: emptyMap()) - mealType
            if (dayMeals.isEmpty()) meals.remove(day) else meals[day] = dayMeals
            mealPlanDao.updateMealPlan(mealPlan.copy(meals = meals, updatedAt = System.currentTimeMillis()))
        }
        queueForSync("DELETE", "meal_plan_entry", "${weekId}_${day}_${mealType}_${recipeId}",
            emptyMap<String, Any>())
    }

    /**
     * Clear meal plan for week offline
     */
    suspend fun clearMealPlanForWeek(planId: Int) {
        // The local row is removed first. If that throws, no sync item is queued.
        mealPlanDao.deleteMealPlanById(planId)
        queueForSync("DELETE", "meal_plan_week", planId.toString(), emptyMap<String, Any>())
    }

    /**
     * Calculate used budget from meal plan
     */
    suspend fun calculateUsedBudget(weekId: String): Double {
        // Sums the estimated cost of every planned recipe; a recipe planned twice counts twice.
        val mealPlan = mealPlanDao.getMealPlanByWeekStart(weekId) ?: return 0.0
        return mealPlan.meals.values.sumOf { dayMeals ->
            dayMeals.values.sumOf { recipeId -> recipeDao.getRecipeById(recipeId)?.estimatedCost ?: 0.0 }
        }
    }

    /**
     * Get weekly budget
     */
    suspend fun getWeeklyBudget(): Double {
        // Default value
        return 50.0
    }

    /**
     * Set weekly budget (queued for sync when online)
     */
    suspend fun setWeeklyBudget(budget: Double) {
        // Queued as a user settings update that will sync to the server
        queueForSync("UPDATE", "user_budget", "weekly", mapOf("budget" to budget))
    }

    /**
     * Generate shopping list offline from meal plan
     */
    suspend fun generateShoppingListFromMealPlan(
        userId: Int,
        weekStart: String
    ): List<ShoppingListItem> {
        // 1. Get meal plan for week
        val mealPlan = getMealPlanForWeek(userId, weekStart)

        val shoppingList = mutableListOf<ShoppingListItem>()

        // 2. Sum each ingredient's quantity over the planned recipes
        val ingredientMap = mutableMapOf<String, Double>()
        val ingredientDetails = mutableMapOf<String, RecipeIngredient>()

        if (mealPlan != null) {
            // meals maps a day to its meal slots and recipe IDs. Keying by ingredient name means
            // an ingredient used by several planned recipes yields one item with the summed
            // quantity. A missing plan returns an empty list.
            mealPlan.meals.values.forEach { dayMeals: Map<String, Int> ->
                dayMeals.values.forEach { recipeId ->
                    getRecipeIngredients(recipeId).forEach { ingredient ->
                        ingredientMap[ingredient.name] = (ingredientMap[ingredient.name] ?: 0.0) + ingredient.quantity
                        ingredientDetails.putIfAbsent(ingredient.name, ingredient)
                    }
                }
            }
        }

        // 3. Convert to shopping list items
        ingredientMap.forEach { (name, quantity) ->
            shoppingList.add(
                ShoppingListItem(
                    name = name,
                    quantity = quantity,
                    unit = ingredientDetails[name]?.unit ?: "unit",
                    category = ingredientDetails[name]?.category ?: "grocery",
                    isPurchased = false
                )
            )
        }

        return shoppingList
    }

    /**
     * Helper method to get ingredients from a recipe
     */
    private suspend fun getRecipeIngredients(recipeId: Int): List<RecipeIngredient> {
        // Reads the recipe's stored recipe_ingredients rows in their sort order
        return recipeDao.getRecipeIngredients(recipeId).map {
            RecipeIngredient(
                name = it.ingredientName,
                quantity = it.quantity,
                unit = it.unit ?: "unit",
                category = it.category ?: "grocery"
            )
        }
    }

    /**
     * Get recent meal plan activity
     */
    suspend fun getRecentMealPlanActivity(limit: Int): List<String> {
        // The activities addActivity queued, newest first
        return syncDao.getSyncItemsByType("activity", limit).mapNotNull { item ->
            gson.fromJson(item.data, Map::class.java)?.get("activity") as? String
        }
    }

    /**
     * Add activity to log
     */
    suspend fun addActivity(activity: String) {
        queueForSync("INSERT", "activity", System.currentTimeMillis().toString(), mapOf(
            "activity" to activity,
            "timestamp" to System.currentTimeMillis()
        ))
    }

    // ==================== HELPER DATA CLASSES ====================

    /**
     * Recipe ingredient data class
     */
    data class RecipeIngredient(
        val name: String,
        val quantity: Double,
        val category: String = "grocery",
        val unit: String
    )

    /**
     * Shopping list item data class
     */
    data class ShoppingListItem(
        val name: String,
        val quantity: Double,
        val unit: String,
        val category: String,
        val isPurchased: Boolean
    )
}
