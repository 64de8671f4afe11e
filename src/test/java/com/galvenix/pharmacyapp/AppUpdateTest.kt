/*
 * Drives the update dialog through the real activity. Each test serves an update response and the
 * Sidi Ifni city data from FakeBackend, then launches the app. The assertions cover the dialog
 * text, its buttons, the VIEW intent started for the apk, and the analytics events logged for the
 * update.
 */
package com.galvenix.pharmacyapp

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.galvenix.pharmacyapp.data.remote.AppUpdateResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest : AppTestBase() {
    private val apk = "https://duty-listings.example/downloads/app-1.2.apk"

    /**
     * The home screen also fetches the city on launch. An unserved route would answer 404.
     */
    private fun serveUpdate(update: AppUpdateResponse) {
        FakeBackend.serve("GET", "downloads/app-update.json", update)
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
    }

    /**
     * Substring match over all nodes, so a result of 0 proves a text is absent without a failing
     * lookup.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    @Test
    fun aNewerVersionShowsTheDialogWhoseButtonOpensTheApk() {
        // A minimum of 1 with force false keeps the dialog dismissible. The blank release note is
        // expected to be dropped.
        serveUpdate(AppUpdateResponse(3, "1.2", 1, false, apk, "", "إصلاحات", listOf("أسرع", " ")))
        val scenario = launch()
        waitForText("الإصدار الجديد: 1.2")
        node("أسرع").assertExists()
        node("تحديث الآن").performClick()
        scenario.onActivity {
            val opened = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(apk, opened.dataString)
        }
        assertEquals("1.2", logged("app_update_clicked").single()?.getString("latest_version"))
        assertEquals(1, logged("app_update_available").size)

        // Dismissing with the later button removes every node of the dialog heading.
        node("لاحقاً").performClick()
        assertEquals(0, count("الإصدار الجديد"))
    }

    @Test
    fun aForcedUpdateCannotBeDismissed() {
        // A minimum of 3 forces the update, so there is no later button.
        serveUpdate(AppUpdateResponse(3, "1.2", 3, false, apk))
        launch()
        waitForText("الإصدار الجديد: 1.2")
        assertEquals(0, count("لاحقاً"))
        node("تحديث الآن").performClick()
        // Clicking update on a forced dialog leaves it on screen.
        assertEquals(1, count("الإصدار الجديد: 1.2"))
    }

    @Test
    fun anInvalidApkLinkShowsNoDialog() {
        // An http link fails isValidApkUrl, so the check fails and nothing is logged.
        serveUpdate(AppUpdateResponse(3, "1.2", 1, false, "http://duty-listings.example/app.apk"))
        launch()
        waitForText("صيدلية الحراسة لهذا الأسبوع")
        // Waits until the update request has reached the backend and the UI is idle. Without this,
        // the absence of the dialog could just mean the check had not run yet.
        compose.waitUntil(5_000) { FakeBackend.received("GET", "downloads/app-update.json").isNotEmpty() }
        compose.waitForIdle()
        assertEquals(0, count("الإصدار الجديد"))
        assertNull(logged("app_update_available").firstOrNull())
    }
}
