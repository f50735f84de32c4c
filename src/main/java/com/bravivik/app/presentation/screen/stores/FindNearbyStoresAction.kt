/*
 * Callable wrapper that forwards each invocation to the view model's nearby-store search.
 */
package com.bravivik.app.presentation.screen.stores

internal class FindNearbyStoresAction(
    private val viewModel: StoreFinderViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.findNearbyStores()
    }
}
