/*
 * Stores medication reminders as a single JSON list in private SharedPreferences and keeps an
 * alarm in step with each one. saveReminders overwrites the stored list, then schedules an alarm
 * for each active reminder and cancels the alarm for each inactive one. getReminders reads the
 * list back. Alarms deliver a broadcast to ReminderReceiver carrying the medicine name and id, and
 * use the hash of the reminder id as request code, so scheduling and cancelling address the same
 * PendingIntent.
 */
package com.galvenix.pharmacyapp.data

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

class ReminderManager(private val context: Context) {
    private val prefs = context.getSharedPreferences("med_reminders", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun saveReminders(reminders: List<MedicationReminder>) {
        val json = gson.toJson(reminders)
        // The new list replaces the stored one entirely, and alarms are touched only for reminders
        // present in the passed list.
        prefs.edit().putString("reminders_list", json).apply()

        reminders.forEach { reminder ->
            if (reminder.isActive) {
                scheduleAlarm(reminder)
            } else {
                cancelAlarm(reminder)
            }
        }
    }

    fun getReminders(): List<MedicationReminder> {
        // Returns an empty list when nothing has been saved yet.
        val json = prefs.getString("reminders_list", null) ?: return emptyList()
        // The TypeToken keeps the generic element type, so Gson builds MedicationReminder objects
        // instead of maps.
        val type = object : TypeToken<List<MedicationReminder>>() {}.type
        return gson.fromJson(json, type)
    }

    @SuppressLint("ScheduleExactAlarm")
    private fun scheduleAlarm(reminder: MedicationReminder) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent, and
        // AlarmManager replaces an alarm set with the same PendingIntent. Saving a reminder again
        // therefore moves its alarm rather than adding a second one.
        val intent = Intent(context, ReminderReceiver::class.java).apply {
            putExtra("MED_NAME", reminder.medName)
            putExtra("REMINDER_ID", reminder.id)
        }

        // 🔴 الفلاغان الأساسيان 67108864 | 134217728 (FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            reminder.id.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Builds today's date at the reminder time and moves it to tomorrow if that moment has
        // passed. For example, an 08:00 reminder saved at 09:30 is set for 08:00 the next day. The
        // alarm fires once.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, reminder.hour)
            set(Calendar.MINUTE, reminder.minute)
            set(Calendar.SECOND, 0)
            if (before(Calendar.getInstance())) {
                add(Calendar.DAY_OF_MONTH, 1)
            }
        }

        // From Android 12 on, exact alarms need permission. Without it, the inexact call is used,
        // so the reminder may fire late instead of failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        }
    }

    fun cancelAlarm(reminder: MedicationReminder) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // PendingIntent matching ignores extras, so this bare Intent with the same component and
        // request code finds the one created in scheduleAlarm.
        val intent = Intent(context, ReminderReceiver::class.java)
        // 🔴 الفلاغان الأساسيان 67108864 | 134217728 (FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            reminder.id.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager.cancel(pendingIntent)
    }
}
