/*
 * Pairs a week number with the identifier of its pharmacy.
 */
package com.galvenix.pharmacyapp.ui.screens

internal data class ScheduleWeekApiData(
    val weekNumber: Int,
    val pharmacyId: String
)
