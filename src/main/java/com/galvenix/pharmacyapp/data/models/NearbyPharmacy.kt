package com.galvenix.pharmacyapp.data.models

/**
 * Data model for a nearby pharmacy entry.
 */
data class NearbyPharmacy(
    val name: String,
    val address: String,
    val openUntil: String,
    val distance: String
)
