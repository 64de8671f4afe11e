package com.galvenix.pharmacyapp.ui.screens

import com.google.gson.JsonParser

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Looks up the city from the device's IP address; any failure yields null.
suspend fun detectCity(): String? = withContext(Dispatchers.IO) {
    try {
        // The setting pharmagarde.ipLookupUrl points the lookup at another service.
        val url = URL(System.getProperty("pharmagarde.ipLookupUrl") ?: "https://ipapi.co/json/")
        val connection = url.openConnection()
        // Both timeouts are in milliseconds, so a stalled request fails after about three seconds
        // each for connect and read.
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        
        val responseText = connection.getInputStream().bufferedReader().use { it.readText() }
        val json = JsonParser.parseString(responseText).asJsonObject
        // A missing or JSON-null "city" field throws here and is caught below, giving null.
        return@withContext json["city"].asString
    } catch (e: Exception) {
        return@withContext null
    }
}
