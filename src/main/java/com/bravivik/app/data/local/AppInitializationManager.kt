package com.bravivik.app.data.local

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bravivik.app.data.sync.SyncService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch

/**
 * Registers itself on the process lifecycle so offline data setup and sync scheduling run once per
 * process start.
 */
@Singleton
class AppInitializationManager @Inject constructor(
    private val syncService: SyncService,
    private val tokenManager: TokenManager
) : DefaultLifecycleObserver {
    
    /**
     * Guards against adding this observer more than once; the check and the write are not
     * synchronized.
     */
    private var isInitialized = false
    
    fun initialize() {
        if (!isInitialized) {
            // ProcessLifecycleOwner dispatches onCreate only once per process, so this observer's
            // onCreate runs at most once per process.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            isInitialized = true
        }
    }
    
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        
        // The coroutine is tied to the process lifecycle scope, so it is cancelled only when that
        // lifecycle is destroyed.
        owner.lifecycleScope.launch {
            // Always initialize offline data first
            syncService.initializeOfflineData()
            
            // Schedule weekly recipe sync for logged-in users
            if (tokenManager.getToken() != null) {
                syncService.scheduleWeeklySync()
            }
            
            // Schedule a one-time sync on app start for logged-in users
            if (tokenManager.getToken() != null) {
                syncService.scheduleInitialRecipeSync()
            }
        }
    }
    
    /**
     * Called after login, since onCreate only schedules syncs when a token is already present at
     * process start.
     */
    suspend fun handleUserLogin() {
        // When user logs in, start weekly sync and trigger initial sync
        syncService.scheduleWeeklySync()
        syncService.scheduleInitialRecipeSync()
    }
    
    suspend fun handleUserLogout() {
        // No action needed on logout
    }
}
