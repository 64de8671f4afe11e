/*
 * Sends a trimmed announcement through adminRepository, with isSending raised for the duration of
 * the call.
 */
package com.galvenix.pharmacyapp.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.galvenix.pharmacyapp.data.repository.AdminRepository

// Sends the announcement typed in the form, clears the form on success and
// reports the outcome in a toast.
class SendAnnouncementAction(
    private val adminRepository: AdminRepository,
    private val context: Context,
    private val isSending: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val message: MutableState<String>,
) {
    suspend fun run() {
        isSending.value = true
        try {
            // Title and message are trimmed only for sending; the fields are cleared after this
            // returns, so a thrown exception leaves the typed text in place.
            adminRepository.sendAnnouncement(title.value.trim(), message.value.trim())
            title.value = ""
            message.value = ""
            Toast.makeText(context, "تم إرسال التنبيه بنجاح", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(context, e.localizedMessage ?: "تعذر إرسال التنبيه.", Toast.LENGTH_LONG).show()
        } finally {
            // Cleared on success and failure alike.
            isSending.value = false
        }
    }
}
