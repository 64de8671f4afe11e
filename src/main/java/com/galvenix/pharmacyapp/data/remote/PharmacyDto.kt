/*
 * One pharmacy's details, all nullable; address and adress are distinct properties, each filled
 * separately.
 */
package com.galvenix.pharmacyapp.data.remote

data class PharmacyDto(
    val id: String? = null,
    val city: String? = null,
    val name: String? = null,
    val address: String? = null,
    val adress: String? = null,
    val phone: String? = null,
    val whatsapp: String? = null,
    val googleMapsUrl: String? = null
)
