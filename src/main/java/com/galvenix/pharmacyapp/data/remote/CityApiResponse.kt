/*
 * Wrapper for city data: success defaults to false, and data and message default to null.
 */
package com.galvenix.pharmacyapp.data.remote

data class CityApiResponse(
    val success: Boolean = false,
    val data: CityData? = null,
    val message: String? = null
)
