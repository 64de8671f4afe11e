/*
 * Records Firebase Analytics events for app opens, city and pharmacy interactions, and update
 * prompts. Every public method passes a fixed event name to logEvent. All of them except
 * logAppOpened also build parameters through parametersOf, which runs each value through
 * sanitizePublicValue and keeps only the values that pass. The only state is the Firebase
 * instance, taken from the application context, so the class keeps no reference to the Context it
 * was given.
 */
package com.galvenix.pharmacyapp.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class PharmaGardeAnalytics(context: Context) {
    /**
     * Using applicationContext ties the Firebase instance to the application rather than to
     * whatever Context the caller passed in.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)

    fun logAppOpened() {
        logEvent(APP_OPENED)
    }

    fun logCitySelected(cityName: String) {
        logEvent(
            name = CITY_SELECTED,
            parameters = parametersOf(CITY_NAME to cityName)
        )
    }

    fun logPharmacyDetailsOpened(
        pharmacyName: String,
        cityName: String
    ) {
        logEvent(
            name = PHARMACY_DETAILS_OPENED,
            parameters = parametersOf(
                PHARMACY_NAME to pharmacyName,
                CITY_NAME to cityName
            )
        )
    }

    fun logPharmacyCallClicked(pharmacyName: String) {
        logEvent(
            name = PHARMACY_CALL_CLICKED,
            parameters = parametersOf(PHARMACY_NAME to pharmacyName)
        )
    }

    fun logPharmacyMapClicked(pharmacyName: String) {
        logEvent(
            name = PHARMACY_MAP_CLICKED,
            parameters = parametersOf(PHARMACY_NAME to pharmacyName)
        )
    }

    fun logPharmacyWhatsAppClicked(pharmacyName: String) {
        logEvent(
            name = PHARMACY_WHATSAPP_CLICKED,
            parameters = parametersOf(PHARMACY_NAME to pharmacyName)
        )
    }

    fun logAppUpdateAvailable(latestVersion: String) {
        logEvent(
            name = APP_UPDATE_AVAILABLE,
            parameters = parametersOf(LATEST_VERSION to latestVersion)
        )
    }

    fun logAppUpdateClicked(latestVersion: String) {
        logEvent(
            name = APP_UPDATE_CLICKED,
            parameters = parametersOf(LATEST_VERSION to latestVersion)
        )
    }

    private fun logEvent(
        name: String,
        parameters: Bundle? = null
    ) {
        // runCatching catches and discards any exception thrown by Firebase, so a logging failure
        // never propagates to the caller.
        runCatching {
            firebaseAnalytics.logEvent(name, parameters)
        }
    }

    private fun parametersOf(
        vararg parameters: Pair<String, String>
    ): Bundle = Bundle().apply {
        // A rejected value leaves its key out entirely, and the event is still logged without it.
        // If every value is rejected, the Bundle is empty, not null.
        parameters.forEach { (key, value) ->
            sanitizePublicValue(value)?.let { safeValue -> putString(key, safeValue) }
        }
    }

    // Normalizes the value and drops it when blank or when it looks like an e-mail address or phone number
    private fun sanitizePublicValue(value: String): String? {
        // Example: "  Al   Amal\tPharmacy " is trimmed, its whitespace runs collapse to single
        // spaces giving "Al Amal Pharmacy", any remaining control characters are removed, and at
        // most 100 characters are kept.
        val cleaned = value
            .trim()
            .replace(WHITESPACE_REGEX, " ")
            .filterNot { it.isISOControl() }
            .take(MAX_PARAMETER_LENGTH)

        if (cleaned.isBlank()) return null
        if (cleaned.contains(EMAIL_REGEX)) return null
        if (cleaned.contains(PHONE_REGEX)) return null

        return cleaned
    }

    private companion object {
        /**
         * Longer values are cut to this length rather than rejected.
         */
        const val MAX_PARAMETER_LENGTH = 100

        const val APP_OPENED = "app_opened"
        const val CITY_SELECTED = "city_selected"
        const val PHARMACY_DETAILS_OPENED = "pharmacy_details_opened"
        const val PHARMACY_CALL_CLICKED = "pharmacy_call_clicked"
        const val PHARMACY_MAP_CLICKED = "pharmacy_map_clicked"
        const val PHARMACY_WHATSAPP_CLICKED = "pharmacy_whatsapp_clicked"
        const val APP_UPDATE_AVAILABLE = "app_update_available"
        const val APP_UPDATE_CLICKED = "app_update_clicked"

        const val CITY_NAME = "city_name"
        const val PHARMACY_NAME = "pharmacy_name"
        const val LATEST_VERSION = "latest_version"

        val WHITESPACE_REGEX = Regex("\\s+")
        /**
         * IGNORE_CASE lets the upper-case character classes also match lower-case addresses.
         */
        val EMAIL_REGEX = Regex("[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}", RegexOption.IGNORE_CASE)
        /**
         * Matches eight or more digits, each optionally preceded by "+" and followed by any
         * spaces, parentheses, dots or dashes, with no digit touching either end. So "06 12 34 56
         * 78" is dropped, while a run of seven digits is kept.
         */
        val PHONE_REGEX = Regex("(?<!\\d)(?:\\+?\\d[\\s().-]*){8,}(?!\\d)")
    }
}
