/*
 * Holds a shopping list in memory and publishes it, with category groups and a price estimate, as
 * a single UI state for the screen. Every change goes through the private list flow: a public
 * action builds a new list, assigns it, then launches a coroutine that records repository activity
 * entries. A collector started at construction turns each new list into the grouped and totalled
 * fields of the UI state, so actions never set those fields themselves. Generation pulls items
 * from the repository's meal plan for the current ISO week and merges them into what is already
 * held.
 */
package com.bravivik.app.presentation.screen.shoppinglist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravivik.app.data.repository.OfflineRecipeRepository
import com.bravivik.app.data.repository.OfflineRecipeRepository.ShoppingListItem
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShoppingListViewModel @Inject constructor(
    private val repository: OfflineRecipeRepository
) : ViewModel() {

    /**
     * Single source for the screen; every write copies the current value so fields set by other
     * actions, such as loading flags and messages, survive.
     */
    private val _uiState = MutableStateFlow(ShoppingListUiState())
    val uiState: StateFlow<ShoppingListUiState> = _uiState.asStateFlow()

    /**
     * Working list; derived UI fields are rebuilt only from emissions of this flow, so writing the
     * UI state's list directly would leave groups and totals stale.
     */
    private val _shoppingList = MutableStateFlow<List<ShoppingListItem>>(emptyList())

    init {
        // Observe shopping list changes
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime. Because StateFlow skips values equal to the
            // current one, assigning an equal list does not recompute.
            _shoppingList.collect { items ->
                val groupedItems = items.groupBy { it.category }
                // Purchased items are left out of the total: produce quantity 2 (2 × 2.0) plus
                // meat quantity 1 (1 × 6.0) gives 10.0, whatever their units.
                val totalPrice = items.filter { !it.isPurchased }.sumOf { getEstimatedPrice(it) }

                _uiState.value = _uiState.value.copy(
                    shoppingList = items,
                    groupedItems = groupedItems,
                    totalEstimatedPrice = totalPrice
                )
            }
        }
    }

    fun loadShoppingList() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            try {
                val items = loadExistingShoppingList()

                // The empty branch leaves isLoading true; the coroutine launched by generation is
                // what later clears it.
                if (items.isEmpty()) {
                    // If no existing list, generate one from current meal plan
                    generateFromCurrentMealPlan()
                } else {
                    _shoppingList.value = items
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = null
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }

    fun generateFromCurrentMealPlan() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                statusMessage = "Generating shopping list from meal plan..."
            )

            try {
                val currentWeek = getCurrentWeekString()
                // Returns the generated items for the week key; an empty result is treated as "no
                // plan" rather than as an empty list to merge.
                val items = repository.generateShoppingListFromMealPlan(1, currentWeek)

                if (items.isEmpty()) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "No meal plan found for this week. Please create a meal plan first."
                    )
                    // Stops before merging, so the held list is unchanged and statusMessage keeps
                    // the generating text.
                    return@launch
                }

                // Merge with existing items (don't lose manually added items)
                val existingItems = _shoppingList.value
                val mergedItems = mergeShoppingLists(existingItems, items)
                _shoppingList.value = mergedItems

                saveShoppingList(mergedItems)

                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    statusMessage = null,
                    error = null
                )

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    statusMessage = null,
                    error = e.message
                )
            }
        }
    }

    fun toggleItemPurchased(item: ShoppingListItem) {
        val currentItems = _shoppingList.value.toMutableList()
        // Matching is on exact name and category, unlike addItem, which ignores name case.
        val index = currentItems.indexOfFirst { it.name == item.name && it.category == item.category }

        if (index != -1) {
            // Replaces the entry with the argument flipped, so any other fields come from the
            // passed item, not from the list's copy.
            currentItems[index] = item.copy(isPurchased = !item.isPurchased)
            _shoppingList.value = currentItems

            viewModelScope.launch {
                saveShoppingList(currentItems)

                // Log activity if item was marked as purchased
                if (!item.isPurchased) {
                    repository.addActivity("Purchased ${item.name}")
                }
            }
        }
    }

    fun deleteItem(item: ShoppingListItem) {
        val currentItems = _shoppingList.value.toMutableList()
        // Removes every entry with that name and category, not just the first.
        currentItems.removeAll { it.name == item.name && it.category == item.category }
        _shoppingList.value = currentItems

        viewModelScope.launch {
            saveShoppingList(currentItems)
            repository.addActivity("Removed ${item.name} from shopping list")
        }
    }

    fun updateQuantity(item: ShoppingListItem, newQuantity: Double) {
        // Zero or negative quantities are routed to deleteItem, so the list never holds such a
        // quantity from this path.
        if (newQuantity <= 0) {
            deleteItem(item)
            return
        }

        val currentItems = _shoppingList.value.toMutableList()
        val index = currentItems.indexOfFirst { it.name == item.name && it.category == item.category }

        if (index != -1) {
            currentItems[index] = item.copy(quantity = newQuantity)
            _shoppingList.value = currentItems

            viewModelScope.launch {
                saveShoppingList(currentItems)
            }
        }
    }

    fun addItem(name: String, quantity: Double, unit: String, category: String = "misc") {
        val newItem = ShoppingListItem(
            name = name,
            quantity = quantity,
            unit = unit,
            category = category,
            isPurchased = false
        )

        val currentItems = _shoppingList.value.toMutableList()

        // Check if item already exists
        val existingIndex = currentItems.indexOfFirst {
            // Case-insensitive name but exact category: "eggs" merges into "Eggs" in the same
            // category, while "Eggs" under another category becomes a separate item.
            it.name.equals(name, ignoreCase = true) && it.category == category
        }

        if (existingIndex != -1) {
            // Update quantity of existing item
            val existing = currentItems[existingIndex]
            // Keeps the existing name spelling and adds the amounts, e.g. 6 + 6 gives 12.
            currentItems[existingIndex] = existing.copy(
                quantity = existing.quantity + quantity
            )
        } else {
            // Add new item
            currentItems.add(newItem)
        }

        _shoppingList.value = currentItems

        viewModelScope.launch {
            saveShoppingList(currentItems)
            repository.addActivity("Added $name to shopping list")
        }
    }

    fun clearCompletedItems() {
        // Keeps only unpurchased items; the collector then recomputes groups and the total.
        val currentItems = _shoppingList.value.filter { !it.isPurchased }
        _shoppingList.value = currentItems

        viewModelScope.launch {
            saveShoppingList(currentItems)
            repository.addActivity("Cleared completed shopping items")
        }
    }

    fun getWalmartPricing() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                statusMessage = "Getting live Walmart pricing...",
                isLoadingPrices = true
            )

            try {
                val items = _shoppingList.value.map {
                    mapOf(
                        "name" to it.name,
                        "quantity" to it.quantity,
                        "unit" to it.unit
                    )
                }

                // Suspends until the list has been reassigned and saved, so hasLivePricing is set
                // only after that completes.
                simulateLivePricing()

                _uiState.value = _uiState.value.copy(
                    statusMessage = null,
                    isLoadingPrices = false,
                    hasLivePricing = true
                )

                repository.addActivity("Updated shopping list with live pricing")

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    statusMessage = null,
                    error = "Failed to get live pricing: ${e.message}",
                    isLoadingPrices = false
                )
            }
        }
    }

    // Private helper methods

    private suspend fun simulateLivePricing() {
        // Simulate live pricing delay
        delay(2000)

        // Each item is copied with no changed fields, so the new list is equal to the old one and
        // the collector does not rerun.
        val updatedItems = _shoppingList.value.map { item ->
            item.copy()
        }

        _shoppingList.value = updatedItems
        saveShoppingList(updatedItems)
    }

    private suspend fun loadExistingShoppingList(): List<ShoppingListItem> {
        // Always empty, which triggers generation from the meal plan
        return emptyList()
    }

    private suspend fun saveShoppingList(items: List<ShoppingListItem>) {
        // Only records an activity entry; nothing is persisted
        repository.addActivity("Shopping list updated with ${items.size} items")
    }

    /**
     * Items are identified by name and category joined with an underscore. When the existing list
     * holds two items with the same key, associateBy keeps the last one.
     */
    private fun mergeShoppingLists(
        existing: List<ShoppingListItem>,
        generated: List<ShoppingListItem>
    ): List<ShoppingListItem> {
        val merged = mutableListOf<ShoppingListItem>()
        val existingMap = existing.associateBy { "${it.name}_${it.category}" }

        // Add generated items, merging with existing where possible
        generated.forEach { generatedItem ->
            val key = "${generatedItem.name}_${generatedItem.category}"
            val existingItem = existingMap[key]

            // Generated fields win except quantity and purchase state: existing dairy milk
            // quantity 2 purchased plus generated quantity 1 yields milk quantity 2, still
            // purchased.
            if (existingItem != null) {
                // Keep existing item but update quantity if generated is higher
                merged.add(generatedItem.copy(
                    quantity = maxOf(existingItem.quantity, generatedItem.quantity),
                    isPurchased = existingItem.isPurchased // Keep purchased status
                ))
            } else {
                merged.add(generatedItem)
            }
        }

        // Add existing items that weren't in generated list
        existing.forEach { existingItem ->
            val key = "${existingItem.name}_${existingItem.category}"
            // Linear scan of generated items for each existing item, so cost grows with the
            // product of both list sizes.
            val wasInGenerated = generated.any {
                "${it.name}_${it.category}" == key
            }

            if (!wasInGenerated) {
                merged.add(existingItem)
            }
        }

        // Sorts by category, then name, so merged output order does not depend on either input's
        // order.
        return merged.sortedWith(compareBy({ it.category }, { it.name }))
    }

    private fun getCurrentWeekString(): String {
        val now = LocalDate.now()
        // ISO day numbers run Monday = 1 to Sunday = 7, so a Wednesday (3) steps back 2 days to
        // Monday and Sunday steps back 6.
        val startOfWeek = now.minusDays(now.dayOfWeek.value - 1L)
        // The ISO week date without its day ("2026-W53"): the week-based year and ISO week on
        // every locale, the same key as the meal plan.
        return startOfWeek.format(DateTimeFormatter.ISO_WEEK_DATE).substringBeforeLast('-')
    }

    private fun getEstimatedPrice(item: ShoppingListItem): Double {
        // Simple price estimation based on category
        val basePrice = when (item.category.lowercase(Locale.ROOT)) {
            "meat" -> 6.0
            "dairy" -> 3.0
            "produce" -> 2.0
            "pantry" -> 1.5
            "frozen" -> 4.0
            else -> 2.5
        }

        // Unit is ignored: quantity 3 of dairy gives 9.0, and an unlisted category uses 2.5 per
        // unit.
        return item.quantity * basePrice
    }

    /**
     * Clears only the error, leaving loading flags and status messages as they are.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
