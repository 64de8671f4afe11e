package com.galvenix.pharmacyapp.data.remote

/**
 * Body of an announcement sent to all users; both fields arrive already trimmed.
 */
data class AdminAnnouncementRequest(
    val title: String,
    val message: String
)
