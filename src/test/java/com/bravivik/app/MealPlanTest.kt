/*
 * Drives the meal planner, shopping list and store finder through the UI of a signed-in app, plus
 * one test that calls the repository directly for budget and shopping-list sums. The helpers
 * follow one pattern: wait for a semantics match, scroll the screen's lazy list to it, then click.
 * passTime advances the main looper clock so that delayed work the app schedules can finish.
 * planMeal presses a day's add button, taps the recipe, then waits for that slot's remove button,
 * which only appears once the meal is stored. The expected totals are worked out in the comments
 * beside them.
 */
package com.bravivik.app

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.bravivik.app.data.local.database.entity.MealPlanEntity
import com.bravivik.app.data.repository.OfflineRecipeRepository
import com.bravivik.app.presentation.MainActivity
import com.bravivik.app.presentation.screen.mealplan.MealPlanViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tall screen, so that both stores' cards fit (a qualifier, not another sandbox). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class MealPlanTest {
    /**
     * An empty rule, because AppLauncher starts the activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The same 15 000 ms wait, but for any matcher, such as a content description.
     */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(15_000) {
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    private fun waitForText(text: String) = waitFor(hasText(text))

    /**
     * The opposite wait: it ends once no node with exactly this text is left.
     */
    private fun waitGone(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    /** Lets the main looper's clock pass a delay the app simulates (store search, live pricing). */
    private fun passTime(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Scrolls the screen's list until the node shows (waiting for it to appear). */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.waitUntil(15_000) {
        // The lazy list is the node with a scroll-to-index action. performScrollToNode throws
        // until the target exists in the list, and each failure is retried until the timeout.
        runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(matcher) }.isSuccess
    }

    private fun scrollAndClick(matcher: SemanticsMatcher) {
        scrollTo(matcher)
        // After the scroll the target is composed, and onNode needs exactly one match.
        compose.onNode(matcher).performClick()
    }

    /** Signed in (a stored token), the app starts on Home. */
    private fun launchSignedIn(): ActivityScenario<MainActivity> {
        // commit writes synchronously, so the token is stored before launch reads it.
        AppLauncher.app.getSharedPreferences("bravivik_auth", Context.MODE_PRIVATE).edit()
            .putString("auth_token", "test-token").putInt("user_id", 1).commit()
        // Returns only after Home's quick actions are shown.
        return AppLauncher.launch().also { waitForText("Quick Actions") }
    }

    /** On Meal Plan: adds a recipe to a day's meal through Recipes, as a user does. */
    private fun planMeal(day: String, mealType: String, recipe: String) {
        // Each day card has its own Add buttons, so the day-text ancestor narrows the match to one
        // slot.
        scrollAndClick(hasContentDescription("Add $mealType") and hasAnyAncestor(hasText(day)))
        // The recipe is tapped in the Recipes list, which records it for the chosen slot.
        scrollAndClick(hasText(recipe))
        // The remove button for that day and meal shows once the meal is stored.
        waitFor(hasContentDescription("Remove $recipe from $day $mealType"))
    }

    private fun openNewMealPlan() {
        compose.onNodeWithText("Meal Plans").performClick()
        waitForText("New Meal Plan")
        compose.onNodeWithText("New Meal Plan").performClick()
        // Lets the new, empty plan finish composing before slots are searched.
        compose.waitForIdle()
    }

    @Test
    fun mealPlanChoosesRecipeForSlotRemovesItAndRefusesEmptyShoppingList() {
        // Signed in, starting on Home.
        launchSignedIn()
        // A meal chosen before the week has a plan is stored; New Meal Plan then starts empty.
        compose.onNodeWithText("Meal Plans").performClick()
        // Added without first creating a plan.
        planMeal("Monday", "Lunch", "Rice and Beans")
        compose.onNodeWithText("New Meal Plan").performClick()
        // The slot shows a cut-down name with an ellipsis, and it is gone once New Meal Plan
        // starts empty.
        waitGone("Rice and B...")
        planMeal("Monday", "Breakfast", "Classic Scrambled Eggs")
        compose.onNodeWithText("Classic Sc...").assertExists()
        // $2.50 is the scrambled eggs' cost.
        waitForText("Used: $2.50")

        scrollAndClick(hasContentDescription("Remove Classic Scrambled Eggs from Monday Breakfast"))
        waitGone("Classic Sc...")
        // Removing the only meal brings the used budget back to zero.
        waitForText("Used: $0.00")
        // The emptied slot offers its add button again.
        compose.onNode(hasContentDescription("Add Breakfast") and hasAnyAncestor(hasText("Monday"))).assertExists()

        scrollAndClick(hasText("Generate Shopping List"))
        // With no meals planned, generation is refused and the screen stays on Meal Plan.
        waitForText("No meals planned for this week. Add some meals first.")
        compose.onNodeWithText("Meal Plan").assertExists()
    }

    @Test
    fun shoppingListFromPlannedMealsGroupsPricesEditsAndFindsStores() {
        launchSignedIn()
        openNewMealPlan()
        planMeal("Monday", "Breakfast", "Classic Scrambled Eggs")
        planMeal("Tuesday", "Lunch", "Grilled Cheese Sandwich")
        // 2.50 for the eggs plus 2.75 for the grilled cheese.
        scrollTo(hasText("Used: $5.25"))
        scrollAndClick(hasText("Generate Shopping List"))

        // Eggs 4 + butter 2 + cheddar 2 (dairy, 3.00 each); salt, pepper 0.25 + bread 2 (pantry, 1.50)
        waitForText("Estimated Total: $27.75")
        // Items are grouped under category headers.
        scrollTo(hasText("Dairy"))
        scrollTo(hasText("2 tbsp")) // butter from both recipes
        scrollTo(hasText("Pantry"))

        scrollTo(hasText("Eggs"))
        // useUnmergedTree reaches the name text inside the merged row. Checking off the eggs
        // removes 4 × 3.00, so 27.75 becomes 15.75.
        compose.onNodeWithText("Eggs", useUnmergedTree = true).performClick() // the row's name checks it off
        waitForText("Estimated Total: $15.75")
        scrollAndClick(hasContentDescription("Decrease Salt")) // 0.25 - 1 removes it
        waitGone("Salt")
        // The ancestor match picks the delete button in the pepper row.
        scrollAndClick(hasContentDescription("Delete item") and hasAnyAncestor(hasText("Black pepper")))
        waitGone("Black pepper")
        // Salt and pepper were 0.25 × 1.50 each, so dropping both takes 0.75 off 15.75.
        waitForText("Estimated Total: $15.00")
        // Removes the checked-off eggs, leaving butter, cheddar and bread.
        compose.onNodeWithContentDescription("Clear completed").performClick()
        waitGone("Eggs")
        compose.onNodeWithText("3 of 3 items left", substring = true).assertExists()

        compose.onNodeWithText("Get Live Pricing").performClick()
        // The app simulates a delay before pricing arrives.
        waitForText("Getting live Walmart pricing...")
        // Two seconds of looper time let that delay finish, and the button label then changes.
        passTime(2_000)
        waitForText("Update Pricing")

        compose.onNodeWithText("Find Stores").performClick()
        // Find Stores opens the store finder with its search field.
        waitForText("ZIP code or city")
    }

    @Test
    fun storeFinderListsStoresFiresIntentsSelectsAndHomeShowsActivityNewestFirst() {
        launchSignedIn()
        // Reached from Home's quick action this time.
        scrollAndClick(hasText("Find Stores"))
        waitForText("ZIP code or city")
        val field = compose.onNode(hasText("ZIP code or city"))

        // A blank query.
        field.performTextInput("   ")
        compose.onNodeWithContentDescription("Search stores").performClick()
        // Lets the simulated search delay pass; the prompt stays because blank input searches
        // nothing.
        passTime(1_500)
        compose.onNodeWithText("Enter a ZIP code or city to find stores near you.").assertExists()

        // Replaces the blank text rather than appending to it.
        field.performTextReplacement("10001")
        compose.onNodeWithContentDescription("Search stores").performClick()
        passTime(1_500)
        waitForText("Stores near 10001")
        compose.onNodeWithText("770 Broadway, Brooklyn, NY 11206").assertExists()

        // The shadow application records started activities, and nextStartedActivity takes the
        // oldest one, so each check consumes one.
        val app = shadowOf(AppLauncher.app)
        compose.onAllNodesWithText("Directions").onFirst().performClick()
        app.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // Directions opens a geo URI with the store's coordinates.
            assertEquals("geo:40.7006,-73.9619?q=Walmart", it.data.toString())
        }
        compose.onAllNodesWithText("Call").onFirst().performClick()
        app.nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            // Compares scheme and scheme-specific part, so the result does not depend on how the
            // number was encoded in the URI.
            assertEquals("tel:(718) 534-1307", it.data!!.scheme + ":" + it.data!!.schemeSpecificPart)
        }
        compose.onAllNodesWithText("Offers").onFirst().performClick()
        // Offers opens a web page.
        assertEquals("https://www.walmart.com/store/finder", app.nextStartedActivity.data.toString())

        compose.onAllNodesWithText("Shop Here").onFirst().performClick()
        // Shop Here records the store as the one chosen for shopping.
        waitForText("Shopping at: Walmart, 770 Broadway, Brooklyn, NY 11206")

        compose.onNodeWithContentDescription("Back").performClick()
        // Back returns to Home, which reloads the activity log.
        waitForText("Quick Actions")
        val newer = hasText("Selected Walmart for shopping")
        val older = hasText("Searched for Walmart stores near 10001")
        // Scrolls to the older entry first, so the newer one, expected above it, is composed too.
        scrollTo(older)
        waitFor(newer)
        val top = { m: SemanticsMatcher -> compose.onNode(m).fetchSemanticsNode().boundsInRoot.top }
        // Selecting the store happened after the search, so its entry must sit higher.
        assertTrue("newest first", top(newer) < top(older))
    }

    @Test
    fun usedBudgetSumsPlannedCostsAndShoppingListSumsEachIngredient() {
        val scenario = launchSignedIn()
        // A nullable var, because it is assigned inside the onActivity lambda.
        var repository: OfflineRecipeRepository? = null
        scenario.onActivity {
            val planner = ViewModelProvider(it)[MealPlanViewModel::class.java]
            // Reads the private field "repository" by name, on the main thread.
            repository = MealPlanViewModel::class.java.getDeclaredField("repository")
                .apply { isAccessible = true }.get(planner) as OfflineRecipeRepository
        }
        val repo = repository!!
        // A plain string key, not a date; the calls below pass it as is.
        val week = "rules-week"
        runBlocking {
            // With no plan for the week, the used budget is 0.
            assertEquals(0.0, repo.calculateUsedBudget(week), 0.0) // no plan
            // The plan must exist before addMealToPlan fills its slots.
            repo.saveMealPlan(MealPlanEntity(userId = 1, weekStartDate = week, weekEndDate = week, totalCost = 0.0, meals = emptyMap()))
            repo.addMealToPlan(week, "Monday", "Lunch", 5) // spaghetti 4.00, garlic 3
            repo.addMealToPlan(week, "Tuesday", "Lunch", 6) // rice and beans 3.25, garlic 2
            repo.addMealToPlan(week, "Wednesday", "Lunch", 6) // planned twice, counted twice
            // 4.00 + 3.25 + 3.25.
            assertEquals(10.50, repo.calculateUsedBudget(week), 1e-9)
            repo.addMealToPlan(week, "Monday", "Lunch", 8) // stir fry 5.75 replaces the spaghetti, garlic 2
            // A slot holds one recipe, so adding to Monday Lunch again replaces the spaghetti:
            // 5.75 + 3.25 + 3.25.
            assertEquals(12.25, repo.calculateUsedBudget(week), 1e-9)

            val items = repo.generateShoppingListFromMealPlan(1, week).associateBy { it.name }
            // Garlic is summed per planned meal: 2 from the stir fry plus 2 for each of the two
            // Rice and Beans lunches.
            assertEquals(listOf(6.0, "cloves", "Produce"), items.getValue("Garlic").let { listOf(it.quantity, it.unit, it.category) })
            // Rice totals 2.0 across the plan.
            assertEquals(2.0, items.getValue("Rice").quantity, 0.0)
            // The replaced spaghetti adds nothing to the list.
            assertTrue("Spaghetti" !in items)
        }
    }
}
