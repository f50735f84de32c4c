/*
 * Runs a fixed sequence of checks on the offline recipe store and records one readable line per
 * step, plus a single pass/fail flag. Control runs in order through sync initialization, a full
 * recipe read, a budget search, a keyword search and a favorite toggle on the first stored recipe.
 * Steps three to five add their lines and clear the flag on error but do not stop the run, while
 * an initialization error or an empty recipe list returns at once. Any exception thrown inside the
 * steps is caught and recorded as a failure.
 */
package com.bravivik.app.util

import com.bravivik.app.data.repository.OfflineRecipeRepository
import com.bravivik.app.data.sync.SyncService
import com.bravivik.app.domain.util.Resource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last

@Singleton
class OfflineTestUtil @Inject constructor(
    private val offlineRecipeRepository: OfflineRecipeRepository,
    private val syncService: SyncService
) {
    
    /**
     * The success flag only ever changes from true to false, so one failing step marks the whole
     * run as failed even when the later steps pass.
     */
    suspend fun testOfflineFunctionality(): TestResult {
        val details = mutableListOf<String>()
        var success = true
        
        try {
            // Test 1: Initialize offline data
            details.add("Initializing offline data...")
            // Result kinds other than Success and Error fall into the empty else branch, and the
            // test moves on to the recipe read.
            val initResult = syncService.initializeOfflineData()
            when (initResult) {
                is SyncService.SyncResult.Success -> {
                    details.addAll(initResult.details)
                }
                is SyncService.SyncResult.Error -> {
                    details.add("Initialization failed: ${initResult.message}")
                    success = false
                    // Returning here skips the "---" separator and the summary line, so the
                    // details end with the failure message.
                    return TestResult(success, details)
                }
                else -> {}
            }
            
            // Test 2: Check if recipes were loaded
            details.add("Testing recipe retrieval...")
            // first() takes the current snapshot and stops collecting, rather than waiting for
            // later updates.
            val recipes = offlineRecipeRepository.getAllRecipes().first()
            details.add("Found ${recipes.size} recipes in database")
            
            if (recipes.isEmpty()) {
                details.add("ERROR: No recipes found in database")
                success = false
                return TestResult(success, details)
            }
            
            // Test 3: Budget search functionality
            details.add("Testing budget search functionality...")
            // last() waits for the flow to complete. If the flow completes without emitting,
            // last() throws NoSuchElementException, and the catch below records the run as failed.
            val budgetResult = offlineRecipeRepository.searchBudgetRecipesOffline(
                servingSize = 1,
                budget = 10.0,
                dietaryRestrictions = listOf("vegetarian"),
                favoriteCuisines = listOf("American"),
                userId = 1
            ).last()
            
            // Loading counts as neither pass nor fail; last() reads the result after the Loading
            // emission.
            when (budgetResult) {
                is Resource.Success -> {
                    val response = budgetResult.data
                    if (response != null) {
                        details.add("Budget search successful!")
                        details.add("Budget: $${response.budget}")
                        details.add("Serving size: ${response.servingSize}")
                        // String.format uses the default locale, so 3.456 prints as "3.46" or
                        // "3,46" depending on the device.
                        details.add("Cost per person: $${String.format("%.2f", response.costPerPerson)}")
                        details.add("Found ${response.recipes.size} recipe matches")
                        
                        response.recipes.forEach { recipe ->
                            val cost = recipe.scaledCost ?: recipe.estimatedCost ?: 0.0
                            details.add("- ${recipe.name}: $${String.format("%.2f", cost)}")
                        }
                    } else {
                        details.add("ERROR: Budget search returned null response")
                        success = false
                    }
                }
                is Resource.Error -> {
                    details.add("ERROR: Budget search failed: ${budgetResult.message}")
                    success = false
                }
                is Resource.Loading -> {
                    details.add("Budget search is loading...")
                }
            }
            
            // Test 4: Recipe search functionality
            details.add("Testing recipe search...")
            val searchResult = offlineRecipeRepository.searchRecipesOffline(
                query = "egg",
                maxCost = 5.0
            ).last()
            
            when (searchResult) {
                is Resource.Success -> {
                    // A Success with null data is reported as 0 results and does not fail the run.
                    details.add("Recipe search found ${searchResult.data?.size ?: 0} results")
                }
                is Resource.Error -> {
                    details.add("Recipe search failed: ${searchResult.message}")
                    success = false
                }
                is Resource.Loading -> {
                    details.add("Recipe search in progress...")
                }
            }
            
            // Test 5: Test favorite functionality
            if (recipes.isNotEmpty()) {
                details.add("Testing favorite functionality...")
                val firstRecipeId = recipes.first().id
                // The toggle writes to the store, so each run flips the first recipe's favorite
                // state. Two runs in a row restore the original state.
                val favoriteResult = offlineRecipeRepository.toggleFavorite(firstRecipeId).last()
                
                when (favoriteResult) {
                    is Resource.Success -> {
                        details.add("Successfully toggled favorite status: ${favoriteResult.data}")
                    }
                    is Resource.Error -> {
                        details.add("Failed to toggle favorite: ${favoriteResult.message}")
                        success = false
                    }
                    is Resource.Loading -> {
                        details.add("Favorite toggle in progress...")
                    }
                }
            }
            
        } catch (e: Exception) {
            // A null exception message is printed as the text "null".
            details.add("ERROR: Test failed with exception: ${e.message}")
            success = false
        }
        
        details.add("---")
        details.add("Test completed ${if (success) "successfully" else "with errors"}")
        
        return TestResult(success, details)
    }
    
    /**
     * The details list holds the lines in the order the steps added them.
     */
    data class TestResult(
        val success: Boolean,
        val details: List<String>
    )
}
