package com.bravivik.app

import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.bravivik.app.data.local.database.BraviVikDatabase
import com.bravivik.app.di.NetworkModule
import com.bravivik.app.presentation.MainActivity
import com.bravivik.stubs.ApiStandIn
import org.robolectric.Robolectric

/**
 * Starts the app the way Android does: the API stand-in on this machine (pointed at by the
 * bravivik.api.url setting), the manifest's content providers, then the launcher activity.
 */
object AppLauncher {
    val apiUrl: String by lazy {
        ApiStandIn.baseUrl(ApiStandIn.start(0)).also {
            System.setProperty(NetworkModule.API_URL_PROPERTY, it)
        }
    }

    val app: BraviVikApplication
        get() = ApplicationProvider.getApplicationContext()

    fun launch(): ActivityScenario<MainActivity> {
        apiUrl
        // The app keeps its Room database in a static; each test starts on a fresh one.
        BraviVikDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // WorkManager runs its work on the calling thread, through the app's own worker factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder()
                .setWorkerFactory(app.workManagerConfiguration.workerFactory)
                .setExecutor(SynchronousExecutor())
                .build()
        )
        Robolectric.setupContentProvider(
            InitializationProvider::class.java,
            "com.bravivik.app.androidx-startup"
        )
        return ActivityScenario.launch(MainActivity::class.java)
    }
}
