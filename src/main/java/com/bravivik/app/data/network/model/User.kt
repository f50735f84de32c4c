/*
 * Account record Gson maps from snake_case keys; id, email and username are non-null in Kotlin,
 * while both names may be null.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("email")
    val email: String,
    
    @SerializedName("username")
    val username: String,
    
    @SerializedName("first_name")
    val firstName: String? = null,
    
    @SerializedName("last_name")
    val lastName: String? = null
)
