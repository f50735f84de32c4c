package com.bravivik.app.data.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.bravivik.app.data.local.database.Converters

/**
 * 預算搜尋歷史本地緩存實體
 */
@Entity(tableName = "budget_search_cache")
@TypeConverters(Converters::class)
data class BudgetSearchEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    
    val userId: Int,
    val budgetAmount: Double,
    val servingSize: Int,
    val costPerPerson: Double,
    val selectedRecipes: List<Int>, // 食譜 ID 列表
    val searchCriteria: Map<String, Any>?, // 使用 Any 類型以接受不同類型的值
    val createdAt: Long = System.currentTimeMillis(),
    val lastSynced: Long = System.currentTimeMillis()
)
