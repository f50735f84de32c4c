/*
 * Generic list envelope: a success flag plus an optional message and optional item list.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class PaginatedResponse<T>(
    @SerializedName("success")
    val success: Boolean,
    
    @SerializedName("message")
    val message: String? = null,
    
    @SerializedName("data")
    val data: List<T>? = null
)
