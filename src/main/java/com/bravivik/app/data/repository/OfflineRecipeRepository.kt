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
    private val recipeDao: RecipeDao,
    private val syncDao: SyncDao,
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
        emit(Resource.Loading())

        fun calculateMatchScore(
            recipe: RecipeEntity,
            scaledCost: Double,
            budget: Double,
            restrictions: List<String>?,
            cuisines: List<String>?,
            allergies: List<String>?
        ): Double {
            var score = 0.0

            // Spending closer to the budget scores higher, worth up to 0.4. A budget of 0 or below
            // gives no utilization credit instead of dividing by zero.
            val budgetUtilization = if (budget > 0) {
                (scaledCost / budget).coerceAtMost(1.0)
            } else {
                0.0
            }
            score += budgetUtilization * 0.4

            // A missing rating counts as 0, and 5 stars earns the full 0.3.
            score += ((recipe.avgRating ?: 0.0) / 5.0) * 0.3
            // The popularity term grows logarithmically. useCount 20 gives ln(21) ≈ 3.04, then
            // 0.304 × 0.2 ≈ 0.061. The cap of 10 is only reached near useCount 22025.
            score += kotlin.math.ln1p(recipe.useCount.toDouble()).coerceAtMost(10.0) / 10.0 * 0.2

            if (cuisines != null && recipe.cuisineType in cuisines) {
                score += 0.1
            }

            if (restrictions != null && recipe.dietaryTags != null) {
                // dietaryTags holds a JSON string array. A null parse result becomes an empty
                // list. Malformed JSON throws and reaches the outer catch, so the whole search
                // emits Error.
                val recipeTags = gson.fromJson(recipe.dietaryTags, Array<String>::class.java)?.toList() ?: emptyList()
                if (recipeTags.any { it in restrictions }) {
                    score += 0.1
                }
            }

            if (allergies != null && recipe.dietaryTags != null) {
                val recipeTags = gson.fromJson(recipe.dietaryTags, Array<String>::class.java)?.toList() ?: emptyList()
                if (recipeTags.any { it in allergies }) {
                    // Allergies are matched against dietaryTags, the same tags that earn the
                    // restriction bonus. The 0.5 penalty caps a matching recipe's raw score at
                    // 0.6.
                    score -= 0.5
                }
            }

            // The raw score can reach 1.1 with both 0.1 bonuses, or drop below 0 after the allergy
            // penalty, so it is clamped to 0..1.
            return score.coerceIn(0.0, 1.0)
        }

        try {
            // first() takes a single snapshot so the search finishes instead of tracking later
            // database changes.
            val recipes = recipeDao.getRecipesByBudget(
                maxCost = budget,
                dietaryPreferences = dietaryRestrictions
            ).first()

            val scoredRecipes = recipes
                .map { recipe ->
                    // Guard against zero servings
                    val scalingFactor = if (recipe.servings > 0) {
                        servingSize.toDouble() / recipe.servings.toDouble()
                    } else {
                        1.0
                    }
                    // With servings above 0 this reduces to estimatedCost × servingSize, so
                    // estimatedCost is a per-serving price. For example, 2.50 per serving, a
                    // recipe for 4 and servingSize 6 gives 2.50 × 4 × 1.5 = 15.0. When servings is
                    // 0 the factor is 1.0 and the cost is always 0, so such recipes always pass
                    // the budget filter.
                    val scaledCost = (recipe.estimatedCost ?: 0.0) * recipe.servings * scalingFactor

                    RecipeWithScore(
                        recipe = recipe,
                        scaledCost = scaledCost,
                        scalingFactor = scalingFactor,
                        score = calculateMatchScore(
                            recipe = recipe,
                            scaledCost = scaledCost,
                            budget = budget,
                            restrictions = dietaryRestrictions,
                            cuisines = favoriteCuisines,
                            allergies = allergies
                        )
                    )
                }
                .filter { it.scaledCost <= budget }
                .sortedByDescending { it.score }

            // The recipe order here follows the score sort, highest score first.
            val response = BudgetSearchResponse(
                success = true,
                recipes = scoredRecipes.map { it.recipe.toApiModel() },
                totalRecipes = scoredRecipes.size,
                adjustedForServings = servingSize
            )

            // Save search locally for offline availability
            val totalCost = scoredRecipes.sumOf { it.scaledCost }

            // totalCost sums the scaled cost of every matching recipe, not the cost of one chosen
            // meal.
            val searchEntity = BudgetSearchEntity(
                id = 0, // Auto-generated
                userId = userId,
                requestedBudget = budget,
                servingSize = servingSize,
                dietaryRestrictions = gson.toJson(dietaryRestrictions),
                searchResults = gson.toJson(response),
                totalCost = totalCost
            )
            // The search is saved before Success is emitted. If the save throws, the caller
            // receives Error even though scoring succeeded.
            syncDao.saveBudgetSearch(searchEntity)

            emit(Resource.Success(response))

        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Budget search failed"))
        }
    }

    // ==================== RECIPE BROWSING ====================

    /**
     * Get all approved recipes from local database
     */
    fun getAllRecipes(): Flow<List<Recipe>> {
        return recipeDao.getAllApprovedRecipes()
            .map { recipes -> recipes.map { it.toApiModel() } }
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

        try {
            var recipes = recipeDao.getAllApprovedRecipes().first()

            if (query != null) {
                recipes = recipes.filter { recipe ->
                    recipe.name.contains(query, ignoreCase = true) ||
                            recipe.description.contains(query, ignoreCase = true)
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

            emit(Resource.Success(paginatedRecipes.map { it.toApiModel() }))

        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to search recipes"))
        }
    }

    /**
     * Get recipe by ID from local database
     */
    suspend fun getRecipeById(recipeId: Int): Flow<Resource<Recipe>> = flow {
        emit(Resource.Loading())

        try {
            val recipe = recipeDao.getRecipeById(recipeId)
            if (recipe != null) {
                // useCount was read before this increment, so the queued value is the old count
                // plus 1. It is an absolute value, not a delta.
                recipeDao.incrementUseCount(recipeId)
                queueForSync("UPDATE", "recipe_usage", recipeId.toString(),
                    mapOf("use_count" to recipe.useCount + 1))
                emit(Resource.Success(recipe.toApiModel()))
            } else {
                emit(Resource.Error("Recipe not found"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to load recipe"))
        }
    }

    // ==================== FAVORITES ====================

    /**
     * Toggle favorite status
     */
    suspend fun toggleFavorite(recipeId: Int): Flow<Resource<Boolean>> = flow {
        emit(Resource.Loading())

        try {
            val recipe = recipeDao.getRecipeById(recipeId)
            if (recipe != null) {
                // The new status is the inverse of the value read just now, so two overlapping
                // toggles can both write the same result.
                val newStatus = !recipe.isFavorite
                recipeDao.updateFavoriteStatus(recipeId, newStatus)

                queueForSync("UPDATE", "recipe_favorite", recipeId.toString(),
                    mapOf("is_favorite" to newStatus))

                emit(Resource.Success(newStatus))
            } else {
                emit(Resource.Error("Recipe not found"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to update favorite"))
        }
    }

    /**
     * Get favorite recipes
     */
    fun getFavoriteRecipes(): Flow<List<Recipe>> {
        return recipeDao.getFavoriteRecipes()
            .map { recipes -> recipes.map { it.toApiModel() } }
    }

    /**
     * Get recently used recipes
     */
    fun getRecentlyUsedRecipes(): Flow<List<Recipe>> {
        return recipeDao.getRecentlyUsedRecipes()
            .map { recipes -> recipes.map { it.toApiModel() } }
    }

    // ==================== RATINGS ====================

    /**
     * Submit rating for a recipe
     */
    suspend fun addRecipeRating(recipeId: Int, rating: Int): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading())

        try {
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

                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error("Recipe not found"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to submit rating"))
        }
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
        return syncDao.getBudgetSearchesByUser(userId)
    }

    // ==================== HELPERS ====================

    private suspend fun queueForSync(action: String, entityType: String, entityId: String, data: Any?) {
        // data is serialized to JSON here. errorMessage stays null until a sync attempt fails.
        val syncEntity = SyncQueueEntity(
            action = action,
            entityType = entityType,
            entityId = entityId,
            data = gson.toJson(data),
            errorMessage = null
        )
        syncDao.insertSyncItem(syncEntity)
    }

    /**
     * The arguments are positional and must stay in Recipe's constructor order. Nulls fill fields
     * with no local column, and lastUsed is passed as a string.
     */
    private fun com.bravivik.app.data.local.database.entity.RecipeEntity.toApiModel(): Recipe {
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
    private data class RecipeWithScore(
        val recipe: com.bravivik.app.data.local.database.entity.RecipeEntity,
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
        // Placeholder: not computed from recipe costs yet
        return 0.0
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

        // 2. One placeholder ingredient per planned recipe ID
        val ingredientMap = mutableMapOf<String, Double>()

        if (mealPlan != null) {
            // meals maps a day to its meal slots and recipe IDs. Keying by recipe ID means a
            // recipe planned several times yields one item with quantity 1.0. A missing plan
            // returns an empty list.
            mealPlan.meals.values.forEach { dayMeals: Map<String, Int> ->
                dayMeals.values.forEach { recipeId ->
                    ingredientMap["Sample Ingredient $recipeId"] = 1.0
                }
            }
        }

        // 3. Convert to shopping list items
        ingredientMap.forEach { (name, quantity) ->
            shoppingList.add(
                ShoppingListItem(
                    name = name,
                    quantity = quantity,
                    unit = "unit",
                    category = "grocery",
                    isPurchased = false
                )
            )
        }

        return shoppingList
    }

    /**
     * Helper method to get ingredients from a recipe (placeholder for now)
     */
    private suspend fun getRecipeIngredients(recipeId: Int): List<RecipeIngredient> {
        // Returns a single placeholder ingredient
        return listOf(
            RecipeIngredient(
                name = "ingredient_$recipeId",
                quantity = 1.0,
                unit = "unit"
            )
        )
    }

    /**
     * Get recent meal plan activity
     */
    suspend fun getRecentMealPlanActivity(limit: Int): List<String> {
        // Fixed sample list of recent meal plan actions
        return listOf(
            "Created meal plan for this week",
            "Added Chicken Stir Fry to Monday Dinner",
            "Generated shopping list",
            "Updated weekly budget to $60.00"
        )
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
