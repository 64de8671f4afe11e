/*
 * Sends admin operations to a remote API, authenticated with the ID token of the signed-in
 * Firebase user. Every API call first builds its Authorization header through
 * getAuthorizationHeader, which throws when no user is signed in or the token is blank. The write
 * calls turn an unsuccessful response into an IllegalStateException carrying the server's message
 * or a fixed fallback. saveDuty also maps the city name to an API id and trims pharmacy fields
 * before sending.
 */
package com.galvenix.pharmacyapp.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.galvenix.pharmacyapp.data.models.PharmacyInfo
import com.galvenix.pharmacyapp.data.remote.AdminAnnouncementRequest
import com.galvenix.pharmacyapp.data.remote.AdminDutyRequest
import com.galvenix.pharmacyapp.data.remote.AdminPharmacyRequest
import com.galvenix.pharmacyapp.data.remote.PharmaGardeAdminApiClient
import kotlinx.coroutines.tasks.await

class AdminRepository {

    private val auth = FirebaseAuth.getInstance()
    private val api = PharmaGardeAdminApiClient.api

    private suspend fun getAuthorizationHeader(): String {
        val currentUser = auth.currentUser ?: throw IllegalStateException(
            "خاصك تسجل الدخول بحساب المدير."
        )

        // Passing false lets Firebase reuse a cached, still-valid token instead of forcing a
        // refresh; await suspends until the Task finishes and rethrows its failure.
        val tokenResult = currentUser.getIdToken(false).await()
        val token = tokenResult.token
        if (token.isNullOrBlank()) {
            throw IllegalStateException("تعذر الحصول على رمز تسجيل الدخول.")
        }

        return "Bearer $token"
    }

    suspend fun isCurrentUserAdmin(): Boolean {
        val response = api.getAdminStatus(getAuthorizationHeader())
        // Both flags must be true, so a failed response or a non-admin answer returns false rather
        // than throwing.
        return response.success && response.isAdmin
    }

    suspend fun saveDuty(
        cityName: String,
        dayPharmacies: List<PharmacyInfo>,
        nightPharmacy: PharmacyInfo
    ) {
        // Only these two Arabic city names are accepted, mapped to the ids the API expects; any
        // other name, even with extra spaces, throws before a token is requested or the network is
        // called.
        val cityId = when (cityName) {
            "تيزنيت" -> "tiznit"
            "كلميم" -> "guelmim"
            else -> throw IllegalArgumentException("المدينة المطلوبة غير مدعومة.")
        }

        val request = AdminDutyRequest(
            city = cityId,
            dayPharmacies = dayPharmacies.map { it.toAdminRequest() },
            nightPharmacy = nightPharmacy.toAdminRequest()
        )

        val response = api.saveDuty(
            authorization = getAuthorizationHeader(),
            request = request
        )

        if (!response.success) {
            throw IllegalStateException(response.message ?: "تعذر حفظ بيانات الحراسة.")
        }
    }

    suspend fun sendAnnouncement(
        title: String,
        message: String
    ) {
        val response = api.sendAnnouncement(
            authorization = getAuthorizationHeader(),
            request = AdminAnnouncementRequest(title, message)
        )

        if (!response.success) {
            throw IllegalStateException(response.message ?: "تعذر إرسال التنبيه.")
        }
    }

    /**
     * Trims each field; blank values are sent as empty strings, not rejected.
     */
    private fun PharmacyInfo.toAdminRequest(): AdminPharmacyRequest {
        return AdminPharmacyRequest(
            name = name.trim(),
            address = address.trim(),
            phone = phone.trim(),
            whatsapp = whatsapp.trim(),
            googleMapsUrl = googleMapsUrl.trim()
        )
    }
}
