/*
 * Drives the app under Robolectric through Compose semantics, launching it with AppLauncher and
 * waiting on screen content rather than sleeping. Two tests store a token so the app opens Home,
 * move to Recipes and check which seeded cards the grid shows per tab and search, then check
 * favourites, ratings and use counts against OfflineRecipeRepository, read out of
 * RecipeListViewModel by reflection. The third runs OfflineTestViewModel's self-test and checks
 * its log.
 */
package com.bravivik.app

import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.bravivik.app.data.network.model.Recipe
import com.bravivik.app.data.repository.OfflineRecipeRepository
import com.bravivik.app.presentation.MainActivity
import com.bravivik.app.presentation.screen.test.OfflineTestViewModel
import com.bravivik.app.presentation.viewmodel.RecipeListViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tall window, so the recipe grid composes every card it holds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class RecipesTest {
    /**
     * An empty rule, since AppLauncher starts the activity itself; the rule only finds nodes and
     * waits.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The ten seeded names, in the order every expected list must use, because shownRecipes
     * filters this list and keeps its order.
     */
    private val seeded = listOf(
        "Classic Scrambled Eggs", "Banana Oat Pancakes", "Peanut Butter & Jelly Sandwich",
        "Ramen Noodle Soup", "Spaghetti with Tomato Sauce", "Rice and Beans", "Baked Chicken Thighs",
        "Vegetable Stir Fry", "Beef Tacos", "Grilled Cheese Sandwich"
    )

    /** Idles the main looper between checks, so the view models' coroutines go on. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(15_000) { compose.waitForIdle(); condition() }

    /**
     * True as soon as any node matches; like the other waits it gives up after 15 seconds.
     */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(15_000) {
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    /** The seeded recipes whose card the grid shows (each card has one "Rate 1" star). */
    private fun shownRecipes(): List<String> {
        compose.waitForIdle()
        val cards = compose.onAllNodesWithContentDescription("Rate 1").fetchSemanticsNodes().size
        // Names match only as whole texts, so "Recently used: Vegetable Stir Fry" is not counted;
        // a seeded name shown outside any card would make the count differ and fail the assert.
        return seeded.filter { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
            .also { assertEquals(cards, it.size) }
    }

    /**
     * Waits only for the card count, then checks names: waitForRecipes("A", "B") passes only when
     * two cards show and they are A and B in seeded order.
     */
    private fun waitForRecipes(vararg names: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithContentDescription("Rate 1").fetchSemanticsNodes().size == names.size
    }.also { assertEquals(names.toList(), shownRecipes()) }

    /** A stored token, so the start leads Home; then the bottom bar's Recipes. */
    private fun openRecipes(): ActivityScenario<MainActivity> {
        // Same file and keys that TokenManager reads; commit writes synchronously, so the token is
        // stored before launch.
        AppLauncher.app.getSharedPreferences("bravivik_auth", Context.MODE_PRIVATE).edit()
            .putString("auth_token", "test-token").putInt("user_id", 1).commit()
        val scenario = AppLauncher.launch()
        // Quick Actions marks Home, where the stored token leads.
        waitFor(hasText("Quick Actions"))
        compose.onNodeWithText("Recipes").performClick()
        waitForRecipes(*seeded.toTypedArray())
        return scenario
    }

    private fun viewModel(scenario: ActivityScenario<MainActivity>): RecipeListViewModel {
        lateinit var viewModel: RecipeListViewModel
        scenario.onActivity { viewModel = ViewModelProvider(it)[RecipeListViewModel::class.java] }
        return viewModel
    }

    /**
     * Reads the private recipeRepository field; the cast fails if it holds another type.
     */
    private fun repository(scenario: ActivityScenario<MainActivity>) = RecipeListViewModel::class.java
        .getDeclaredField("recipeRepository").apply { isAccessible = true }.get(viewModel(scenario)) as OfflineRecipeRepository

    /**
     * first() takes the current list from the flow, and single throws unless exactly one stored
     * recipe has the name.
     */
    private fun stored(repository: OfflineRecipeRepository, name: String): Recipe =
        runBlocking { repository.getAllRecipes().first() }.single { it.name == name }

    /** A node inside the card of the named recipe. */
    private fun inCard(name: String, matcher: SemanticsMatcher) =
        compose.onNode(matcher and hasAnyAncestor(hasClickAction() and hasAnyDescendant(hasText(name))), useUnmergedTree = true)

    @Test
    fun recipesGridTabsSearchFavouriteAndRating() {
        val scenario = openRecipes()
        val repository = repository(scenario)

        // Tabs, by total time and dietary tags.
        compose.onNodeWithText("Quick Meals").performClick()
        // Seven of the ten count as quick meals; each list here follows the seeded order.
        waitForRecipes("Classic Scrambled Eggs", "Banana Oat Pancakes", "Peanut Butter & Jelly Sandwich",
            "Ramen Noodle Soup", "Vegetable Stir Fry", "Beef Tacos", "Grilled Cheese Sandwich")
        compose.onNodeWithText("Healthy").performClick()
        waitForRecipes("Banana Oat Pancakes", "Vegetable Stir Fry")
        compose.onNodeWithText("Vegetarian").performClick()
        waitForRecipes("Classic Scrambled Eggs", "Banana Oat Pancakes", "Peanut Butter & Jelly Sandwich",
            "Spaghetti with Tomato Sauce", "Rice and Beans", "Vegetable Stir Fry", "Grilled Cheese Sandwich")
        compose.onNodeWithText("Vegan").performClick()
        waitForRecipes("Rice and Beans", "Vegetable Stir Fry")
        compose.onNodeWithText("All Recipes").performClick()
        waitForRecipes(*seeded.toTypedArray())

        // "vegetable" is in one title and in another recipe's description only.
        compose.onNode(hasSetTextAction()).performTextInput("vegetable")
        // onNode needs exactly one text field on screen; the IME action submits the typed query.
        compose.onNode(hasSetTextAction()).performImeAction()
        waitForRecipes("Ramen Noodle Soup", "Vegetable Stir Fry")
        // A favourite changes the recipe table while the search shows; the results stay.
        inCard("Vegetable Stir Fry", hasContentDescription("Add to favorites")).performClick()
        // Waits until the favourite reaches the view model's state, then checks the shown results
        // did not change.
        waitUntil { viewModel(scenario).uiState.value.favoriteRecipes.any { it.name == "Vegetable Stir Fry" } }
        assertEquals(listOf("Ramen Noodle Soup", "Vegetable Stir Fry"), shownRecipes())
        compose.onNodeWithContentDescription("Clear search").performClick()
        waitForRecipes(*seeded.toTypedArray())

        // Favourite and rating go to the stored recipe.
        inCard("Classic Scrambled Eggs", hasContentDescription("Add to favorites")).performClick()
        waitUntil { stored(repository, "Classic Scrambled Eggs").isFavorite }
        // Two remove buttons: Vegetable Stir Fry from the search step and Classic Scrambled Eggs
        // now.
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Remove from favorites").fetchSemanticsNodes().size == 2 }
        inCard("Classic Scrambled Eggs", hasContentDescription("Rate 5")).performClick()
        // Taking the seeded rating as 4.2 over 125 reviews, a 5-star vote gives 126 reviews and
        // (525 + 5) / 126 ≈ 4.2063, checked to within 1e-9.
        waitUntil { stored(repository, "Classic Scrambled Eggs").reviewCount == 126 }
        assertEquals((4.2 * 125 + 5) / 126, stored(repository, "Classic Scrambled Eggs").avgRating!!, 1e-9)
    }

    @Test
    fun openingARecipeShowsItsDataAndCountsAUse() {
        val repository = repository(openRecipes())
        // Before any recipe is opened, no text mentions Recently used.
        assertTrue(compose.onAllNodes(hasText("Recently used", substring = true)).fetchSemanticsNodes().isEmpty())

        compose.onNodeWithText("Vegetable Stir Fry").performClick()
        // Cook time marks the detail screen; the other lines are then checked as exact texts.
        waitFor(hasText("Cook time: 10 min"))
        listOf("Colorful mixed vegetable stir fry with soy sauce", "Cuisine: Asian", "Prep time: 15 min",
            "Servings: 4", "Cost per serving: $5.75", "Tags: vegan, healthy, colorful")
            .forEach { compose.onNodeWithText(it).assertExists() }
        // One opening raises the stored use count to 1.
        waitUntil { stored(repository, "Vegetable Stir Fry").useCount == 1 }

        compose.onNodeWithContentDescription("Back").performClick()
        // Back on the grid, that use appears as the Recently used line.
        waitFor(hasText("Recently used: Vegetable Stir Fry"))
    }

    @Test
    fun offlineSelfTestEndsWithSuccess() {
        // No token is stored here; the self-test needs only its view model.
        val scenario = AppLauncher.launch()
        lateinit var viewModel: OfflineTestViewModel
        scenario.onActivity { viewModel = ViewModelProvider(it)[OfflineTestViewModel::class.java] }
        viewModel.runTest()
        // lastResult is set when the run ends, so it marks completion.
        waitUntil { viewModel.uiState.value.lastResult != null }

        val state = viewModel.uiState.value
        // The message is the whole log, so a failure prints every step.
        assertTrue(state.testResults.toString(), state.lastResult!!.success)
        // Found 10 recipes matches the ten seeded names above.
        listOf("Found 10 recipes in database", "Budget search successful!", "Found 5 recipe matches", "Recipe search found 1 results",
            "Successfully toggled favorite status: true", "Test completed successfully")
            .forEach { assertTrue("$it in ${state.testResults}", it in state.testResults) }
    }
}
