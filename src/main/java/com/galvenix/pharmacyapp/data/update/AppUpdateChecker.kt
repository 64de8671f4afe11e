/*
 * Queries the update endpoint, normalizes the response, and compares it with the installed version
 * code. This decides whether an update exists and whether it is forced. Any exception becomes a
 * Failure carrying its message.
 */
package com.galvenix.pharmacyapp.data.update

import com.galvenix.pharmacyapp.data.remote.AppUpdateInfo
import com.galvenix.pharmacyapp.data.remote.AppUpdateResponse
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApi
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApiClient
import java.net.URI

class AppUpdateChecker(
    private val api: PharmaGardeApi = PharmaGardeApiClient.api
) {

    suspend fun checkForUpdate(): AppUpdateCheckResult {
        return try {
            val updateInfo = api.getAppUpdate().toAppUpdateInfo()
            // 2 is the version code of the installed build
            val isUpdateAvailable = updateInfo.latestVersionCode > 2
            if (isUpdateAvailable && !isValidApkUrl(updateInfo.apkUrl)) {
                AppUpdateCheckResult.Failure("رابط تحميل التحديث غير صالح.")
            } else {
                // For example, latestVersionCode 5 with minimumSupportedVersionCode 3 is forced
                // because 2 < 3, even if forceUpdate is false. With latestVersionCode 2, nothing
                // is forced.
                val isForceUpdate = isUpdateAvailable && (
                    updateInfo.forceUpdate ||
                        2 < updateInfo.minimumSupportedVersionCode
                    )
                AppUpdateCheckResult.Success(isUpdateAvailable, isForceUpdate, updateInfo)
            }
        } catch (error: Exception) {
            AppUpdateCheckResult.Failure(error.message ?: "تعذر التحقق من وجود تحديث جديد.")
        }
    }
}

fun isValidApkUrl(value: String): Boolean {
    val uri = try {
        URI(value.trim())
    } catch (_: Exception) {
        return false
    }

    // Relative or host-less strings, such as a bare path, have no scheme or host and are rejected.
    val scheme = uri.scheme ?: return false
    val host = uri.host ?: return false
    return scheme.equals("https", true) && host.isNotBlank()
}

private fun AppUpdateResponse.toAppUpdateInfo(): AppUpdateInfo {
    return AppUpdateInfo(
        latestVersionCode = (latestVersionCode ?: 0).coerceAtLeast(0),
        latestVersionName = latestVersionName?.trim().orEmpty().ifEmpty { "غير معروف" },
        minimumSupportedVersionCode = (minimumSupportedVersionCode ?: 0).coerceAtLeast(0),
        forceUpdate = forceUpdate == true,
        apkUrl = apkUrl?.trim().orEmpty(),
        title = title?.trim().orEmpty(),
        message = message?.trim().orEmpty().ifEmpty { "يتوفر إصدار جديد من تطبيق PharmaGarde24." },
        releaseNotes = releaseNotes.orEmpty().mapNotNull { it?.trim()?.takeIf(String::isNotEmpty) },
        publishedAt = publishedAt?.trim().orEmpty()
    )
}
