/*
 * Exercises ReminderManager directly, without launching the app. Saving an active reminder
 * schedules an exact RTC_WAKEUP alarm for its next occurrence, and saving it inactive cancels that
 * alarm. Firing the alarm posts an insistent notification whose single action removes it.
 * ShadowAlarmManager must allow exact alarms before saving.
 */
package com.galvenix.pharmacyapp

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galvenix.pharmacyapp.data.MedicationReminder
import com.galvenix.pharmacyapp.data.ReminderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val context: android.content.Context = ApplicationProvider.getApplicationContext()
    /**
     * Getters, so the shadow is looked up fresh on each access.
     */
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Test
    fun anActiveReminderSchedulesAnExactAlarmAtTheNextTimeAndAnInactiveOneCancelsIt() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val now = Calendar.getInstance()
        val earlier = now.clone() as Calendar
        // Two minutes in the past, so the next occurrence is tomorrow. For example, at 10:05 the
        // reminder is 10:03 and the alarm is expected at 10:03:00 the next day.
        earlier.add(Calendar.MINUTE, -2)
        val reminder = MedicationReminder("r1", "أموكسيسيلين", earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE))
        val manager = ReminderManager(context)
        manager.saveReminders(listOf(reminder))

        val alarm = alarms.scheduledAlarms.single()
        val expected = (earlier.clone() as Calendar).apply { set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // A time not after now moves one day on. When the run crosses midnight, "earlier" falls on
        // yesterday, so the one day added brings it to today.
        if (!expected.after(now)) expected.add(Calendar.DAY_OF_MONTH, 1)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.windowLengthMs)
        // Compared at whole-second precision.
        assertEquals(expected.timeInMillis / 1000, alarm.triggerAtTime / 1000)
        assertEquals(listOf(reminder), manager.getReminders())

        // The inactive copy removes the alarm but stays stored with isActive false.
        manager.saveReminders(listOf(reminder.copy(isActive = false)))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(false, manager.getReminders().single().isActive)
    }

    @Test
    fun theFiredAlarmPostsAnInsistentNotificationThatItsStopActionRemoves() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        ReminderManager(context).saveReminders(listOf(MedicationReminder("r2", "باراسيتامول", 8, 0)))
        // Firing sends the alarm's PendingIntent. Idling the main looper lets the receiver post
        // the notification before it is read.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()

        val posted = notifications.allNotifications.single()
        assertEquals("حان وقت دواء: باراسيتامول 💊", posted.extras.getString(Notification.EXTRA_TITLE))
        // FLAG_INSISTENT keeps the sound repeating until the notification is cancelled.
        assertTrue(posted.flags and Notification.FLAG_INSISTENT != 0)

        // The notification carries exactly one action. Sending it and idling the main looper lets
        // its receiver cancel the notification.
        posted.actions.single().actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
