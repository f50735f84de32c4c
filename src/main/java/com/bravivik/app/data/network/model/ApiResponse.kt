/*
 * Generic reply envelope with a success flag, a message, an optional typed data payload and
 * optional field-keyed error message lists.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("message")
    val message: String,
    
    @SerializedName("data")
    val data: T? = null,
    
    @SerializedName("errors")
    val errors: Map<String, List<String>>? = null
)
