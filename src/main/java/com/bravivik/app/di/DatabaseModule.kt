/*
 * DAOs are unscoped, so each request for one calls the matching accessor on the single database,
 * which is built from the plain Context that AppModule binds to the application context.
 */
package com.bravivik.app.di

import android.content.Context
import com.bravivik.app.data.local.database.BraviVikDatabase
import com.bravivik.app.data.local.database.dao.MealPlanDao
import com.bravivik.app.data.local.database.dao.RecipeDao
import com.bravivik.app.data.local.database.dao.SyncDao
import com.bravivik.app.data.local.database.dao.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the Room database once per application and each DAO from it.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideBraviVikDatabase(context: Context): BraviVikDatabase {
        return BraviVikDatabase.getDatabase(context)
    }

    /**
     * No scope: every injection looks the DAO up again; whether the same object comes back depends
     * on the database.
     */
    @Provides
    fun provideUserDao(database: BraviVikDatabase): UserDao {
        return database.userDao()
    }

    @Provides
    fun provideRecipeDao(database: BraviVikDatabase): RecipeDao {
        return database.recipeDao()
    }

    @Provides
    fun provideMealPlanDao(database: BraviVikDatabase): MealPlanDao {
        return database.mealPlanDao()
    }

    @Provides
    fun provideSyncDao(database: BraviVikDatabase): SyncDao {
        return database.syncDao()
    }
}
