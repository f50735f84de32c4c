/*
 * Each auth call returns a cold Flow that emits Loading, then a single Success or Error, and saves
 * the token only on Success. Nothing runs until the flow is collected, and each collection sends
 * the request anew.
 */
package com.bravivik.app.data.repository

import com.bravivik.app.data.local.TokenManager
import com.bravivik.app.data.network.ApiService
import com.bravivik.app.data.network.model.AuthResponse
import com.bravivik.app.data.network.model.LoginRequest
import com.bravivik.app.data.network.model.RegisterRequest
import com.bravivik.app.domain.util.Resource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Signs the user up or in against the server and keeps the returned token and user id in
 * TokenManager, which the request interceptor and the sync read.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val apiService: ApiService,
    private val tokenManager: TokenManager
) {

    /**
     * Register a new account
     */
    suspend fun register(
        email: String,
        username: String,
        password: String,
        passwordConfirm: String,
        firstName: String? = null,
        lastName: String? = null
    ): Flow<Resource<AuthResponse>> = flow {
        // Collectors see Loading before the request goes out, so a screen can show progress at
        // once.
        emit(Resource.Loading())
        try {
            val response = apiService.register(
                RegisterRequest(
                    email = email,
                    username = username,
                    password = password,
                    passwordConfirm = passwordConfirm,
                    firstName = firstName,
                    lastName = lastName
                )
            )
            // body() is null for a non-2xx reply, so data becomes null and the check below routes
            // to Error.
            val authResponse = response.body()?.data
            // All three must hold: HTTP 2xx, success true in the body, and a data payload; a 200
            // reply with success false still ends in Error.
            if (response.isSuccessful && response.body()?.success == true && authResponse != null) {
                // Saved before Success is emitted, so a collector reacting to Success already
                // finds the token that the request interceptor adds.
                tokenManager.saveAuthData(authResponse.token, authResponse.user.id)
                emit(Resource.Success(authResponse))
            } else {
                // The server's message wins when present; otherwise a fixed fallback is used.
                emit(Resource.Error(response.body()?.message ?: "Registration failed"))
            }
        } catch (e: Exception) {
            // Any exception from the call, such as a connection failure, becomes an Error with its
            // message.
            emit(Resource.Error(e.message ?: "Network error occurred"))
        }
    }

    /**
     * Sign in with email and password
     */
    suspend fun login(email: String, password: String): Flow<Resource<AuthResponse>> = flow {
        emit(Resource.Loading())
        try {
            val response = apiService.login(LoginRequest(email = email, password = password))
            val authResponse = response.body()?.data
            if (response.isSuccessful && response.body()?.success == true && authResponse != null) {
                tokenManager.saveAuthData(authResponse.token, authResponse.user.id)
                emit(Resource.Success(authResponse))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Login failed"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Network error occurred"))
        }
    }

    // A stored token means a signed-in user
    fun isAuthenticated(): Boolean {
        // Only checks that a token is present; it is not validated against the server.
        return tokenManager.getToken() != null
    }
}
