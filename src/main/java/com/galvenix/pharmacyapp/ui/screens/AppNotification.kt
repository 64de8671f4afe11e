/*
 * Holds one notification's text, identifier and date, with a read flag that can change after
 * creation.
 */
package com.galvenix.pharmacyapp.ui.screens

data class AppNotification(
    val id: String,
    val title: String,
    val message: String,
    val date: String,
    var isRead: Boolean
)
