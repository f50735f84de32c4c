/*
 * Immutable store record used for results and selection; phone, distance, rating, reviewCount and
 * hours are nullable, and services defaults to empty.
 */
package com.bravivik.app.presentation.screen.stores

data class WalmartStore(
    val id: String,
    val name: String,
    val address: String,
    val phone: String?,
    val latitude: Double,
    val longitude: Double,
    val distance: Double?,
    val rating: Double?,
    val reviewCount: Int?,
    val hours: String?,
    val services: List<String> = emptyList()
)
