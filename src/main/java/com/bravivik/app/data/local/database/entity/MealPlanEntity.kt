package com.bravivik.app.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.bravivik.app.data.local.database.Converters

/**
 * 週計劃本地緩存實體
 */
@Entity(tableName = "meal_plan_cache")
@TypeConverters(Converters::class)
data class MealPlanEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    
    val userId: Int,
    val weekStartDate: String,
    val weekEndDate: String,
    val totalCost: Double?,
    val isActive: Boolean = true,
    
    // 詳細的週計劃數據
    val meals: Map<String, Map<String, Int>>,
    val createdAt: Long = System.currentTimeMillis(),
    val lastSynced: Long = System.currentTimeMillis()
)
