/*
 * Tests the daily duty worker and the notifications screen. runWorker stores the city in the same
 * prefs the app uses, runs DutyNotificationWorker through WorkManager, and polls until the work
 * finishes or returns to ENQUEUED after an attempt, which is how a retry shows. Posted
 * notifications are read from the Robolectric shadow, and saved ones from "app_notifications"
 * under "list". The "last_notify_date" entry in "prefs" limits the worker to one notification a
 * day, so tests that run it again the same day clear it first.
 */
package com.galvenix.pharmacyapp

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galvenix.pharmacyapp.data.DutyManager
import com.galvenix.pharmacyapp.data.remote.AnnouncementDto
import com.galvenix.pharmacyapp.data.remote.AnnouncementsApiResponse
import com.galvenix.pharmacyapp.notifications.DutyNotificationWorker
import com.galvenix.pharmacyapp.ui.screens.AppNotification
import com.galvenix.pharmacyapp.ui.screens.parseNotifications
import com.galvenix.pharmacyapp.ui.screens.serializeNotifications
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest : AppTestBase() {

    /**
     * Getters, so each access resolves from the current context.
     */
    private val notificationManager get() = context.getSystemService(NotificationManager::class.java)
    private val saved get() = context.getSharedPreferences("app_notifications", Context.MODE_PRIVATE)

    /** Runs the worker through WorkManager, as the scheduled work runs, and returns its end state. */
    private fun runWorker(city: String): WorkInfo {
        // commit rather than apply, so the city is written before the worker can read it.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("selected_city", city).commit()
        val request = OneTimeWorkRequestBuilder<DutyNotificationWorker>().build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        // At most 200 polls 25 ms apart, about 5 s. Each round idles the main looper so work
        // queued there can proceed. A retried work never reaches a finished state, so ENQUEUED
        // with an attempt count above 0 also ends the wait.
        repeat(200) {
            val info = workManager.getWorkInfoById(request.id).get()!!
            if (info.state.isFinished || (info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0)) return info
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        error("the worker did not run")
    }

    private fun lastNotification(): Notification = shadowOf(notificationManager).allNotifications.last()

    /**
     * Dropping the stored date lets the worker post again the same day.
     */
    private fun forgetToday() = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().remove("last_notify_date").commit()

    @Test
    fun workerPostsAndSavesOneNotificationADay() {
        FakeBackend.serve("GET", FakeBackend.cityPath("tiznit"), manualCity("tiznit", listOf(pharmacy("1", "صيدلية أ"), pharmacy("2", "صيدلية ب")), pharmacy("3", "صيدلية ج")))
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker("تيزنيت").state)
        assertEquals(1, shadowOf(notificationManager).allNotifications.size)
        assertEquals("حراسة اليوم - تيزنيت", lastNotification().extras.getString(Notification.EXTRA_TITLE))
        // The day names are joined with the Arabic comma, then a newline, then the night name.
        assertEquals("النهار: صيدلية أ، صيدلية ب\nالليل: صيدلية ج", lastNotification().extras.getString(Notification.EXTRA_TEXT))
        val stored = parseNotifications(saved.getString("list", "")!!).single()
        assertEquals("حراسة اليوم - تيزنيت", stored.title)
        assertEquals(false, stored.isRead)

        // A second run on the same day still succeeds, but it posts and saves nothing new.
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker("تيزنيت").state)
        assertEquals(1, shadowOf(notificationManager).allNotifications.size)
        assertEquals(1, parseNotifications(saved.getString("list", "")!!).size)
    }

    @Test
    fun aFailedFetchAsksForARetry() {
        // success false makes the worker ask for a retry: the work is back to ENQUEUED after one
        // attempt, and nothing is posted.
        FakeBackend.serve("GET", FakeBackend.cityPath("guelmim"), mapOf("success" to false))
        val info = runWorker("كلميم")
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals(1, info.runAttemptCount)
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    @Test
    fun eachCityGetsItsMessageAndAnUnknownPharmacyItsFallback() {
        val week = DutyManager.getCurrentWeekNumber()
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
        runWorker("سيدي إفني")
        assertEquals("صيدلية الحراسة لهذا الأسبوع هي: صيدلية $week", lastNotification().extras.getString(Notification.EXTRA_TEXT))

        forgetToday()
        // With no schedule entries, the week's pharmacy is unknown and the text uses the fallback
        // name.
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni().copy(data = sidiIfni().data!!.copy(schedule = emptyList())))
        runWorker("سيدي إفني")
        assertEquals("صيدلية الحراسة لهذا الأسبوع هي: غير معروف", lastNotification().extras.getString(Notification.EXTRA_TEXT))

        forgetToday()
        // No day pharmacies, so only the night line is written.
        FakeBackend.serve("GET", FakeBackend.cityPath("guelmim"), manualCity("guelmim", emptyList(), pharmacy("9", "صيدلية الليل")))
        runWorker("كلميم")
        assertEquals("حراسة اليوم - كلميم", lastNotification().extras.getString(Notification.EXTRA_TITLE))
        assertEquals("الليل: صيدلية الليل", lastNotification().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun screenShowsSavedNotificationsAndNewAnnouncementsAndMarksThemRead() {
        // Entries are separated by '#' with fields title|message|time|isRead: one unread entry and
        // one read entry.
        saved.edit().putString("list", "حراسة اليوم - تيزنيت|النهار: صيدلية أ|2026-12-01 09:30|false#قديم|مقروء|2026-11-30 09:30|true").commit()
        // after=0 because no announcement has been seen yet. This announcement's time of 5000
        // becomes the next cursor.
        FakeBackend.serve(
            "GET", "wp-json/pharmagarde/v1/announcements?after=0",
            AnnouncementsApiResponse(true, listOf(AnnouncementDto("an1", "إعلان هام", "نص الإعلان", 5000L)))
        )
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
        launch()
        openFromDrawer("الإشعارات")
        waitForText("إعلان هام")
        node("النهار: صيدلية أ").assertExists()
        // Two "new" badges: the unread saved entry and the fresh announcement.
        assertEquals(2, compose.onAllNodesWithText("جديد").fetchSemanticsNodes().size)

        node("تحديد الكل كمقروء").performClick()
        assertEquals(0, compose.onAllNodesWithText("جديد").fetchSemanticsNodes().size)
        val stored = parseNotifications(saved.getString("list", "")!!)
        // The announcement is stored ahead of the saved entries, which keep their order, and every
        // entry is now read.
        assertEquals(listOf("إعلان هام", "حراسة اليوم - تيزنيت", "قديم"), stored.map { it.title })
        assertTrue(stored.all { it.isRead })

        // Leaving and reopening the screen fetches again with after=5000. That route is unserved
        // and answers 404, so the store stays at 3 entries.
        openFromDrawer("الإعدادات")
        openFromDrawer("الإشعارات")
        compose.waitUntil(5_000) { FakeBackend.received("GET", "wp-json/pharmagarde/v1/announcements?after=5000").isNotEmpty() }
        assertEquals(3, parseNotifications(saved.getString("list", "")!!).size)
    }

    @Test
    fun storedFormatRoundTrips() {
        // ids are not written out. Parsing assigns them by position, so ids "0" and "1" survive
        // the round trip.
        val list = listOf(AppNotification("0", "عنوان", "رسالة", "2026-12-01 09:30", false), AppNotification("1", "ب", "ج", "2026-11-30 09:30", true))
        assertEquals("عنوان|رسالة|2026-12-01 09:30|false#ب|ج|2026-11-30 09:30|true", serializeNotifications(list))
        assertEquals(list, parseNotifications(serializeNotifications(list)))
        // An empty stored string yields no entries.
        assertEquals(emptyList<AppNotification>(), parseNotifications(""))
    }
}
