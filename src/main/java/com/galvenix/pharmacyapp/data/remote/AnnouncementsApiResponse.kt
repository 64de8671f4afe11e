/*
 * Announcement list response; the list itself may be null, not just empty.
 */
package com.galvenix.pharmacyapp.data.remote

data class AnnouncementsApiResponse(
    val success: Boolean = false,
    val announcements: List<AnnouncementDto>? = null,
    val message: String? = null
)
