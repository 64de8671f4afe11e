/*
 * Admin action result, defaulting to unsuccessful with no message when unset.
 */
package com.galvenix.pharmacyapp.data.remote

data class AdminActionResponse(
    val success: Boolean = false,
    val message: String? = null
)
