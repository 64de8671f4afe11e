/*
 * Describes one pharmacy's contact details, all held as non-null strings with defaults.
 */
package com.galvenix.pharmacyapp.data.remote

data class AdminPharmacyRequest(
    val name: String = "",
    val address: String = "",
    val phone: String = "",
    val whatsapp: String = "",
    val googleMapsUrl: String = ""
)
