/*
 * Gives the queries over recipes and their ingredients. Most reads only return rows whose
 * approval_status is 1, while sync and count queries cover the whole table. searchRecipes applies
 * optional filters, a chosen sort and paging in one statement, and the update queries change use
 * counts, ratings and favourite flags in place without loading the row.
 */
package com.bravivik.app.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bravivik.app.data.local.database.entity.RecipeEntity
import com.bravivik.app.data.local.database.entity.RecipeIngredientEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RecipeDao {

    /**
     * Room re-emits this Flow whenever the recipes table changes.
     */
    @Query("SELECT * FROM recipes WHERE approval_status = 1")
    fun getAllApprovedRecipes(): Flow<List<RecipeEntity>>

    @Query("SELECT * FROM recipes WHERE recipe_id = :recipeId")
    suspend fun getRecipeById(recipeId: Int): RecipeEntity?

    @Query("""
        SELECT * FROM recipes 
        WHERE approval_status = 1 
        AND (:searchQuery IS NULL OR title LIKE '%' || :searchQuery || '%')
        AND (:mealType IS NULL OR meal_type = :mealType)
        AND (:cuisine IS NULL OR cuisine = :cuisine)
        AND (:maxCost IS NULL OR estimated_cost <= :maxCost)
        ORDER BY 
            CASE WHEN :sortBy = 'rating' THEN rating END DESC,
            CASE WHEN :sortBy = 'cost_low' THEN estimated_cost END ASC,
            CASE WHEN :sortBy = 'cost_high' THEN estimated_cost END DESC,
            CASE WHEN :sortBy = 'name' THEN title END ASC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * A null filter disables its clause. In ORDER BY each CASE yields NULL unless sortBy matches,
     * so only one key orders: with 'cost_low' the rows sort by ascending estimated_cost, and with
     * a value matching no CASE the order is undefined. With limit 20 and offset 20 the call
     * returns results 21 to 40.
     */
    suspend fun searchRecipes(
        searchQuery: String?,
        mealType: String?,
        cuisine: String?,
        maxCost: Double?,
        sortBy: String,
        limit: Int,
        offset: Int
    ): List<RecipeEntity>

    /**
     * The supplied string is a LIKE pattern fragment that must appear inside the recipe's
     * dietary_tags, so an empty string matches every recipe that has tags.
     */
    @Query("SELECT * FROM recipes WHERE approval_status = 1 AND estimated_cost <= :maxCost AND dietary_tags LIKE '%' || :dietaryTags || '%'")
    suspend fun getBudgetRecipes(maxCost: Double, dietaryTags: String): List<RecipeEntity>

    /**
     * In SQLite NULL sorts lowest, so with DESC the recipes never used come after every used one.
     */
    @Query("SELECT * FROM recipes WHERE approval_status = 1 ORDER BY last_used_at DESC LIMIT 20")
    fun getRecentlyUsedRecipes(): Flow<List<RecipeEntity>>

    @Query("SELECT * FROM recipes WHERE approval_status = 1 AND is_favorite = 1")
    fun getFavoriteRecipes(): Flow<List<RecipeEntity>>

    /**
     * On a clashing recipe_id the old row is deleted and the new one inserted; the result is the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecipe(recipe: RecipeEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecipes(recipes: List<RecipeEntity>)

    @Update
    suspend fun updateRecipe(recipe: RecipeEntity)

    @Delete
    suspend fun deleteRecipe(recipe: RecipeEntity)

    @Query("DELETE FROM recipes WHERE recipe_id = :recipeId")
    suspend fun deleteRecipeById(recipeId: Int)

    /**
     * The rating column is overwritten with the value passed, not averaged, while rating_count
     * grows by one, so a count of 4 becomes 5 and the caller must supply the already combined
     * rating.
     */
    @Query("UPDATE recipes SET rating = :rating, rating_count = rating_count + 1 WHERE recipe_id = :recipeId")
    suspend fun updateRating(recipeId: Int, rating: Double)

    /**
     * The timestamp defaults to the current time in milliseconds and also drives
     * getRecentlyUsedRecipes.
     */
    @Query("UPDATE recipes SET use_count = use_count + 1, last_used_at = :timestamp WHERE recipe_id = :recipeId")
    suspend fun incrementUseCount(recipeId: Int, timestamp: Long = System.currentTimeMillis())

    @Query("UPDATE recipes SET is_favorite = :isFavorite WHERE recipe_id = :recipeId")
    suspend fun updateFavoriteStatus(recipeId: Int, isFavorite: Boolean)

    // Sync operations
    @Query("SELECT * FROM recipes WHERE (updated_at > :timestamp OR last_synced_at IS NULL) LIMIT :limit")
    suspend fun getUnsyncedRecipes(timestamp: Long, limit: Int = 50): List<RecipeEntity>

    @Query("UPDATE recipes SET last_synced_at = :timestamp WHERE recipe_id IN (:recipeIds)")
    suspend fun markRecipesSynced(recipeIds: List<Int>, timestamp: Long = System.currentTimeMillis())

    /**
     * Counts every recipe regardless of approval status.
     */
    @Query("SELECT COUNT(*) FROM recipes")
    suspend fun getRecipeCount(): Int

    /**
     * Matches getUnsyncedRecipes without its limit or any user filter.
     */
    @Query("SELECT COUNT(*) FROM recipes WHERE (updated_at > :timestamp OR last_synced_at IS NULL)")
    suspend fun getUnsyncedRecipeCount(timestamp: Long): Int

    // Recipe ingredients operations
    @Query("SELECT * FROM recipe_ingredients WHERE recipe_id = :recipeId ORDER BY sort_order")
    suspend fun getRecipeIngredients(recipeId: Int): List<RecipeIngredientEntity>

    /**
     * Existing ingredient rows with the same key are replaced rather than duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecipeIngredients(ingredients: List<RecipeIngredientEntity>)
}
