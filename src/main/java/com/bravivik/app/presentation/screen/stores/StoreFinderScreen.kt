/*
 * Searches stores from a text field and shows the results. StoreFinderHeader keeps the typed text
 * in remembered state and hands it to a search action on the view model. The view model's
 * StoreFinderUiState then decides what the column shows: a progress bar, an error, the selected
 * store, a results heading, or a prompt with a nearby-search button. The store rows come from
 * StoreListContent, which gets the state holder, the Android context and the view model. StoreCard
 * renders one WalmartStore with its optional details and four callbacks, and the small internal
 * helpers read and write the Compose state values.
 */
package com.bravivik.app.presentation.screen.stores

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

/**
 * Searches stores near a ZIP code or city and lists them; each store offers directions, a call,
 * its offers page and selection for shopping.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreFinderScreen(navController: NavController) {
    val viewModel: StoreFinderViewModel = hiltViewModel()
    // Kept as a State holder and not delegated, so the same holder can be passed to
    // StoreListContent and read through storeFinderScreenUiState.
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Nothing is searched until the user asks.
    LaunchedEffect(Unit) { storeFinderNoOpEffect() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Find Stores") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
        ) {
            // Every submit from the header passes the raw field text to the search action; the
            // header itself neither trims nor checks it.
            StoreFinderHeader(onLocationChange = SearchStoresAction(viewModel))
            Spacer(modifier = Modifier.height(8.dp))

            // Read once here, so all the checks below use the same state value within this
            // composition.
            val state = storeFinderScreenUiState(uiState)
            if (state.isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            state.error?.let { error ->
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Shown whenever a store is selected, whatever the current result list holds.
            state.selectedStore?.let { store ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer
                    )
                ) {
                    Text(
                        text = "Shopping at: ${store.name}, ${store.address}",
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(12.dp)
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            // The heading uses searchLocation from the state and not the field's text, so editing
            // the field changes it only when a new result arrives.
            if (state.stores.isNotEmpty()) {
                Text(
                    text = "Stores near ${state.searchLocation}",
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            // The prompt shows whenever no stores are listed and nothing is loading. That includes
            // the time after a search that found none or failed, in which case the error text
            // above it is also shown.
            if (state.stores.isEmpty() && !state.isLoading) {
                Text(
                    text = "Enter a ZIP code or city to find stores near you.",
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedButton(onClick = FindNearbyStoresAction(viewModel)) {
                    Text("Find Nearby Stores")
                }
            }

            // Always composed, even when the prompt above is shown. StoreListContent gets the
            // State holder itself, so the items it builds read the latest state.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = StoreListContent(uiState, context, viewModel)
            )
        }
    }
}

/**
 * Location field; the search button and the keyboard's search action pass the typed text on.
 */
@Composable
private fun StoreFinderHeader(onLocationChange: (String) -> Unit) {
    // remember keeps the text across recompositions but not across configuration changes or
    // leaving the screen, because this is not rememberSaveable.
    val searchText = remember { mutableStateOf("") }
    // The trailing button and the keyboard's search key both read the text at the moment of the
    // action and pass it to onLocationChange.
    OutlinedTextField(
        value = storeFinderHeaderSearchText(searchText),
        onValueChange = SearchTextChange(searchText),
        label = { Text("ZIP code or city") },
        singleLine = true,
        trailingIcon = { LocationButtonContent(onLocationChange, searchText)() },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onLocationChange(storeFinderHeaderSearchText(searchText)) }),
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Reading value inside composition subscribes the field to later changes of the text.
 */
internal fun storeFinderHeaderSearchText(searchText: MutableState<String>): String = searchText.value

internal fun setStoreFinderHeaderSearchText(searchText: MutableState<String>, text: String) {
    // Writing the value triggers recomposition of the field that reads it, which is how typed text
    // appears.
    searchText.value = text
}

/**
 * Called during composition, so the read subscribes the screen to every later state emission.
 */
internal fun storeFinderScreenUiState(uiState: State<StoreFinderUiState>): StoreFinderUiState = uiState.value

/**
 * One store with its distance, rating and hours. Directions opens the map, Call the dialer and
 * Offers the store's web page; Shop Here selects the store for shopping.
 */
@Composable
internal fun StoreCard(
    store: WalmartStore,
    onDirections: () -> Unit,
    onCall: () -> Unit,
    onWalmartAppOffers: () -> Unit,
    onSelectForShopping: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                text = store.name,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            Text(text = store.address, style = MaterialTheme.typography.bodySmall)
            // listOfNotNull drops the details that are absent. Distance 1.2, rating 4.5 with 120
            // reviews and hours "Open 24 hours" join as "1.2 mi · ★ 4.5 (120) · Open 24 hours". A
            // rating without reviewCount leaves out the parentheses.
            val details = listOfNotNull(
                store.distance?.let { "$it mi" },
                store.rating?.let { rating -> "★ $rating" + (store.reviewCount?.let { " ($it)" } ?: "") },
                store.hours
            )
            // When none of the three details is set, the line is left out rather than drawn empty.
            if (details.isNotEmpty()) {
                Text(text = details.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
            }
            // Services are joined in their list order and drawn in the primary color, separately
            // from the details line.
            if (store.services.isNotEmpty()) {
                Text(
                    text = store.services.joinToString(", "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // Each button only forwards to its callback; the card itself opens nothing.
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                TextButton(onClick = onDirections) { Text("Directions") }
                TextButton(onClick = onCall) { Text("Call") }
                TextButton(onClick = onWalmartAppOffers) { Text("Offers") }
            }
            Button(onClick = onSelectForShopping, modifier = Modifier.fillMaxWidth()) {
                Text("Shop Here")
            }
        }
    }
}
