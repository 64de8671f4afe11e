package com.galvenix.pharmacyapp

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * The start of README: runs the stub backend (stubs/server.py) on a loopback port, points the app's
 * settings at it, launches MainActivity under Robolectric (its host here; the launcher only creates
 * androidx.startup's provider, as the platform would), prints the texts of the first screen and saves a
 * screenshot to target/screenshots/start.png. Not a test: the plain test run does not pick it up.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("python3", "stubs/server.py", "$port").inheritIO().start()
        try {
            repeat(50) { if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return@repeat else Thread.sleep(100) }
            System.setProperty("pharmagarde.baseUrl", "http://127.0.0.1:$port/")
            System.setProperty("pharmagarde.ipLookupUrl", "http://127.0.0.1:$port/json/")
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            val scenario = ActivityScenario.launch(MainActivity::class.java)
            compose.waitUntil(20_000) {
                compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
            }
            compose.waitForIdle()
            println("== texts on the first screen ==")
            compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { printTexts(it) }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val out = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("== screenshot ${bitmap.width}x${bitmap.height}: ${out.absolutePath} ==")
            }
        } finally {
            server.destroy()
        }
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("[$it]") }
        node.children.forEach { printTexts(it) }
    }
}
