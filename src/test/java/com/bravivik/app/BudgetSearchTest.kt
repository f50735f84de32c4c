/*
 * Exercises budget recipe search twice. Once through the UI from a signed-in start, checking
 * refused inputs, the cards shown and that each search is stored and queued for sync. Once against
 * the repository directly, fixing the ranking, scaling and filter rules with worked numbers. Both
 * tests reach the OfflineRecipeRepository through reflection into the launched activity's
 * BudgetSearchViewModel, so the assertions read the same store the screen writes.
 */
package com.bravivik.app

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.bravivik.app.data.local.database.dao.SyncDao
import com.bravivik.app.data.network.model.BudgetSearchResponse
import com.bravivik.app.data.repository.OfflineRecipeRepository
import com.bravivik.app.domain.util.Resource
import com.bravivik.app.presentation.MainActivity
import com.bravivik.app.presentation.viewmodel.BudgetSearchViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tall window, so the results list composes every card it holds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2400dp")
class BudgetSearchTest {
    /**
     * An empty rule, because the activity is started by AppLauncher.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Unlike assertExists, this returns false rather than throwing when the text is absent.
     */
    private fun exists(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = compose.waitUntil(15_000) { exists(text) }

    /**
     * Reads the private field "recipeRepository" by name, so renaming that field breaks this
     * helper. The lookup runs inside onActivity, on the main thread.
     */
    private fun repository(scenario: ActivityScenario<MainActivity>): OfflineRecipeRepository {
        lateinit var viewModel: BudgetSearchViewModel
        scenario.onActivity { viewModel = ViewModelProvider(it)[BudgetSearchViewModel::class.java] }
        return BudgetSearchViewModel::class.java.getDeclaredField("recipeRepository")
            .apply { isAccessible = true }.get(viewModel) as OfflineRecipeRepository
    }

    private fun search(budget: String, servingSize: String = "2") {
        // Fields are found by their label, and performTextReplacement replaces the whole content,
        // so an earlier search leaves no digits behind.
        compose.onNode(hasSetTextAction() and hasText("Budget ($)")).performTextReplacement(budget)
        compose.onNode(hasSetTextAction() and hasText("Serving size")).performTextReplacement(servingSize)
        compose.onNodeWithText("Search Recipes").performClick()
    }

    /** Shows the refusal in the snackbar, then waits for the snackbar to go. */
    private fun refused(budget: String) {
        // Both "" and "0" lead to the same refusal message.
        search(budget)
        waitFor("Please enter a valid budget")
        // Waiting for the snackbar to close makes the next refusal show a new message rather than
        // match the old one.
        compose.waitUntil(15_000) { !exists("Please enter a valid budget") }
    }

    @Test
    fun budgetSearchFromAppStart() {
        // Writes the auth preferences directly. commit is synchronous, so the token is stored
        // before launch reads it.
        AppLauncher.app.getSharedPreferences("bravivik_auth", Context.MODE_PRIVATE).edit()
            .putString("auth_token", "test-token").putInt("user_id", 1).commit()
        val scenario = AppLauncher.launch()
        waitFor("Quick Actions")
        compose.onNodeWithText("Budget").performClick()
        waitFor("Search Recipes")
        val repository = repository(scenario)

        refused("")
        refused("0")
        // Refused inputs store no search for user 1.
        assertTrue(runBlocking { repository.getRecentBudgetSearches(1).first() }.isEmpty())

        // Every seeded recipe fits $10 for two; the five best by score show, scaled to two servings.
        search("10")
        // The header divides the budget by the serving size: 10 / 2 gives 5.00 per person.
        waitFor("Budget $10.00 for 2 servings · $5.00 per person")
        listOf(
            "Banana Oat Pancakes" to "$0.94", "Baked Chicken Thighs" to "$1.63", "Beef Tacos" to "$2.06",
            "Spaghetti with Tomato Sauce" to "$1.00", "Vegetable Stir Fry" to "$1.44"
        ).forEach { (name, perPerson) ->
            assertTrue(name, exists(name))
            // Each card shows its scaled cost divided by two; for the chicken that is 3.25 / 2 =
            // 1.625, shown as $1.63.
            assertTrue(perPerson, exists("$perPerson per person"))
        }
        // The chicken's scaled cost for two servings.
        assertTrue(exists("Cost: $3.25"))
        // Rice and Beans fits the budget but scores below the five that are shown.
        assertTrue(!exists("Rice and Beans"))

        search("3")
        // 3 / 2 gives 1.50 per person.
        waitFor("Budget $3.00 for 2 servings · $1.50 per person")
        // filter keeps only the names on screen, in list order, so the equality also proves that
        // the pancakes and the grilled cheese are absent.
        assertEquals(
            listOf("Classic Scrambled Eggs", "Peanut Butter & Jelly Sandwich", "Ramen Noodle Soup"),
            listOf("Classic Scrambled Eggs", "Peanut Butter & Jelly Sandwich", "Ramen Noodle Soup",
                "Banana Oat Pancakes", "Grilled Cheese Sandwich").filter { exists(it) }
        )

        // Both searches are stored for the user and queued for sync.
        val searches = runBlocking { repository.getRecentBudgetSearches(1).first() }.sortedBy { it.id }
        // Sorting by id puts the searches in the order they were made: $10, then $3.
        assertEquals(listOf(10.0, 3.0), searches.map { it.budgetAmount })
        // The stored recipe ids follow the order of the cards shown.
        assertEquals(listOf(2, 7, 9, 5, 8), searches[0].selectedRecipes)
        assertEquals(listOf(1, 3, 4), searches[1].selectedRecipes)
        // The private syncDao is read by reflection from the same repository.
        val syncDao = OfflineRecipeRepository::class.java.getDeclaredField("syncDao")
            .apply { isAccessible = true }.get(repository) as SyncDao
        searches.forEach { search ->
            val queued = runBlocking { syncDao.getSyncItemsForEntity("budget_search", search.id.toString()) }
            // single throws unless exactly one queue item exists for the search, and that item
            // must be a CREATE.
            assertEquals("CREATE", queued.single().action)
        }

        // The results screen shows the id of the latest search, the $3 one.
        compose.onNodeWithText("View Results").performClick()
        waitFor("Budget Results")
        assertTrue(compose.onAllNodes(hasText("Search ID: ${searches[1].id}", substring = true))
            .fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun scoringScalingAndBudgetFilterRules() {
        // Not signed in; the repository is used directly, so waiting for Welcome only ensures the
        // activity is up.
        val scenario = AppLauncher.launch()
        waitFor("Welcome")
        val repository = repository(scenario)
        // This local helper shadows the UI helper of the same name. It takes the flow's last
        // emission, and the cast throws unless that emission is a Success.
        fun search(
            budget: Double,
            servingSize: Int = 2,
            restrictions: List<String>? = null,
            cuisines: List<String>? = null
        ): BudgetSearchResponse = runBlocking {
            repository.searchBudgetRecipesOffline(1, budget, servingSize, restrictions, cuisines).last()
        }.let { (it as Resource.Success).data!! }

        // Ordered by score (rating, cost under budget); five at most; costs scaled to the serving size.
        val ten = search(10.0)
        // Ranking is by score, so these five ids come out of ten seeded recipes.
        assertEquals(listOf(2, 7, 9, 5, 8), ten.recipes.map { it.id })
        // Second by score, id 7, the chicken from the UI test.
        val chicken = ten.recipes[1]
        // A factor of 0.5 for two servings means the recipe serves four.
        assertEquals(0.5, chicken.scalingFactor!!, 1e-9)
        // Scaled cost = base cost × 0.5, so the base cost is 6.50.
        assertEquals(3.25, chicken.scaledCost!!, 1e-9)
        // 3.25 / 2 people.
        assertEquals(1.625, chicken.costPerPerson!!, 1e-9)
        assertEquals(2, chicken.adjustedServings)
        // 10.0 / 2.
        assertEquals(5.0, ten.costPerPerson, 1e-9)
        // A collector that stops at the first Success gets it, and nothing is emitted after.
        val firstSuccess = runBlocking { repository.searchBudgetRecipesOffline(1, 10.0, 2).first { it is Resource.Success } }
        assertEquals(ten.recipes.map { it.id }, firstSuccess.data!!.recipes.map { it.id })

        // Within budget after scaling: the grilled cheese ($2.75 for one) costs $5.50 for two.
        val three = search(3.0)
        // Id 4 ranks third here, although it falls outside the top five at $10.
        assertEquals(listOf(1, 3, 4), three.recipes.map { it.id })
        // Factor 2.0 means a one-serving recipe, and 1.25 × 2 gives the scaled cost of 2.5.
        assertEquals(2.0, three.recipes[1].scalingFactor!!, 1e-9)
        assertEquals(2.5, three.recipes[1].scaledCost!!, 1e-9)
        // No recipe fits $2 for two servings.
        assertTrue(search(2.0).recipes.isEmpty())

        // A favourite cuisine adds 10, each use 2; dietary restrictions keep only tagged recipes.
        assertEquals(listOf(6, 2, 7, 9, 5), search(10.0, cuisines = listOf("Latin American")).recipes.map { it.id })
        // Only ids 8 and 6 carry the vegan tag; without a cuisine bonus, 8 scores higher.
        assertEquals(listOf(8, 6), search(10.0, restrictions = listOf("vegan")).recipes.map { it.id })
        // Fetching recipe 10 counts as a use, which lifts it to third and pushes id 8 out of the
        // five.
        runBlocking { repository.getRecipeById(10).last() }
        assertEquals(listOf(2, 7, 10, 9, 5), search(10.0).recipes.map { it.id })
    }
}
