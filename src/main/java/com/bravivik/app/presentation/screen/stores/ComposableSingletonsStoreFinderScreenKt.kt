package com.bravivik.app.presentation.screen.stores

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the store finder screen.
object ComposableSingletonsStoreFinderScreenKt {

    /**
     * Icon of the header's search button; the button itself carries the click.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Search stores")
    }
}
