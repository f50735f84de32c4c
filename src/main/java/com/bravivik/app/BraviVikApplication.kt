package com.bravivik.app

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.ImageLoaders
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BraviVikApplication : Application(), ImageLoaderFactory {
    
    override fun onCreate() {
        super.onCreate()
    }
    
    /**
     * Coil calls this lazily the first time an image is requested; if building the custom loader
     * throws, a default loader is returned so image loading still works.
     */
    override fun newImageLoader(): ImageLoader {
        return try {
            ImageLoader.Builder(this)
                .crossfade(true)
                .respectCacheHeaders(false)
                .build()
        } catch (e: Exception) {
            // Fallback to default configuration if custom setup fails
            ImageLoaders.create(this)
        }
    }
}
