/*
 * Wraps the remote user and preferences endpoints in cold flows that emit Loading and then a
 * Success or an Error for each collection, with every exception turned into an Error carrying its
 * message. The three preference flows write any preferences they receive into a shared field,
 * which the synchronous getter reads back, so that getter yields null until one of those flows has
 * succeeded. The stored user id comes from the token manager rather than from the network.
 */
package com.bravivik.app.data.repository

import com.bravivik.app.data.local.TokenManager
import com.bravivik.app.data.network.ApiService
import com.bravivik.app.data.network.model.User
import com.bravivik.app.data.network.model.UserPreferences
import com.bravivik.app.data.network.model.UserPreferencesRequest
import com.bravivik.app.domain.util.Resource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * As a singleton, one instance and therefore one cached preferences value is shared by every class
 * injected with this repository.
 */
@Singleton
class UserRepository @Inject constructor(
    private val apiService: ApiService,
    private val tokenManager: TokenManager
) {

    /**
     * Get current user profile
     */
    suspend fun getCurrentUser(): Flow<Resource<User>> = flow {
        // Loading goes out before the request; because the flow builder is cold, the request
        // itself runs only when a collector subscribes, and again on each new collection.
        emit(Resource.Loading())
        try {
            val response = apiService.getCurrentUser()
            // Both the HTTP status and the body's own success flag must pass; a successful status
            // with success false or with no body falls to the else branch.
            if (response.isSuccessful && response.body()?.success == true) {
                // The entry is read as User; a missing "user" key yields null and the not-found
                // error below, while a value of another type throws ClassCastException, which the
                // catch turns into an Error with the exception message.
                val user = response.body()?.data?.get("user")
                if (user != null) {
                    emit(Resource.Success(user))
                } else {
                    emit(Resource.Error("User data not found"))
                }
            } else {
                // When the body is absent or carries no message, the fixed fallback text is used
                // instead.
                emit(Resource.Error(response.body()?.message ?: "Failed to get user"))
            }
        } catch (e: Exception) {
            // A thrown exception with a null message is reported with the generic network text.
            emit(Resource.Error(e.message ?: "Network error occurred"))
        }
    }

    /**
     * Update user profile details
     */
    suspend fun updateUser(userData: Map<String, Any>): Flow<Resource<User>> = flow {
        emit(Resource.Loading())
        try {
            // The map is forwarded unchanged; no key or value is validated before sending.
            val response = apiService.updateUser(userData)
            if (response.isSuccessful && response.body()?.success == true) {
                val user = response.body()?.data?.get("user")
                if (user != null) {
                    emit(Resource.Success(user))
                } else {
                    // A successful response that lacks a user entry is still reported as a
                    // failure.
                    emit(Resource.Error("Update failed"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to update user"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Network error occurred"))
        }
    }

    // Last preferences received from the server
    private var cachedUserPreferences: UserPreferences? = null

    /**
     * Get current user preferences
     */
    suspend fun getUserPreferences(): Flow<Resource<UserPreferences>> = flow {
        emit(Resource.Loading())
        try {
            val response = apiService.getUserPreferences()
            if (response.isSuccessful && response.body()?.success == true) {
                val preferences = response.body()?.data?.get("preferences")
                if (preferences != null) {
                    // The cache changes only on success, so any error leaves the previously stored
                    // preferences in place.
                    cachedUserPreferences = preferences
                    emit(Resource.Success(preferences))
                } else {
                    emit(Resource.Error("Preferences not found"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to get preferences"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Network error occurred"))
        }
    }


    /**
     * Save/Update user preferences
     */
    suspend fun savePreferences(
        dietaryRestrictions: List<String>? = null,
        favoriteCuisines: List<String>? = null,
        allergies: List<String>? = null,
        cookingSkillLevel: String? = null,
        householdSize: Int? = null,
        weeklyBudget: Double? = null
    ): Flow<Resource<UserPreferences>> = flow {
        emit(Resource.Loading())
        try {
            // Every argument defaults to null, so callers pass only the fields they want to set.
            val request = UserPreferencesRequest(
                dietaryRestrictions = dietaryRestrictions,
                favoriteCuisines = favoriteCuisines,
                cookingSkillLevel = cookingSkillLevel,
                allergies = allergies,
                householdSize = householdSize,
                weeklyBudget = weeklyBudget
            )

            // Try to update first
            val updateResponse = apiService.updateUserPreferences(request)
            // Any failure of the update, whether a bad status, success false or a missing
            // preferences entry, falls through to the create call; an exception from the update
            // goes straight to the catch and skips create.
            if (updateResponse.isSuccessful && updateResponse.body()?.success == true) {
                val preferences = updateResponse.body()?.data?.get("preferences")
                if (preferences != null) {
                    cachedUserPreferences = preferences
                    emit(Resource.Success(preferences))
                    // Returning here ends the flow so that create is not attempted after the
                    // update has succeeded.
                    return@flow
                }
            }

            // If update fails, try to create
            val createResponse = apiService.createUserPreferences(request)
            if (createResponse.isSuccessful && createResponse.body()?.success == true) {
                val preferences = createResponse.body()?.data?.get("preferences")
                if (preferences != null) {
                    cachedUserPreferences = preferences
                    emit(Resource.Success(preferences))
                } else {
                    emit(Resource.Error("Failed to save preferences"))
                }
            } else {
                // Only the create response's message is reported; whatever the update call
                // returned is discarded.
                emit(Resource.Error(createResponse.body()?.message ?: "Failed to save preferences"))
            }

        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Network error occurred"))
        }
    }

    /**
     * Update user preferences
     */
    suspend fun updatePreferences(
        dietaryRestrictions: List<String>? = null,
        favoriteCuisines: List<String>? = null,
        allergies: List<String>? = null,
        cookingSkillLevel: String? = null,
        householdSize: Int? = null,
        weeklyBudget: Double? = null
    ): Flow<Resource<UserPreferences>> = flow {
        emit(Resource.Loading())
        try {
            val request = UserPreferencesRequest(
                dietaryRestrictions = dietaryRestrictions,
                favoriteCuisines = favoriteCuisines,
                cookingSkillLevel = cookingSkillLevel,
                allergies = allergies,
                householdSize = householdSize,
                weeklyBudget = weeklyBudget
            )

            // Unlike savePreferences, a failed update here is reported directly, with no create
            // fallback.
            val response = apiService.updateUserPreferences(request)
            if (response.isSuccessful && response.body()?.success == true) {
                val preferences = response.body()?.data?.get("preferences")
                if (preferences != null) {
                    cachedUserPreferences = preferences
                    emit(Resource.Success(preferences))
                } else {
                    emit(Resource.Error("Update failed"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to update preferences"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Network error occurred"))
        }
    }

    // Helper method to get current user ID
    fun getCurrentUserId(): Int? {
        // Returns null when no id is stored.
        return tokenManager.getUserId()
    }

    // Helper method to get current user preferences (cached)
    fun getCurrentUserPreferences(): UserPreferences? {
        // Nothing in this class resets the field, so it keeps the last successful result until
        // another preferences flow overwrites it.
        return cachedUserPreferences
    }
}
