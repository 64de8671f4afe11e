/*
 * Runs as a background WorkManager job that turns today's duty pharmacy data for the user's
 * selected city into a notification. The city stored in shared preferences picks which repository
 * is queried. Two cities yield a day and night listing, and the third picks this week's pharmacy
 * by matching a week id in its schedule. A non-blank message is shown and recorded in a local
 * history at most once per calendar day, tracked by a date key in the same preferences. Any
 * exception asks WorkManager to retry.
 */
package com.galvenix.pharmacyapp.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galvenix.pharmacyapp.data.DutyManager
import com.galvenix.pharmacyapp.data.remote.CityData
import com.galvenix.pharmacyapp.data.remote.ManualDutyDto
import com.galvenix.pharmacyapp.data.repository.GuelmimRepository
import com.galvenix.pharmacyapp.data.repository.SidiIfniRepository
import com.galvenix.pharmacyapp.data.repository.TiznitRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DutyNotificationWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val prefs = applicationContext.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // A missing or null value falls back to the same default city, and any city not matched
        // below ends the work successfully without notifying.
        val selectedCity = prefs.getString("selected_city", "سيدي إفني") ?: "سيدي إفني"
        val helper = NotificationHelper(applicationContext)

        return try {
            val title: String
            val message: String

            when (selectedCity) {
                "تيزنيت" -> {
                    val dutyData = TiznitRepository().getDutyData()
                    title = "حراسة اليوم - تيزنيت"
                    message = buildManualDutyMessage(dutyData)
                }

                "كلميم" -> {
                    val dutyData = GuelmimRepository().getDutyData()
                    title = "حراسة اليوم - كلميم"
                    message = buildManualDutyMessage(dutyData)
                }

                "سيدي إفني" -> {
                    val dutyData: CityData = SidiIfniRepository().getCityData()
                    // The week number is zero-padded to two digits, so week 7 gives "week_07",
                    // which must equal a schedule entry id exactly.
                    val currentWeekId = "week_%02d".format(DutyManager.getCurrentWeekNumber())
                    val currentPharmacyId = dutyData.schedule
                        ?.firstOrNull { it.id == currentWeekId }
                        ?.pharmacyId

                    // If either lookup finds nothing, currentPharmacy stays null and the message
                    // uses the fallback text, so this branch never produces a blank message.
                    val currentPharmacy = dutyData.pharmacies
                        ?.firstOrNull { it.id == currentPharmacyId }

                    title = "حراسة اليوم - سيدي إفني"
                    message = "صيدلية الحراسة لهذا الأسبوع هي: ${currentPharmacy?.name?.ifBlank { "غير معروف" } ?: "غير معروف"}"
                }

                else -> return Result.success()
            }

            // Only the two manual branches can yield a blank message, when no named pharmacy
            // exists; then nothing is shown, stored or dated.
            if (message.isNotBlank()) {
                val lastNotifyDate = prefs.getString("last_notify_date", "")
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

                // Notify at most once per calendar day
                if (lastNotifyDate != today) {
                    helper.showNotification(title, message)
                    saveNotificationLocally(title, message)
                    // The date is written only after showing, so a failure before this line leaves
                    // today unmarked.
                    prefs.edit().putString("last_notify_date", today).apply()
                }
            }

            Result.success()
        } catch (_: Exception) {
            // Returning retry makes WorkManager rerun the job later.
            Result.retry()
        }
    }

    private fun buildManualDutyMessage(dutyData: ManualDutyDto): String {
        val dayPharmacies = dutyData.dayPharmacies
            .orEmpty()
            .mapNotNull { it.name?.trim()?.ifBlank { null } }
            .joinToString("، ")

        val nightPharmacy = dutyData.nightPharmacy?.name?.trim().orEmpty()

        return buildString {
            if (dayPharmacies.isNotEmpty()) {
                append("النهار: ")
                append(dayPharmacies)
            }

            if (nightPharmacy.isNotEmpty()) {
                // The newline is added only after a day line, so a night-only message has no
                // leading break.
                if (isNotEmpty()) append("\n")
                append("الليل: ")
                append(nightPharmacy)
            }
        }
    }

    // Entries are stored as "title|message|timestamp|read", newest first, separated by '#'
    private fun saveNotificationLocally(title: String, message: String) {
        val prefs = applicationContext.getSharedPreferences("app_notifications", Context.MODE_PRIVATE)
        val existingList = prefs.getString("list", "").orEmpty()

        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
        // New entries start with the read flag set to false.
        val newNotification = "$title|$message|$timestamp|false"

        // Prepending keeps the newest first, and the empty case avoids a trailing separator.
        val updatedList = if (existingList.isNotEmpty()) {
            "$newNotification#$existingList"
        } else {
            newNotification
        }

        prefs.edit().putString("list", updatedList).apply()
    }
}
