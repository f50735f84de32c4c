/*
 * Renders the shopping list from a single view model state: a summary card with the estimated
 * total and the count still to buy, an optional status row and error card, the pricing and
 * store-finder buttons, and then either an empty-state prompt or a lazy list of per-category
 * cards. Each user action goes back to ShoppingListViewModel through an action object built around
 * the view model, so the screen keeps no list state of its own and redraws whenever uiState emits.
 * ShoppingCategoryCard draws one category's rows and reports toggles, deletes and one-step
 * quantity changes through its callbacks, and formatQuantity shortens whole quantities for those
 * rows.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.bravivik.app.presentation.screen.mealplan.ErrorCard
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.bravivik.app.data.repository.OfflineRecipeRepository.ShoppingListItem
import com.bravivik.app.presentation.navigation.NavigationDestination

/**
 * The shopping list generated from this week's meal plan, grouped by category with an estimated
 * total of the items still to buy.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShoppingListScreen(navController: NavController) {
    val viewModel: ShoppingListViewModel = hiltViewModel()
    // collectAsState turns the StateFlow into Compose state, and the delegate means every uiState
    // read below sees the latest value and recomposes when it changes.
    val uiState by viewModel.uiState.collectAsState()

    // The view model keeps the list while this screen stays on the back stack, so it is only
    // loaded when there is none yet.
    LaunchedEffect(Unit) {
        // The check reads the state at the moment the effect starts. With Unit as the key the
        // effect runs once each time the screen enters composition, not on every later state
        // change.
        if (uiState.shoppingList.isEmpty()) {
            viewModel.loadShoppingList()
        }
    }

    // The content column applies paddingValues before its own horizontal padding, so nothing is
    // drawn under the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Shopping List") },
                navigationIcon = {
                    IconButton(
                        onClick = { navController.popBackStack() },
                        content = ComposableSingletonsShoppingListScreenKt.backIcon
                    )
                },
                actions = {
                    IconButton(
                        onClick = ShoppingListGenerateAction(viewModel),
                        content = ComposableSingletonsShoppingListScreenKt.regenerateIcon
                    )
                    IconButton(
                        onClick = ClearCompletedItemsAction(viewModel),
                        content = ComposableSingletonsShoppingListScreenKt.clearCompletedIcon
                    )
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
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma; 12.5 shows as "Estimated Total: $12.50". The first $ is a literal
                    // dollar sign, and the ${} after it is the template expression.
                    Text(
                        text = "Estimated Total: $${String.format("%.2f", uiState.totalEstimatedPrice)}",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    // count scans the whole list on each recomposition; with 5 items of which 3
                    // are purchased it reads "2 of 5 items left".
                    Text(
                        text = "${uiState.shoppingList.count { !it.isPurchased }} of ${uiState.shoppingList.size} items left",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // The row exists only while statusMessage is non-null. The spinner is added only while
            // either loading flag is set, so the message can stay as plain text after loading
            // ends.
            uiState.statusMessage?.let { message ->
                Row(
                    modifier = Modifier.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (uiState.isLoading || uiState.isLoadingPrices) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(text = message, style = MaterialTheme.typography.bodySmall)
                }
            }

            // ErrorCard is imported from the meal plan screen. Dismissing it asks the view model
            // to clear the error, and the card stays until uiState.error becomes null.
            uiState.error?.let { error ->
                ErrorCard(
                    error,
                    onDismiss = { viewModel.clearError() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Disabled while prices load and while the list is empty, so a second tap cannot
                // start another pricing request during one that is running.
                Button(
                    onClick = FetchWalmartPricingAction(viewModel),
                    enabled = !uiState.isLoadingPrices && uiState.shoppingList.isNotEmpty()
                ) {
                    // PurchaseActionsButtonContent builds the label from the two flags and is
                    // invoked with the button's RowScope as its receiver.
                    PurchaseActionsButtonContent(
                        isPricingLoading = uiState.isLoadingPrices,
                        hasLivePricing = uiState.hasLivePricing
                    ).invoke(this)
                }
                // The store finder is pushed on top of this destination, so going back returns
                // here with the same view model and list.
                OutlinedButton(
                    onClick = { navController.navigate(NavigationDestination.StoreFinder.route) },
                    content = ComposableSingletonsShoppingListScreenKt.findStoresContent
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            // The prompt appears only after loading is done; during a load an empty list falls
            // through to the else branch and draws an empty LazyColumn.
            if (uiState.shoppingList.isEmpty() && !uiState.isLoading) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Your shopping list is empty",
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Button(
                        onClick = ShoppingListGenerateFromPlanAction(viewModel),
                        content = ComposableSingletonsShoppingListScreenKt.generateFromMealPlanContent
                    )
                }
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each category becomes one lazy item keyed by its name, so category names in
                    // groupedItems must be unique, because LazyColumn throws on a duplicate key.
                    uiState.groupedItems.forEach { (category, items) ->
                        item(key = category) {
                            // ShoppingCategoryItemContent returns composable content that is
                            // invoked at once with this item's scope, and it receives callbacks
                            // that each wrap the same view model.
                            ShoppingCategoryItemContent(
                                category = category,
                                items = items,
                                onItemToggle = ToggleItemPurchasedAction(viewModel),
                                onItemDelete = DeleteItemAction(viewModel),
                                onUpdateQuantity = UpdateQuantityAction(viewModel)
                            ).invoke(this)
                        }
                    }
                }
            }
        }
    }
}

/**
 * One category of the list. Tapping a row checks the item off; the minus and plus buttons change
 * its quantity by one, and the delete button removes it.
 */
