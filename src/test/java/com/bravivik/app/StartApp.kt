package com.bravivik.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * The README's start command: starts the API stand-in, launches BraviVikApplication and
 * MainActivity under Robolectric, lets the splash finish, prints the screen it reached and writes a
 * PNG of it (first argument, default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** A text that only each screen the start can reach shows. */
    private val screens = linkedMapOf("Welcome" to "Register", "Home" to "Quick Actions")

    private fun reached() = screens.entries.firstOrNull { (_, text) ->
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }?.key

    @Test
    fun start() {
        val scenario = AppLauncher.launch()
        compose.waitUntil(15_000) { reached() != null }
        compose.waitForIdle()
        println("Reached screen: ${reached()}")
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File(System.getProperty("start.png", "target/start-screen.png"))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen written to ${file.absolutePath}")
        }
    }
}

fun main(args: Array<String>) {
    args.firstOrNull()?.let { System.setProperty("start.png", it) }
    exitProcess(if (JUnitCore.runClasses(StartApp::class.java).wasSuccessful()) 0 else 1)
}
