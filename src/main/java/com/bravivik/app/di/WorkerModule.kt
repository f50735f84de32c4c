package com.bravivik.app.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The workers come in through their *_HiltModule bindings; nothing else needs providing here.
 */
@Module
@InstallIn(SingletonComponent::class)
object WorkerModule
