package com.bravivik.app.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * The database, the sync service and the seeding service take a plain Context; it is always
     * the application context, so nothing holds on to an activity.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context
}
