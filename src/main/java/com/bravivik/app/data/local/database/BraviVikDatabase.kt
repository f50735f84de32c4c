/*
 * Declares the Room database that holds the seven local tables and hands out the four DAOs through
 * which the rest of the app reads and writes them. getDatabase builds one instance lazily and
 * shares it for the life of the process. Converters is registered so that list and map fields are
 * stored as JSON text columns.
 */
package com.bravivik.app.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.bravivik.app.data.local.database.converters.Converters
import com.bravivik.app.data.local.database.dao.MealPlanDao
import com.bravivik.app.data.local.database.dao.RecipeDao
import com.bravivik.app.data.local.database.dao.SyncDao
import com.bravivik.app.data.local.database.dao.UserDao
import com.bravivik.app.data.local.database.entity.BudgetSearchEntity
import com.bravivik.app.data.local.database.entity.MealPlanEntity
import com.bravivik.app.data.local.database.entity.RecipeEntity
import com.bravivik.app.data.local.database.entity.RecipeIngredientEntity
import com.bravivik.app.data.local.database.entity.SyncQueueEntity
import com.bravivik.app.data.local.database.entity.UserEntity
import com.bravivik.app.data.local.database.entity.UserPreferencesEntity

/**
 * The version is 1 and the schema is not exported, so changing an entity means raising this
 * number, and because the builder uses destructive fallback, a raise with no migration wipes all
 * local rows on upgrade.
 */
@Database(
    entities = [
        UserEntity::class,
        UserPreferencesEntity::class,
        RecipeEntity::class,
        RecipeIngredientEntity::class,
        MealPlanEntity::class,
        BudgetSearchEntity::class,
        SyncQueueEntity::class
    ],
    version = 1,
    exportSchema = false
)

@TypeConverters(Converters::class)
abstract class BraviVikDatabase : RoomDatabase() {
    // DAO methods
    abstract fun userDao(): UserDao
    abstract fun recipeDao(): RecipeDao
    abstract fun mealPlanDao(): MealPlanDao
    abstract fun syncDao(): SyncDao

    companion object {
        /**
         * This is the file name on the device; changing it makes Room open a new, empty database
         * rather than the existing one.
         */
        private const val DATABASE_NAME = "bravivik_database"

        // Singleton instance to prevent multiple instances
        @Volatile
        private var INSTANCE: BraviVikDatabase? = null

        fun getDatabase(context: Context): BraviVikDatabase {
            // The volatile read skips the lock once built; inside the lock INSTANCE is checked
            // again, so two threads racing on the first call share one instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // The application context is passed so the long-lived singleton never holds onto
                // the shorter-lived context a caller may have supplied.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    BraviVikDatabase::class.java,
                    DATABASE_NAME
                )
                    .fallbackToDestructiveMigration()
                    .build()

                // Storing the instance before the lock is released lets every later call return it
                // from the volatile read alone.
                INSTANCE = instance
                instance
            }
        }
    }
}
