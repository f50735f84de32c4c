package com.bravivik.app.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.bravivik.app.data.local.database.converters.Converters

/**
 * 預算搜尋歷史本地緩存實體
 */
@Entity(tableName = "budget_searches")
@TypeConverters(Converters::class)
data class BudgetSearchEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "search_id")
    val id: Int = 0,
    
    @ColumnInfo(name = "user_id")
    val userId: Int,
    @ColumnInfo(name = "budget")
    val budgetAmount: Double,
    @ColumnInfo(name = "serving_size")
    val servingSize: Int,
    val costPerPerson: Double,
    val selectedRecipes: List<Int>, // 食譜 ID 列表
    val searchCriteria: Map<String, Any>?, // 使用 Any 類型以接受不同類型的值
    @ColumnInfo(name = "search_timestamp")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "last_synced_at")
    val lastSynced: Long = System.currentTimeMillis()
)
