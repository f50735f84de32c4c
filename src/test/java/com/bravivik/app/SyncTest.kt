package com.bravivik.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.bravivik.app.data.local.TokenManager
import com.bravivik.app.data.local.database.dao.RecipeDao
import com.bravivik.app.data.local.database.dao.SyncDao
import com.bravivik.app.data.repository.OfflineRecipeRepository
import com.bravivik.app.data.sync.SyncService
import com.bravivik.app.di.NetworkModule
import com.bravivik.stubs.ApiStandIn
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun work(name: String) =
        WorkManager.getInstance(AppLauncher.app).getWorkInfosForUniqueWork(name).get().singleOrNull()

    /** Meets the work's constraints (and its period) as the system would, then waits until [done]. */
    private fun run(name: String, done: (WorkInfo) -> Boolean) {
        compose.waitUntil(15_000) { work(name) != null }
        val driver = WorkManagerTestInitHelper.getTestDriver(AppLauncher.app)!!
        driver.setAllConstraintsMet(work(name)!!.id)
        if (work(name)!!.periodicityInfo != null) driver.setPeriodDelayMet(work(name)!!.id)
        compose.waitUntil(15_000) { done(work(name)!!) }
    }

    @Test
    fun workersDownloadTheServersRecipesAndProcessTheQueue() {
        fromGraph<TokenManager>().saveAuthData("token", 1)
        AppLauncher.launch()
        val repository = fromGraph<OfflineRecipeRepository>()
        val syncDao = fromGraph<SyncDao>()
        compose.waitUntil(15_000) { work("recipe_sync") != null } // the start has seeded and scheduled
        runBlocking {
            repository.toggleFavorite(1).toList()
            repository.addActivity("Viewed meals for Monday")
        }

        run("recipe_sync") { it.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, work("recipe_sync")!!.state)
        val recipes = runBlocking { repository.getAllRecipes().first() }
        assertEquals(17, recipes.size)
        assertTrue(recipes.map { it.id }.containsAll((101..107).toList()))
        // The queue is processed; Home's activity log stays in it.
        assertTrue(runBlocking { syncDao.getSyncItemsByType("recipe_favorite", 10) }.isEmpty())
        assertEquals(listOf("Viewed meals for Monday"), runBlocking { repository.getRecentMealPlanActivity(10) })

        runBlocking { repository.addRecipeRating(2, 5).toList() }
        run("weekly_sync") {
            it.state == WorkInfo.State.ENQUEUED && runBlocking { syncDao.getSyncItemsByType("recipe_review", 10) }.isEmpty()
        }
        // A retry would have counted an attempt.
        assertEquals(0, work("weekly_sync")!!.runAttemptCount)
    }

    @Test
    fun withoutATokenTheSyncIsRefusedAndNoWorkerSucceeds() {
        AppLauncher.launch()
        val syncService = fromGraph<SyncService>()
        assertEquals(SyncService.SyncResult.Error("User not authenticated"), runBlocking { syncService.performFullSync() })
        syncService.scheduleInitialRecipeSync()
        syncService.scheduleWeeklySync()
        run("recipe_sync") { it.state.isFinished }
        assertEquals(WorkInfo.State.FAILED, work("recipe_sync")!!.state)
        run("weekly_sync") { it.runAttemptCount == 1 }
        assertEquals(WorkInfo.State.ENQUEUED, work("weekly_sync")!!.state)
    }

    @Test
    fun aFullPageMakesTheSyncAskForTheNext() {
        // A server with 57 recipes: a full page of 50, then 7.
        val sample = JsonParser.parseString(File("stubs/recipes.json").readText()).asJsonArray
        val recipes = JsonArray().apply {
            repeat(57) { add(sample[it % sample.size()].deepCopy().asJsonObject.apply { addProperty("id", 1000 + it) }) }
        }
        val file = File.createTempFile("recipes", ".json").apply { deleteOnExit(); writeText(recipes.toString()) }
        System.setProperty(ApiStandIn.RECIPES_FILE_PROPERTY, file.path)
        val server = ApiStandIn.start(0)
        System.clearProperty(ApiStandIn.RECIPES_FILE_PROPERTY)
        AppLauncher.apiUrl
        System.setProperty(NetworkModule.API_URL_PROPERTY, ApiStandIn.baseUrl(server))
        try {
            fromGraph<TokenManager>().saveAuthData("token", 1)
            AppLauncher.launch()
            val recipeDao = fromGraph<RecipeDao>()
            compose.waitUntil(15_000) { runBlocking { recipeDao.getRecipeCount() } == 10 }
            runBlocking { fromGraph<SyncService>().performFullSync() }
            assertEquals(67, runBlocking { recipeDao.getRecipeCount() })
        } finally {
            System.setProperty(NetworkModule.API_URL_PROPERTY, AppLauncher.apiUrl)
            server.stop(0)
        }
    }
}
