/*
 * Drives the whole app under Robolectric by finding nodes through their visible text, launching
 * MainActivity through AppLauncher and checking what each account flow leaves behind. Helpers type
 * into fields by label and wait for text. Others reach the repositories behind the screens by
 * reading private fields of Hilt-built view models through reflection, and screenViewModel pulls a
 * destination's view model out of the navigation stores. Each account uses a fresh email, so no
 * test meets an account made by another. Tokens, WorkManager unique work and preferences are
 * checked directly alongside the UI.
 */
package com.bravivik.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkManager
import com.bravivik.app.data.local.TokenManager
import com.bravivik.app.data.repository.AuthRepository
import com.bravivik.app.data.repository.UserRepository
import com.bravivik.app.domain.util.Resource
import com.bravivik.app.presentation.MainActivity
import com.bravivik.app.presentation.viewmodel.LoginViewModel
import com.bravivik.app.presentation.viewmodel.RegisterViewModel
import com.bravivik.app.presentation.viewmodel.UserSurveyViewModel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Welcome, sign-up, login, survey and the profile calls, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Polls for up to 15 seconds until a node with exactly this text exists. waitUntil throws on
     * timeout, which fails the test.
     */
    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Counts matches in the unmerged tree, so each Text node counts on its own. It is used for
     * exact-count checks and for waiting until a text is gone.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().size

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Scrolls the node into view before clicking it, for buttons below the visible part of the
     * form.
     */
    private fun scrollAndClick(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * performTextReplacement replaces whatever the field holds, so fillRegister can refill a form
     * that still has earlier values.
     */
    private fun type(label: String, value: String) =
        compose.onNodeWithText(label).performScrollTo().performTextReplacement(value)

    /**
     * nanoTime makes each address in a run distinct.
     */
    private fun freshEmail() = "user${System.nanoTime()}@example.com"

    private fun fillRegister(email: String, password: String = PASSWORD, confirm: String = password) {
        type("Email", email)
        type("Username", email.substringBefore('@'))
        type("Password", password)
        type("Confirm Password", confirm)
    }

    private fun signUp(email: String) {
        click("Register")
        waitForText("Join Us")
        fillRegister(email)
        scrollAndClick("Create Account")
    }

    /**
     * Looks up a field declared on the object's own class, so a field declared only in a
     * superclass is not found. The !! fails on a null value.
     */
    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!

    /** A view model from the activity's Hilt factory, for the singletons behind it. */
    private inline fun <reified T : ViewModel> activityViewModel(): T {
        lateinit var viewModel: T
        // onActivity runs the block before it returns, so the lateinit is set by the time it is
        // read.
        scenario.onActivity { viewModel = ViewModelProvider(it)[T::class.java] }
        return viewModel
    }

    /**
     * The name must match LoginViewModel's constructor property "authRepository". Renaming that
     * property breaks this lookup at run time.
     */
    private fun authRepository() = activityViewModel<LoginViewModel>().field("authRepository") as AuthRepository

    private fun tokenManager() = authRepository().field("tokenManager") as TokenManager

    private fun userRepository() = activityViewModel<UserSurveyViewModel>().field("userRepository") as UserRepository

    /** The view model a screen of the NavHost got from hiltViewModel() (kept by its back stack entry). */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : ViewModel> screenViewModel(): T {
        lateinit var viewModel: T
        scenario.onActivity { activity ->
            val store = activity.viewModelStore
            // Finds the navigation library's internal view model by its simple class name and
            // reads its private map of per-entry stores. Both names are internals of that library.
            val navStores = store.keys().mapNotNull { store[it] }
                .first { it.javaClass.simpleName == "NavControllerViewModel" }
                .field("viewModelStores") as Map<String, ViewModelStore>
            // single() requires exactly one live instance of T across all back stack entries, and
            // it throws if none or several exist.
            viewModel = navStores.values.flatMap { s -> s.keys().mapNotNull { s[it] } }.filterIsInstance<T>().single()
        }
        return viewModel
    }

    /** Back from a screen at the root of the back stack closes the app. */
    private fun assertBackLeavesApp() = scenario.onActivity {
        // Dispatches back synchronously. With nothing left to pop, the activity finishes at once.
        it.onBackPressedDispatcher.onBackPressed()
        assertTrue(it.isFinishing)
    }

    @Test
    fun welcomeLeadsToLoginAndRegister() {
        scenario = AppLauncher.launch()
        waitForText("Welcome")
        click("Login")
        waitForText("Welcome Back")
        compose.onNodeWithContentDescription("Back").performClick()
        // Waiting for the login screen to go away makes sure the pop has finished before Register
        // is clicked on Welcome.
        compose.waitUntil(15_000) { shown("Welcome Back") == 0 }
        click("Register")
        waitForText("Join Us")
    }

    @Test
    fun signUpReachesSurveyWhoseButtonsBothGoHomeForGoodAndRestartOpensHome() {
        scenario = AppLauncher.launch()
        // The same sign-up path runs once for each survey button, each time with a new account.
        for (button in listOf("Start Survey", "Skip for Now")) {
            waitForText("Welcome")
            signUp(freshEmail())
            waitForText("Personalization Survey")
            // The token and user id are already stored when the survey appears, before either
            // button is pressed.
            assertNotNull(tokenManager().getToken())
            assertNotNull(tokenManager().getUserId())
            click(button)
            waitForText("Quick Actions")
            // Back from Home closes the app, which shows that Welcome, Register and the survey
            // were removed from the back stack.
            assertBackLeavesApp()
            if (button == "Start Survey") {
                // Signed out again, so the next launch shows Welcome for the second sign-up.
                tokenManager().clearAuthData()
                scenario.close()
                scenario = ActivityScenario.launch(MainActivity::class.java)
            }
        }
        // A new launch with the stored token goes from the splash straight to Home.
        scenario.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("Quick Actions")
        // The splash leads to Home without Welcome ever being shown.
        assertEquals(0, shown("Welcome"))
    }

    @Test
    fun registerFieldErrorsSendNothingAndExistingEmailIsRefused() {
        scenario = AppLauncher.launch()
        waitForText("Welcome")
        val taken = freshEmail()
        // Registers the address directly through the repository. last() waits for the flow's final
        // Resource, so the account exists before the form is used.
        runBlocking { authRepository().register(taken, taken.substringBefore('@') + "x", PASSWORD, PASSWORD).last() }
        click("Register")
        waitForText("Join Us")

        scrollAndClick("Create Account")
        // Submitting the empty form gives one required message under each of the four fields.
        assertEquals(4, shown("This field is required"))
        fillRegister("not-an-email")
        scrollAndClick("Create Account")
        assertEquals(1, shown("Please enter a valid email address"))
        fillRegister(freshEmail(), password = "short1")
        scrollAndClick("Create Account")
        // "short1" breaks only the length rule, so only the password message shows.
        assertEquals(1, shown("Password must be at least 8 characters with letters and numbers"))
        fillRegister(freshEmail(), confirm = "Other1234")
        scrollAndClick("Create Account")
        assertEquals(1, shown("Passwords don't match"))
        // None of the four rejected forms produced a request result, so field errors are caught
        // before anything is sent.
        assertNull(screenViewModel<RegisterViewModel>().uiState.value.result)

        // A valid form with the taken address reaches the server; its refusal appears while the
        // register screen stays.
        fillRegister(taken)
        scrollAndClick("Create Account")
        waitForText("User already exists")
        assertEquals(1, shown("Join Us"))
    }

    @Test
    fun loginGoesHomeAndSchedulesSyncsWhileWrongPasswordShowsServerMessage() {
        scenario = AppLauncher.launch()
        waitForText("Welcome")
        val email = freshEmail()
        runBlocking { authRepository().register(email, email.substringBefore('@'), PASSWORD, PASSWORD).last() }
        tokenManager().clearAuthData()
        val workManager = WorkManager.getInstance(AppLauncher.app)
        // Nothing is queued while signed out, so the counts after login show only what login
        // scheduled.
        assertTrue(workManager.getWorkInfosForUniqueWork("weekly_sync").get().isEmpty())

        click("Login")
        waitForText("Welcome Back")
        type("Email", email)
        type("Password", "Wrong12345")
        scrollAndClick("Sign In")
        waitForText("Invalid email or password")
        // A refused login stores no token.
        assertNull(tokenManager().getToken())
        // The snackbar sits over the button on this small screen until it is dismissed.
        compose.waitUntil(15_000) { shown("Invalid email or password") == 0 }

        type("Password", PASSWORD)
        scrollAndClick("Sign In")
        waitForText("Quick Actions")
        assertNotNull(tokenManager().getToken())
        // Exactly one entry under each unique work name, so logging in queued each sync once.
        assertEquals(1, workManager.getWorkInfosForUniqueWork("weekly_sync").get().size)
        assertEquals(1, workManager.getWorkInfosForUniqueWork("recipe_sync").get().size)
        assertBackLeavesApp()
    }

    @Test
    fun submitSurveyErrorShowsSnackbarAndSuccessLeadsHome() {
        scenario = AppLauncher.launch()
        waitForText("Welcome")
        signUp(freshEmail())
        waitForText("Personalization Survey")
        // Taken from its back stack entry, so submitSurvey can be called directly on the same
        // instance the screen uses.
        val survey = screenViewModel<UserSurveyViewModel>()
        val tokens = tokenManager()
        val token = tokens.getToken()!!
        val userId = tokens.getUserId()!!

        // Without the token the server refuses both the update and the create.
        tokens.clearAuthData()
        survey.submitSurvey(listOf("vegetarian"), listOf("italian"), emptyList(), "beginner", 2, 60.0)
        waitForText("Failed to save preferences")
        // The failure leaves the survey screen in place.
        assertEquals(1, shown("Personalization Survey"))

        // Putting the saved pair back makes the same submit succeed.
        tokens.saveAuthData(token, userId)
        survey.submitSurvey(listOf("vegetarian"), listOf("italian"), emptyList(), "beginner", 2, 60.0)
        waitForText("Quick Actions")
        // The household size of 2 from the submit is read back from the server.
        assertEquals(2, runBlocking { userRepository().getUserPreferences().last() }.data?.householdSize)
        assertBackLeavesApp()
    }

    @Test
    fun profileCallsRoundTripWithStoredTokenAndPreferencesUpdateElseCreate() {
        scenario = AppLauncher.launch()
        val email = freshEmail()
        val users = userRepository()
        runBlocking {
            // Registers with first and last names, which is what lets the later reads check
            // firstName.
            authRepository().register(email, email.substringBefore('@'), PASSWORD, PASSWORD, "Ann", "Lee").last()
            assertEquals(email, users.getCurrentUser().last().data?.email)
            // updateUser returns the server's updated user, and the next read returns the same
            // name.
            assertEquals("Anna", users.updateUser(mapOf("first_name" to "Anna")).last().data?.firstName)
            assertEquals("Anna", users.getCurrentUser().last().data?.firstName)

            // None stored yet: reading and updating fail, saving creates them.
            assertTrue(users.getUserPreferences().last() is Resource.Error)
            assertTrue(users.updatePreferences(householdSize = 3).last() is Resource.Error)
            assertEquals(2, users.savePreferences(householdSize = 2).last().data?.householdSize)
            // Stored now: saving updates them (the server refuses a second create).
            assertEquals(4, users.savePreferences(householdSize = 4).last().data?.householdSize)
            assertEquals("advanced", users.updatePreferences(cookingSkillLevel = "advanced").last().data?.cookingSkillLevel)
            val preferences = users.getUserPreferences().last().data
            assertEquals(4, preferences?.householdSize)
            assertEquals("advanced", preferences?.cookingSkillLevel)

            tokenManager().clearAuthData()
            // After the stored token is cleared the profile read fails, so these calls depend on
            // it.
            assertTrue(users.getCurrentUser().last() is Resource.Error)
        }
    }

    private companion object {
        /**
         * Meets the register rules the form checks: at least eight characters, with letters and
         * numbers.
         */
        const val PASSWORD = "Secret123"
    }
}
