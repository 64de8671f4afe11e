/*
 * Groups one city's day pharmacies with its single night pharmacy.
 */
package com.galvenix.pharmacyapp.data.remote

data class AdminDutyRequest(
    val city: String,
    val dayPharmacies: List<AdminPharmacyRequest>,
    val nightPharmacy: AdminPharmacyRequest
)
