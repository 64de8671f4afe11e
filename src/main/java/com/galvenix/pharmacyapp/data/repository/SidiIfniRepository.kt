/*
 * Fetches the "sidi-ifni" city payload and returns it whole, or just its pharmacies or its duty
 * schedule. Each public call makes its own request, and nothing is cached.
 */
package com.galvenix.pharmacyapp.data.repository

import com.galvenix.pharmacyapp.data.remote.CityData
import com.galvenix.pharmacyapp.data.remote.DutyScheduleDto
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApi
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApiClient
import com.galvenix.pharmacyapp.data.remote.PharmacyDto

class SidiIfniRepository(
    private val api: PharmaGardeApi = PharmaGardeApiClient.api
) {

    suspend fun getCityData(): CityData {
        val response = api.getCityData(city = "sidi-ifni")
        val cityData = response.data
        // Throws when the success flag is false or the data is absent. It uses the server message
        // if there is one, otherwise a fixed fallback.
        if (!response.success || cityData == null) {
            throw IllegalStateException(response.message ?: "تعذر جلب بيانات سيدي إفني.")
        }
        return cityData
    }

    suspend fun getAllPharmacies(): List<PharmacyDto> {
        return getCityData().pharmacies.orEmpty()
    }

    suspend fun getDutySchedule(): List<DutyScheduleDto> {
        return getCityData().schedule.orEmpty()
    }
}
