package com.galvenix.pharmacyapp.data.models

/**
 * Pharmacy details with contact information and coordinates.
 */
data class PharmacyInfo(
    val name: String,
    val address: String,
    val phone: String,
    val whatsapp: String,
    val googleMapsUrl: String,
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
