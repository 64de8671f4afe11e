/*
 * Same update fields as AppUpdateInfo, but each is nullable and defaults to null, so any may be
 * absent and needs checking before use.
 */
package com.galvenix.pharmacyapp.data.remote

data class AppUpdateResponse(
    val latestVersionCode: Int? = null,
    val latestVersionName: String? = null,
    val minimumSupportedVersionCode: Int? = null,
    val forceUpdate: Boolean? = null,
    val apkUrl: String? = null,
    val title: String? = null,
    val message: String? = null,
    val releaseNotes: List<String>? = null,
    val publishedAt: String? = null
)
