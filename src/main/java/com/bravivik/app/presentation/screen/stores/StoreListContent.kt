/*
 * Builds the lazy list of store cards from the current UI state and connects each card's actions
 * to system intents or to the view model. Each invocation reads the stores list once and emits one
 * item per store. Each card's callbacks capture that card's store.
 */
package com.bravivik.app.presentation.screen.stores

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

internal class StoreListContent(
    private val uiState: State<StoreFinderUiState>,
    private val context: Context,
    private val viewModel: StoreFinderViewModel,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The state is read while the list content runs, so a new stores list rebuilds the items.
        val stores = storeFinderScreenUiState(uiState).stores
        // A null key keys items by position. Directions form a geo URI from the coordinates with
        // the name encoded as the query, e.g. 40.7, -74.0 and "Main St" give
        // geo:40.7,-74.0?q=Main%20St, and the intent is limited to one maps package.
        scope.items(
            count = stores.size,
            key = null,
            itemContent = { index ->
                val store = stores[index]
                StoreCard(
                    store = store,
                    onDirections = {
                        val gmmIntentUri = Uri.parse(
                            "geo:${store.latitude},${store.longitude}?q=${Uri.encode(store.name)}",
                        )

                        val mapIntent = Intent(
                            Intent.ACTION_VIEW,
                            gmmIntentUri,
                        )

                        mapIntent.setPackage("com.google.android.apps.maps")
                        context.startActivity(mapIntent)
                    },
                    onCall = {
                        val phone = store.phone
                        if (phone != null) {
                            // ACTION_DIAL only pre-fills the dialer and does not place the call. A
                            // null phone makes the call button do nothing.
                            val dialIntent = Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:$phone"),
                            )
                            context.startActivity(dialIntent)
                        }
                    },
                    onWalmartAppOffers = {
                        val uri = Uri.parse(
                            "https://www.walmart.com/store/finder",
                        )
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        context.startActivity(intent)
                    },
                    onSelectForShopping = {
                        viewModel.selectStoreForShopping(store = store)
                    },
                )
            },
        )
    }
}
