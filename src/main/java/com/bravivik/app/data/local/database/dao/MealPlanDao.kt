/*
 * Gives read, write and sync queries over the meal_plans table. Callers either observe plans
 * through Flows, which Room re-emits whenever the table changes, or fetch them once from suspend
 * functions. Sync code takes rows changed after a timestamp or never synced, uploads them, and
 * then stamps their ids with markMealPlansSynced.
 */
package com.bravivik.app.data.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bravivik.app.data.local.database.entity.MealPlanEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MealPlanDao {

    @Query("SELECT * FROM meal_plans WHERE user_id = :userId ORDER BY week_start DESC")
    fun getMealPlansByUser(userId: Int): Flow<List<MealPlanEntity>>

    /**
     * Returns null when no plan has this id.
     */
    @Query("SELECT * FROM meal_plans WHERE plan_id = :planId")
    suspend fun getMealPlanById(planId: Int): MealPlanEntity?

    @Query("SELECT * FROM meal_plans WHERE user_id = :userId AND week_start = :weekStart")
    suspend fun getMealPlanByWeek(userId: Int, weekStart: String): MealPlanEntity?

    @Query("SELECT * FROM meal_plans WHERE week_start = :weekStart ORDER BY plan_id DESC LIMIT 1")
    suspend fun getMealPlanByWeekStart(weekStart: String): MealPlanEntity?

    @Query("SELECT * FROM meal_plans WHERE user_id = :userId AND is_active = 1 LIMIT 1")
    suspend fun getActiveMealPlan(userId: Int): MealPlanEntity?

    @Query("SELECT * FROM meal_plans WHERE user_id = :userId AND is_active = 1 LIMIT 1")
    fun getActiveMealPlanFlow(userId: Int): Flow<MealPlanEntity?>

    /**
     * With REPLACE, a plan whose plan_id already exists is deleted and inserted again; the
     * returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMealPlan(mealPlan: MealPlanEntity): Long

    /**
     * Update and delete match rows by primary key, so an entity whose id has no row changes
     * nothing.
     */
    @Update
    suspend fun updateMealPlan(mealPlan: MealPlanEntity)

    @Delete
    suspend fun deleteMealPlan(mealPlan: MealPlanEntity)

    @Query("DELETE FROM meal_plans WHERE plan_id = :planId")
    suspend fun deleteMealPlanById(planId: Int)

    // Deactivate all other plans when setting a new active plan
    @Query("UPDATE meal_plans SET is_active = 0 WHERE user_id = :userId AND plan_id != :activePlanId")
    suspend fun deactivateOtherPlans(userId: Int, activePlanId: Int)

    // Sync operations
    @Query("SELECT * FROM meal_plans WHERE user_id = :userId AND (updated_at > :timestamp OR last_synced_at IS NULL) LIMIT :limit")
    suspend fun getUnsyncedMealPlans(userId: Int, timestamp: Long, limit: Int = 20): List<MealPlanEntity>

    /**
     * Only the listed ids are stamped; once last_synced_at is set and updated_at is not later than
     * the caller's timestamp, a plan drops out of getUnsyncedMealPlans.
     */
    @Query("UPDATE meal_plans SET last_synced_at = :timestamp WHERE plan_id IN (:planIds)")
    suspend fun markMealPlansSynced(planIds: List<Int>, timestamp: Long = System.currentTimeMillis())

    // Analytics and queries
    @Query("SELECT COUNT(*) FROM meal_plans WHERE user_id = :userId")
    suspend fun getMealPlanCount(userId: Int): Int

    /**
     * Uses the same predicate as getUnsyncedMealPlans but has no limit, so it can report 35 while
     * one fetch returns only 20.
     */
    @Query("SELECT COUNT(*) FROM meal_plans WHERE user_id = :userId AND (updated_at > :timestamp OR last_synced_at IS NULL)")
    suspend fun getUnsyncedMealPlanCount(userId: Int, timestamp: Long): Int
}