@Composable
internal fun ShoppingCategoryCard(
    category: String,
    items: List<ShoppingListItem>,
    onItemToggle: (ShoppingListItem) -> Unit,
    onItemDelete: (ShoppingListItem) -> Unit,
    onUpdateQuantity: (ShoppingListItem, Double) -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            // replaceFirstChar changes only the first character: "dairy products" shows as "Dairy
            // products", and an empty name stays empty.
            Text(
                text = category.replaceFirstChar { it.uppercase() },
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold
            )
            // All rows of a category are composed inside a single lazy item, so a long category is
            // composed in full and not row by row.
            items.forEach { item ->
                val updateQuantity = QuantityUpdateAction(onUpdateQuantity, item)
                // The whole row is the tap target for toggling. The icon buttons inside it take
                // their own clicks, so pressing them does not toggle the item.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = ItemToggleAction(onItemToggle, item)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null onCheckedChange makes the checkbox display-only. Taps on it reach the
                    // row's clickable, so each tap toggles the item once.
                    Checkbox(checked = item.isPurchased, onCheckedChange = null)
                    // weight(1f) gives the text column the width left after the three icon
                    // buttons, which keeps the buttons at the row's end.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = item.name,
                            style = MaterialTheme.typography.bodyMedium,
                            textDecoration = if (item.isPurchased) TextDecoration.LineThrough else null
                        )
                        // formatQuantity is applied first, so 2.0 with unit "cups" reads "2 cups".
                        Text(
                            text = "${formatQuantity(item.quantity)} ${item.unit}",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Steps down by exactly one from the current value, so 2.5 is passed on as
                    // 1.5. Any lower limit on the result is left to the callback.
                    IconButton(onClick = { updateQuantity(item.quantity - 1) }) {
                        Icon(Icons.Default.Remove, contentDescription = "Decrease ${item.name}")
                    }
                    // Steps up by one with no upper limit applied here, so 2.5 becomes 3.5.
                    IconButton(onClick = { updateQuantity(item.quantity + 1) }) {
                        Icon(Icons.Default.Add, contentDescription = "Increase ${item.name}")
                    }
                    // ItemDeleteAction binds this row's item, so each delete button reports its
                    // own item to onItemDelete.
                    IconButton(
                        onClick = ItemDeleteAction(onItemDelete, item),
                        content = ComposableSingletonsShoppingListScreenKt.deleteItemIcon
                    )
                }
            }
        }
    }
}

// Whole quantities show without decimals, e.g. 2.0 as "2" and 0.5 as "0.5".
private fun formatQuantity(quantity: Double): String =
    if (quantity % 1.0 == 0.0) quantity.toInt().toString() else quantity.toString()
