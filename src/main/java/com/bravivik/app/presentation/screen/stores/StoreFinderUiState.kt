/*
 * Immutable store finder state; StoreFinderViewModel swaps in a fresh copy for every change.
 */
package com.bravivik.app.presentation.screen.stores

data class StoreFinderUiState(
    val stores: List<WalmartStore> = emptyList(),
    val selectedStore: WalmartStore? = null,
    val searchLocation: String = "",
    val isLoading: Boolean = false,
    val error: String? = null
)
