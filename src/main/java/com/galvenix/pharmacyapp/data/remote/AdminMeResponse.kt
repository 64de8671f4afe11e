/*
 * Admin check result; Gson reads the JSON key is_admin into isAdmin, defaulting to false.
 */
package com.galvenix.pharmacyapp.data.remote

import com.google.gson.annotations.SerializedName

data class AdminMeResponse(
    val success: Boolean = false,
    @SerializedName("is_admin")
    val isAdmin: Boolean = false,
    val message: String? = null
)
