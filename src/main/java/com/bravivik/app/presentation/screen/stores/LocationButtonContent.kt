/*
 * Supplies the content of an icon button that passes the current header search text to
 * onLocationChange when clicked.
 */
package com.bravivik.app.presentation.screen.stores

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class LocationButtonContent(
    private val onLocationChange: (String) -> Unit,
    private val searchText: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The text is read when the button is clicked, not when it is composed, so the callback
        // gets the latest typed value.
        IconButton(
            onClick = { onLocationChange(storeFinderHeaderSearchText(searchText)) },
            content = ComposableSingletonsStoreFinderScreenKt.searchIcon,
        )
    }
}
