/*
 * One announcement entry; every field is nullable and defaults to null.
 */
package com.galvenix.pharmacyapp.data.remote

data class AnnouncementDto(
    val id: String? = null,
    val title: String? = null,
    val message: String? = null,
    val timestamp: Long? = null
)
