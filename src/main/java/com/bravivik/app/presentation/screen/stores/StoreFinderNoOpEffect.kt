/*
 * Suspend effect body for a coroutine scope that does no work when launched.
 */
package com.bravivik.app.presentation.screen.stores

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.storeFinderNoOpEffect() {
    // Intentionally empty.
}
