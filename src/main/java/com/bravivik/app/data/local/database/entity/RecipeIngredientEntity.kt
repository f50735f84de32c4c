package com.bravivik.app.data.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.bravivik.app.data.local.database.converters.Converters

/**
 * Recipe Ingredient Entity - Local cache of recipe ingredients
 */
@Entity(
    tableName = "recipe_ingredients",
    foreignKeys = [
        ForeignKey(
            entity = RecipeEntity::class,
            parentColumns = ["recipe_id"],
            childColumns = ["recipe_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("recipe_id")]
)
/**
 * Ingredients may only be inserted after their parent recipe row exists, and deleting a recipe
 * removes its ingredients through the cascading foreign key. The recipe_id index keeps those
 * cascades and per-recipe lookups from scanning the table. Converters stores the substitutes
 * list.
 */
@TypeConverters(Converters::class)
data class RecipeIngredientEntity(
    @PrimaryKey
    val id: Int = 0,
    @ColumnInfo(name = "recipe_id")
    val recipeId: Int,
    @ColumnInfo(name = "ingredient_name")
    val ingredientName: String,
    val quantity: Double,
    val unit: String?,
    val notes: String?,
    @ColumnInfo(name = "is_optional")
    val isOptional: Boolean = false,
    val substitutes: List<String>?,
    val category: String? = null,
    @ColumnInfo(name = "sort_order")
    val sortOrder: Int = 0,
    @ColumnInfo(name = "estimated_price")
    val estimatedPrice: Double?
)
