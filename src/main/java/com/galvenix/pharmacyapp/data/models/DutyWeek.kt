package com.galvenix.pharmacyapp.data.models

/**
 * Represents a duty week assignment.
 */
data class DutyWeek(
    val weekNumber: Int = 0,
    val pharmacyId: String = ""
)
