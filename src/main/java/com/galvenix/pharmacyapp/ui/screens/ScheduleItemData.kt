/*
 * Holds one schedule row shown on screen; contact and map fields default to empty.
 */
package com.galvenix.pharmacyapp.ui.screens

data class ScheduleItemData(
    val weekNumber: Int,
    val dateRange: String,
    val pharmacyName: String,
    val pharmacyAddress: String,
    val isCurrent: Boolean,
    val phone: String = "",
    val whatsapp: String = "",
    val googleMapsUrl: String = ""
)
