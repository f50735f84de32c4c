/*
 * Text-change callback that writes each new value into the shared search-text state through the
 * header setter.
 */
package com.bravivik.app.presentation.screen.stores

import androidx.compose.runtime.MutableState

internal class SearchTextChange(
    private val searchText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        setStoreFinderHeaderSearchText(searchText, text)
    }
}
