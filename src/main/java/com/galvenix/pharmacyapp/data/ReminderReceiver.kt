/*
 * Handles a reminder alarm by posting a high-priority alarm notification, with repeating sound,
 * for the medicine named in the intent. On Android 8 and later it first creates the alarm channel
 * with the alarm sound. The notification carries a stop action that sends its notification id to
 * StopAlarmReceiver.
 */
package com.galvenix.pharmacyapp.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat

class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Falls back to a default name when the extra is missing.
        val medName = intent.getStringExtra("MED_NAME") ?: "الدواء"

        // The millisecond clock truncated to Int serves as both the notification id and the stop
        // PendingIntent's request code, so each firing gets its own notification and its own stop
        // button.
        val notificationId = System.currentTimeMillis().toInt()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Falls back to the ringtone sound on devices with no default alarm sound.
        var soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        if (soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()

            val channelId = "medication_reminders_alarm"
            val channel = NotificationChannel(
                channelId,
                "تنبيهات الدواء (منبه)",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "قناة مخصصة لمنبه مواعيد الدواء"
                setSound(soundUri, audioAttributes)
                enableVibration(true)
            }
            // Creating a channel whose id already exists does not change its sound or importance,
            // so the settings from the first creation persist.
            notificationManager.createNotificationChannel(channel)
        }

        val stopIntent = Intent(context, StopAlarmReceiver::class.java).apply {
            putExtra("NOTIFICATION_ID", notificationId)
        }


        val stopPendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            stopIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The channel id must match the one created above. On Android 8 and later the channel's
        // sound applies, while setSound and setPriority take effect only on older versions.
        val notificationBuilder = NotificationCompat.Builder(context, "medication_reminders_alarm")
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle("حان وقت دواء: $medName 💊")
            .setContentText("اضغط لإيقاف المنبه")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setOngoing(true)
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, "إيقاف المنبه", stopPendingIntent)

        val finalNotification = notificationBuilder.build()
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or the notification
        // shade is opened.
        finalNotification.flags = finalNotification.flags or NotificationCompat.FLAG_INSISTENT

        notificationManager.notify(notificationId, finalNotification)
    }
}
