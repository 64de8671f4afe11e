// STAND-IN for Firebase Analytics (com.google.firebase:firebase-analytics is not served here).
// A plain stand-in: it keeps the events it is given, in order, and prints them; nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /** Every logged event as (name, parameters), oldest first. */
    val events: MutableList<Pair<String, Bundle?>> = mutableListOf()

    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events += name to params }
        println("analytics: $name ${params?.keySet()?.associateWith { params.getString(it) } ?: emptyMap<String, String>()}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
