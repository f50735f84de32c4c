/*
 * Callable that hands a location string to the view model's store search.
 */
package com.bravivik.app.presentation.screen.stores

internal class SearchStoresAction(
    private val viewModel: StoreFinderViewModel,
) : (String) -> Unit {
    override fun invoke(location: String) {
        viewModel.searchStores(location)
    }
}
