/*
 * Day pharmacies, one night pharmacy and a timestamp, each nullable when absent.
 */
package com.galvenix.pharmacyapp.data.remote

data class ManualDutyDto(
    val dayPharmacies: List<PharmacyDto>? = null,
    val nightPharmacy: PharmacyDto? = null,
    val lastUpdated: Long? = null
)
