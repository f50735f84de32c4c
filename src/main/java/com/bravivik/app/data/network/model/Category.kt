/*
 * Gson maps the JSON keys id and name onto this category.
 */
package com.bravivik.app.data.network.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("name")
    val name: String
)
