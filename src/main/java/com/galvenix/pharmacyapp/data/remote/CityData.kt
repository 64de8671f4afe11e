package com.galvenix.pharmacyapp.data.remote

import com.google.gson.annotations.SerializedName

// ── City Data Response ──────────────────────────────────────

data class CityData(
    val city: String? = null,
    @SerializedName("city_name") val cityName: String? = null,
    @SerializedName("duty_type") val dutyType: String? = null,
    val pharmacies: List<PharmacyDto>? = null,
    val schedule: List<DutyScheduleDto>? = null,
    val duty: ManualDutyDto? = null,
    val directory: List<PharmacyDto>? = null
)
