package com.bravivik.app

import android.app.Application
import coil.ImageLoader
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import coil.ImageLoaderFactory
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class BraviVikApplication : Hilt_BraviVikApplication(), ImageLoaderFactory, Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * WorkManager initializes on demand from this configuration, so workers are created by Hilt's
     * worker factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    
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
            ImageLoader(this)
        }
    }
}
