package com.galvenix.pharmacyapp.data.models

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Represents a service item offered by the pharmacy.
 */
data class ServiceItem(
    val title: String,
    val icon: ImageVector
)
