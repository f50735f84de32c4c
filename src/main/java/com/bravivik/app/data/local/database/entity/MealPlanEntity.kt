package com.bravivik.app.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.bravivik.app.data.local.database.converters.Converters

/**
 * 週計劃本地緩存實體
 */
@Entity(tableName = "meal_plans")
@TypeConverters(Converters::class)
data class MealPlanEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "plan_id")
    val id: Int = 0,
    
    @ColumnInfo(name = "user_id")
    val userId: Int,
    @ColumnInfo(name = "week_start")
    val weekStartDate: String,
    val weekEndDate: String,
    val totalCost: Double?,
    @ColumnInfo(name = "is_active")
    val isActive: Boolean = true,
    
    // 詳細的週計劃數據
    val meals: Map<String, Map<String, Int>>,
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "last_synced_at")
    val lastSynced: Long = System.currentTimeMillis()
)
