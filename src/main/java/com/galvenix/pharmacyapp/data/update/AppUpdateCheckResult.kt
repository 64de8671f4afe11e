/*
 * An update check ends either in success, carrying the normalized update info and two flags, or in
 * failure, carrying a message for display.
 */
package com.galvenix.pharmacyapp.data.update

import com.galvenix.pharmacyapp.data.remote.AppUpdateInfo

sealed interface AppUpdateCheckResult {
    data class Success(
        val isUpdateAvailable: Boolean,
        val isForceUpdate: Boolean,
        val updateInfo: AppUpdateInfo
    ) : AppUpdateCheckResult

    data class Failure(val message: String) : AppUpdateCheckResult
}
