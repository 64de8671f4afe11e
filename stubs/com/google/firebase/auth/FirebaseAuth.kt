// STAND-IN for Firebase Auth (com.google.firebase:firebase-auth is not served here, and sign-in services
// are not rebuilt). A user is signed in only while the setting (system property) pharmagarde.idToken holds
// an ID token, which getIdToken returns; otherwise currentUser is null. The backend decides who is admin.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser?
        get() = System.getProperty("pharmagarde.idToken")?.takeIf { it.isNotBlank() }?.let { FirebaseUser(it) }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(private val idToken: String) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(idToken))
}

class GetTokenResult internal constructor(val token: String?)
