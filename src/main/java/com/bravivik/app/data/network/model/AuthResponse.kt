/*
 * Auth payload that pairs a User with the token string returned by register and login.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("user")
    val user: User,
    
    @SerializedName("token")
    val token: String
)
