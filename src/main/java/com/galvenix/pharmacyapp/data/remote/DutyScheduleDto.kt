/*
 * Holds a duty schedule id and pharmacy id, both nullable, defaulting null.
 */
package com.galvenix.pharmacyapp.data.remote

data class DutyScheduleDto(
    val id: String? = null,
    val pharmacyId: String? = null
)
