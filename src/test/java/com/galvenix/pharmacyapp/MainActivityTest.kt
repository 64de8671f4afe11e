/*
 * Launches the app against FakeBackend and checks what start-up does: the duty pharmacy shown for
 * Sidi Ifni, the notification permission request and the enqueued daily work. It also checks where
 * a chosen or detected city is stored and whether that choice is logged.
 */
package com.galvenix.pharmacyapp

import android.Manifest
import android.content.Context
import androidx.compose.ui.test.performClick
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galvenix.pharmacyapp.data.DutyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestBase() {

    @Test
    fun startShowsThisWeeksSidiIfniPharmacyAndSchedulesTheDailyWork() {
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
        val scenario = launch()
        // Sidi Ifni test data names each pharmacy after its week number, so the expected text
        // follows the current week.
        val week = DutyManager.getCurrentWeekNumber()
        waitForText("صيدلية $week")
        node("شارع صيدلية $week").assertExists()
        node(" يوم ").assertExists()

        assertEquals(1, logged("app_opened").size)
        scenario.onActivity { activity ->
            val requested = shadowOf(activity).lastRequestedPermission
            assertTrue(requested.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        }
        // single() also asserts that exactly one work item is registered under that unique name.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("daily_duty_notification").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }

    @Test
    fun choosingACityStoresItWhereTheWorkerReadsItAndLogsIt() {
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
        // Tiznit is served as one day pharmacy plus a night one.
        FakeBackend.serve("GET", FakeBackend.cityPath("tiznit"), manualCity("tiznit", listOf(pharmacy("11", "صيدلية الأمل")), pharmacy("12", "صيدلية النور")))
        launch()
        node("تيزنيت").performClick()
        waitForText("صيدلية الأمل")

        // The worker reads this same "prefs" key; NotificationsTest writes it before running the
        // worker.
        val prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        assertEquals("تيزنيت", prefs.getString("selected_city", null))
        assertEquals("تيزنيت", logged("city_selected").single()?.getString("city_name"))
    }

    @Test
    fun firstStartPreselectsTheDetectedCity() {
        // Answers the IP lookup URL that FakeBackend set. The English name "Guelmim" has to map to
        // the Arabic city name stored below.
        FakeBackend.serve("GET", "json/", mapOf("city" to "Guelmim"))
        FakeBackend.serve("GET", FakeBackend.cityPath("guelmim"), manualCity("guelmim", listOf(pharmacy("21", "صيدلية الواحة")), null))
        launch(city = null)
        waitForText("صيدلية الواحة")
        assertEquals("كلميم", context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("selected_city", null))
        // A detected city is stored without a city_selected event; only a tap logs it.
        assertTrue(logged("city_selected").isEmpty())
    }
}
