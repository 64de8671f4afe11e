/*
 * Update details with every field non-null: version codes, forced-update flag, APK URL, display
 * text and release notes.
 */
package com.galvenix.pharmacyapp.data.remote

data class AppUpdateInfo(
    val latestVersionCode: Int,
    val latestVersionName: String,
    val minimumSupportedVersionCode: Int,
    val forceUpdate: Boolean,
    val apkUrl: String,
    val title: String,
    val message: String,
    val releaseNotes: List<String>,
    val publishedAt: String
)
