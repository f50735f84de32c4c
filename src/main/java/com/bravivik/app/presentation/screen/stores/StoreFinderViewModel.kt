/*
 * Drives a store search screen. A search marks the state as loading and waits, then picks a fixed
 * list of WalmartStore entries by matching the location text, publishes them, and logs the search
 * through the repository. All state lives in one StateFlow of StoreFinderUiState. Every method
 * updates it by copying the current value, so each write keeps the fields it does not name.
 * searchStores drops blank input before handing off to findNearbyStores.
 */
package com.bravivik.app.presentation.screen.stores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravivik.app.data.repository.OfflineRecipeRepository
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The repository is used only to record activity messages; the store lists never come from it.
 */
class StoreFinderViewModel @Inject constructor(
    private val repository: OfflineRecipeRepository
) : ViewModel() {
    
    /**
     * Only this class writes here, and each update reads value and assigns back a copy, so fields
     * a step does not set survive it.
     */
    private val _uiState = MutableStateFlow(StoreFinderUiState())
    /**
     * Read-only view for observers; as a StateFlow it skips a new copy that equals the current
     * one.
     */
    val uiState: StateFlow<StoreFinderUiState> = _uiState.asStateFlow()
    
    /**
     * Runs the whole search in a new coroutine, and earlier calls are not cancelled, so
     * overlapping calls each publish their lists as they finish. With no argument it searches
     * "90210", which takes the first branch of getMockStores and yields three stores.
     */
    fun findNearbyStores(location: String = "90210") {
        viewModelScope.launch {
            // error is cleared and searchLocation is recorded before the delay, but stores is not
            // reset, so the previous list stays in state until replaced.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null, searchLocation = location)
            
            try {
                // Mock Walmart stores for demo
                val mockStores = getMockStores(location)
                
                // Only stores and isLoading change here, so a selectedStore from an earlier list
                // is kept even if the new list no longer contains it.
                _uiState.value = _uiState.value.copy(
                    stores = mockStores,
                    isLoading = false
                )
                
                // Add recent activity
                repository.addActivity("Searched for Walmart stores near $location")
                
            } catch (e: Exception) {
                // Reached when getMockStores or addActivity throws. In the latter case the new
                // stores are already published and stay. error takes the exception message, which
                // may be null.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }
    
    /**
     * Blank or whitespace-only text such as "  " is ignored with no state change. Calling
     * findNearbyStores directly with blank text instead falls through to the else branch.
     */
    fun searchStores(location: String) {
        if (location.isNotBlank()) {
            findNearbyStores(location)
        }
    }
    
    /**
     * The store is not checked against stores, so any WalmartStore can be selected; the log
     * message embeds its name.
     */
    fun selectStoreForShopping(store: WalmartStore) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(selectedStore = store)
            repository.addActivity("Selected ${store.name} for shopping")
        }
    }
    
    /**
     * Suspends for 1500 ms, then returns a hard-coded list picked by case-insensitive substring
     * tests on the raw location. Nothing is parsed, and distance is a fixed value per entry, not
     * computed from latitude and longitude.
     */
    private suspend fun getMockStores(location: String): List<WalmartStore> {
        // Simulate realistic location-based results
        delay(1500) // Simulate network request
        
        // Branches are tried in order, so text containing both "90210" and "10001" gets the first
        // list; "Beverly Hills Plaza" or "beverly hills" also match.
        return when {
            location.contains("90210", ignoreCase = true) || location.contains("Beverly Hills", ignoreCase = true) -> {
                listOf(
                    WalmartStore(
                        id = "2787",
                        name = "Walmart Supercenter",
                        address = "3950 Sepulveda Blvd, Culver City, CA 90230",
                        phone = "(310) 202-9820",
                        latitude = 34.0259,
                        longitude = -118.3963,
                        distance = 8.2,
                        rating = 4.1,
                        reviewCount = 1247,
                        hours = "6:00 AM - 11:00 PM",
                        services = listOf("Grocery Pickup", "Delivery", "Pharmacy", "Auto Care")
                    ),
                    WalmartStore(
                        id = "2448",
                        name = "Walmart Neighborhood Market",
                        address = "1827 S La Cienega Blvd, Los Angeles, CA 90035",
                        phone = "(323) 938-9420",
                        latitude = 34.0522,
                        longitude = -118.3756,
                        distance = 6.4,
                        rating = 3.8,
                        reviewCount = 892,
                        hours = "6:00 AM - 12:00 AM",
                        services = listOf("Grocery Pickup", "Delivery", "Pharmacy")
                    ),
                    WalmartStore(
                        id = "5260",
                        name = "Walmart Supercenter",
                        address = "1150 Supulveda Blvd, Harbor City, CA 90710",
                        phone = "(310) 325-8083",
                        latitude = 33.7956,
                        longitude = -118.2937,
                        distance = 12.8,
                        rating = 4.0,
                        reviewCount = 2156,
                        hours = "6:00 AM - 11:00 PM",
                        services = listOf("Grocery Pickup", "Delivery", "Pharmacy", "Auto Care", "Vision Center")
                    )
                )
            }
            // Matches "10001" anywhere in the text or "new york" in any case, e.g. "New York City"
            // returns these two entries.
            location.contains("10001", ignoreCase = true) || location.contains("New York", ignoreCase = true) -> {
                listOf(
                    WalmartStore(
                        id = "4598",
                        name = "Walmart",
                        address = "770 Broadway, Brooklyn, NY 11206",
                        phone = "(718) 534-1307",
                        latitude = 40.7006,
                        longitude = -73.9619,
                        distance = 4.2,
                        rating = 3.9,
                        reviewCount = 734,
                        hours = "7:00 AM - 10:00 PM",
                        services = listOf("Grocery Pickup", "Delivery")
                    ),
                    WalmartStore(
                        id = "4625",
                        name = "Walmart Supercenter",
                        address = "2328 Forest Ave, Staten Island, NY 10303",
                        phone = "(718) 761-1800",
                        latitude = 40.6313,
                        longitude = -74.1506,
                        distance = 8.9,
                        rating = 4.2,
                        reviewCount = 1567,
                        hours = "6:00 AM - 11:00 PM",
                        services = listOf("Grocery Pickup", "Delivery", "Pharmacy", "Auto Care")
                    )
                )
            }
            else -> {
                // Any other text, including blank, gets this two-entry list, so a search never
                // yields an empty list.
                listOf(
                    WalmartStore(
                        id = "1234",
                        name = "Walmart Supercenter",
                        address = "123 Main St, Your City, ST 12345",
                        phone = "(555) 123-4567",
                        latitude = 39.8283,
                        longitude = -98.5795,
                        distance = 2.1,
                        rating = 4.0,
                        reviewCount = 956,
                        hours = "6:00 AM - 11:00 PM",
                        services = listOf("Grocery Pickup", "Delivery", "Pharmacy")
                    ),
                    WalmartStore(
                        id = "5678",
                        name = "Walmart Neighborhood Market",
                        address = "456 Oak Ave, Your City, ST 12345",
                        phone = "(555) 987-6543",
                        latitude = 39.8205,
                        longitude = -98.5612,
                        distance = 4.7,
                        rating = 3.7,
                        reviewCount = 423,
                        hours = "6:00 AM - 12:00 AM",
                        services = listOf("Grocery Pickup", "Delivery")
                    )
                )
            }
        }
    }
    
    /**
     * Touches only error, leaving stores, selection and loading state alone, and runs
     * synchronously, unlike the launching methods.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
