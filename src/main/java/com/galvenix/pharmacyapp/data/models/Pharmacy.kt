package com.galvenix.pharmacyapp.data.models

/**
 * Represents a pharmacy with its contact details and coordinates.
 */
data class Pharmacy(
    val id: String = "",
    val name: String = "",
    val adress: String = "",
    val phone: String = "",
    val whatsapp: String = "",
    val googleMapsUrl: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
