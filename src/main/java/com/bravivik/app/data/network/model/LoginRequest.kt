/*
 * Sign-in body built by AuthRepository.login; Gson sends email and password.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("email")
    val email: String,
    
    @SerializedName("password")
    val password: String
)
