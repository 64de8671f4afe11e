/*
 * Fetches Guelmim data from the public city endpoint with no caching, so getDutyData and
 * getAllPharmacies each make their own request for the same payload.
 */
package com.galvenix.pharmacyapp.data.repository

import com.galvenix.pharmacyapp.data.remote.ManualDutyDto
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApiClient
import com.galvenix.pharmacyapp.data.remote.PharmacyDto

class GuelmimRepository {

    private val api = PharmaGardeApiClient.api

    suspend fun getDutyData(): ManualDutyDto {
        val response = api.getCityData("guelmim")
        val data = response.data
        // A missing payload or a false success flag both fail, preferring the server's message.
        if (data == null || !response.success) {
            throw IllegalStateException(response.message ?: "تعذر جلب بيانات كلميم.")
        }
        return data.duty ?: throw IllegalStateException(
            "بيانات حراسة كلميم غير متوفرة."
        )
    }

    suspend fun getAllPharmacies(): List<PharmacyDto> {
        val response = api.getCityData("guelmim")
        val data = response.data
        if (data == null || !response.success) {
            throw IllegalStateException(response.message ?: "تعذر جلب صيدليات كلميم.")
        }
        // A missing directory becomes an empty list, while a missing duty in getDutyData throws.
        return data.directory.orEmpty()
    }
}
