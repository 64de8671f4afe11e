/*
 * Holds one medication reminder: id, medicine name, time of day, and active state.
 */
package com.galvenix.pharmacyapp.data

data class MedicationReminder(
    val id: String,
    val medName: String,
    val hour: Int,
    val minute: Int,
    val isActive: Boolean = true
)
