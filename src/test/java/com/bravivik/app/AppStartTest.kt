/*
 * Drives the app from a cold launch under Robolectric and checks what start-up decides and does. A
 * signed-out start passes the splash on its way to Welcome. A signed-in start lands on Home, seeds
 * the recipe table and enqueues two unique works. fromGraph reaches into the Hilt-generated
 * component, so the tests read and write the same token store, DAO and sync service the app uses.
 * A token is always saved before AppLauncher.launch, so the start-up decision sees it, and nodes
 * are looked up only after launch, because the empty compose rule has no activity of its own.
 */
package com.bravivik.app

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.bravivik.app.data.local.TokenManager
import com.bravivik.app.data.local.database.dao.RecipeDao
import com.bravivik.app.data.sync.SyncService
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A singleton of the app's own graph, read from its provider in the Dagger component. */
internal inline fun <reified T> fromGraph(): T {
    // The application is the Hilt component holder, and generatedComponent returns the singleton
    // component object that keeps a Provider field for each binding.
    val component = (AppLauncher.app as GeneratedComponentManagerHolder).generatedComponent()
    // Picks the first declared field whose generic type has exactly one type argument equal to T,
    // for example Provider<TokenManager> for fromGraph<TokenManager>(). first throws
    // NoSuchElementException if no field matches, and if two fields match, the earlier-declared
    // one wins.
    val field = component.javaClass.declaredFields.first {
        (it.genericType as? ParameterizedType)?.actualTypeArguments?.singleOrNull() == T::class.java
    }
    // Calling get on the provider returns the binding, and for a singleton-scoped binding that is
    // the instance the running app holds.
    return (field.apply { isAccessible = true }.get(component) as javax.inject.Provider<*>).get() as T
}

/**
 * Robolectric supplies the Android framework inside the JVM and a fresh application for each test
 * method.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The empty rule attaches to whichever activity is launched later, which is why every test
     * launches through AppLauncher.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Polls until at least one node has exactly this text, and fails with a timeout after 15 000
     * ms.
     */
    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun signedOutStartGoesFromSplashToWelcome() {
        // Nothing has stored a token, so start-up takes the signed-out path.
        AppLauncher.launch()
        // Checked right after launch, while the splash is still up and before any waiting.
        compose.onNodeWithText("BraviVik").assertIsDisplayed()
        waitForText("Welcome")
        compose.onNodeWithText("Login").assertIsDisplayed()
    }

    @Test
    fun signedInStartGoesHomeSeedsRecipesOnceAndSchedulesTheSyncs() {
        // A stored token with user id 1 is what makes start-up go to Home.
        fromGraph<TokenManager>().saveAuthData("token", 1)
        AppLauncher.launch()
        waitForText("Quick Actions")
        // This is the test WorkManager that AppLauncher installs with a synchronous executor.
        val workManager = WorkManager.getInstance(AppLauncher.app)
        // Waits until each of the two unique names has exactly one WorkInfo and it is ENQUEUED.
        // singleOrNull gives null for none or for duplicates, so both of those cases keep the wait
        // going.
        compose.waitUntil(15_000) {
            listOf("weekly_sync", "recipe_sync").all { name ->
                workManager.getWorkInfosForUniqueWork(name).get().singleOrNull()?.state == WorkInfo.State.ENQUEUED
            }
        }
        val recipeDao = fromGraph<RecipeDao>()
        // Start-up seeding leaves exactly ten recipes.
        assertEquals(10, runBlocking { recipeDao.getRecipeCount() })
        // A later start on the same database seeds nothing more.
        runBlocking { fromGraph<SyncService>().initializeOfflineData() }
        // The count is unchanged after the second call.
        assertEquals(10, runBlocking { recipeDao.getRecipeCount() })
    }

    @Test
    fun homeOpensEveryScreenAndShowsRecentActivityNewestFirst() {
        fromGraph<TokenManager>().saveAuthData("token", 1)
        AppLauncher.launch()
        waitForText("Quick Actions")
        // Home's scrollable container, used to bring quick-action buttons below the fold into
        // view.
        val home = compose.onNode(hasScrollToNodeAction())
        val quickActions = listOf("Budget Search", "Browse Recipes", "Plan Meals", "Shopping List", "Find Stores")
        val bottomBar = listOf("Budget", "Recipes", "Meal Plans", "Shopping")
        // zip pairs items by index, so the five quick actions map to all five screens and the four
        // tabs map to the first four; "Find Stores" has no tab, and "Shopping" pairs with
        // "Generate from Meal Plan".
        val screens = listOf("Serving size", "All Recipes", "New Meal Plan", "Generate from Meal Plan", "Find Nearby Stores")
        (quickActions.zip(screens) + bottomBar.zip(screens)).forEach { (button, screenText) ->
            if (button in quickActions) home.performScrollToNode(hasText(button))
            // Text matching is exact by default, so "Budget" does not also match "Budget Search".
            compose.onNodeWithText(button).performClick()
            waitForText(screenText)
            compose.onNodeWithText("Home").performClick()
            // Waiting for the Home tab to be selected makes each iteration start from Home again.
            compose.waitUntil(15_000) { compose.onAllNodes(hasText("Home") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        }

        // Creates a plan with a Monday breakfast so the activity log gains entries.
        compose.onNodeWithText("Meal Plans").performClick()
        waitForText("New Meal Plan")
        compose.onNodeWithText("New Meal Plan").performClick()
        // onFirst picks the first Add Breakfast button; the wait below confirms it was Monday's.
        compose.onAllNodesWithContentDescription("Add Breakfast").onFirst().performScrollTo().performClick()
        waitForText("Banana Oat Pancakes")
        compose.onNodeWithText("Banana Oat Pancakes").performClick()
        compose.waitUntil(15_000) {
            compose.onAllNodesWithContentDescription("Remove Banana Oat Pancakes from Monday Breakfast").fetchSemanticsNodes().isNotEmpty()
        }
        // Going back to Home makes it reload the activity log.
        compose.onNodeWithText("Home").performClick()

        // Home reloads the log when it is shown again, newest first.
        val created = hasText("Created new meal plan", substring = true)
        // performScrollToNode throws while the entry is not yet in the list, and runCatching turns
        // each throw into another try.
        compose.waitUntil(15_000) { runCatching { home.performScrollToNode(created) }.isSuccess }
        // Top edge in root coordinates, where a smaller value sits higher on screen.
        val top = { node: SemanticsMatcher -> compose.onNode(node).fetchSemanticsNode().boundsInRoot.top }
        // The meal was added after the plan was created, so its entry must sit above the creation
        // entry.
        assertTrue(top(hasText("Added Banana Oat Pancakes to Monday Breakfast")) < top(created))
    }
}
