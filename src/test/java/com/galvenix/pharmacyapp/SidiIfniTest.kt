/*
 * Runs the Sidi Ifni screens through the real activity: the schedule's current-week marker, a
 * directory of eight pharmacies, the card's dial, map and WhatsApp intents with their analytics
 * events, the details page, and a failed fetch. The test data derives each pharmacy's name, phone,
 * map link and WhatsApp number from its week number.
 */
package com.galvenix.pharmacyapp

import android.content.Intent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.galvenix.pharmacyapp.data.DutyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SidiIfniTest : AppTestBase() {

    @Test
    fun scheduleMarksTheCurrentWeek() {
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
        launch()
        openFromDrawer("جدول الحراسة")
        val week = DutyManager.getCurrentWeekNumber()
        // Waits for the first week to render, then scrolls to the current-week marker.
        waitForText("الأسبوع 1")
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("الأسبوع الحالي"))
        waitForText("الأسبوع $week")
        node("صيدلية $week").assertExists()
    }

    @Test
    fun directoryListsEveryPharmacy() {
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
        launch()
        openFromDrawer("جميع الصيدليات")
        waitForText("صيدلية 1")
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("صيدلية 8"))
    }

    @Test
    fun cardActionsOpenDialerMapAndWhatsAppAndAreLogged() {
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
        val scenario = launch()
        val week = DutyManager.getCurrentWeekNumber()
        waitForText("صيدلية $week")
        val started = mutableListOf<Intent>()
        // Called after each click, so started lines up with the order of the clicks.
        fun next() = scenario.onActivity { started += shadowOf(it).nextStartedActivity }

        node("اتصال").performClick(); next()
        node("الخريطة").performClick(); next()
        node("أبلغنا بصيدلية الحراسة").performClick(); next()
        assertEquals(Intent.ACTION_DIAL, started[0].action)
        // For week 3 the dialled number is tel:05280003.
        assertEquals("tel:0528000$week", started[0].data.toString())
        assertEquals("https://maps.example/$week", started[1].data.toString())
        assertEquals("https://wa.me/212600000$week", started[2].data.toString())
        // Each action logs exactly one event, carrying the pharmacy name.
        listOf("pharmacy_call_clicked", "pharmacy_map_clicked", "pharmacy_whatsapp_clicked").forEach {
            assertEquals("صيدلية $week", logged(it).single()?.getString("pharmacy_name"))
        }

        // Tapping the address opens the details page, which logs the city.
        node("شارع صيدلية $week").performClick()
        waitForText("المدينة: سيدي إفني")
        assertEquals("سيدي إفني", logged("pharmacy_details_opened").single()?.getString("city_name"))
    }

    @Test
    fun aFailedFetchShowsTheServersMessage() {
        // With success false, the server's message is shown as it is.
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), mapOf("success" to false, "message" to "الخادم في صيانة"))
        launch()
        waitForText("الخادم في صيانة")
    }
}
