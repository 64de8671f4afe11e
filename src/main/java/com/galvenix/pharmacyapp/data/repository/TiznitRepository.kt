/*
 * Fetches the "tiznit" city payload and returns either its duty record or its pharmacy directory.
 * Each comes from a separate request to the shared API client. The API is fixed inside the class
 * and cannot be passed in.
 */
package com.galvenix.pharmacyapp.data.repository

import com.galvenix.pharmacyapp.data.remote.ManualDutyDto
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApi
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApiClient
import com.galvenix.pharmacyapp.data.remote.PharmacyDto

class TiznitRepository {
    private val api: PharmaGardeApi = PharmaGardeApiClient.api

    suspend fun getDutyData(): ManualDutyDto {
        val response = api.getCityData(city = "tiznit")
        val cityData = response.data
        if (cityData == null) {
            throw IllegalStateException(response.message ?: "تعذر جلب بيانات تيزنيت.")
        }
        if (!response.success) {
            throw IllegalStateException(response.message ?: "تعذر جلب بيانات تيزنيت.")
        }

        // A successful response with no duty record still fails, with its own message rather than
        // the server's.
        return cityData.duty
            ?: throw IllegalStateException("بيانات حراسة تيزنيت غير متوفرة.")
    }

    suspend fun getAllPharmacies(): List<PharmacyDto> {
        val response = api.getCityData(city = "tiznit")
        val cityData = response.data
        if (cityData == null) {
            throw IllegalStateException(response.message ?: "تعذر جلب صيدليات تيزنيت.")
        }
        if (!response.success) {
            throw IllegalStateException(response.message ?: "تعذر جلب صيدليات تيزنيت.")
        }

        // A missing directory gives an empty list rather than an error.
        return cityData.directory ?: emptyList()
    }
}
