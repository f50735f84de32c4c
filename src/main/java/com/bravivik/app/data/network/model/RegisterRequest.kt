/*
 * Sign-up body from AuthRepository.register, sent with snake_case keys; the optional name fields
 * default to null, which plain Gson leaves out of the JSON.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("email")
    val email: String,
    
    @SerializedName("username")
    val username: String,
    
    @SerializedName("password")
    val password: String,
    
    @SerializedName("password_confirm")
    val passwordConfirm: String,
    
    @SerializedName("first_name")
    val firstName: String? = null,
    
    @SerializedName("last_name")
    val lastName: String? = null
)
