/*
 * Passes the repository's authentication check through as a suspend call, so callers must invoke
 * it from a coroutine; it holds no state.
 */
package com.bravivik.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.bravivik.app.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {
    
    suspend fun isUserAuthenticated(): Boolean {
        return authRepository.isAuthenticated()
    }
}
