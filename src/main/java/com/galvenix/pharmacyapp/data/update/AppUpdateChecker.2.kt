package com.galvenix.pharmacyapp.data.update

import com.galvenix.pharmacyapp.data.remote.AppUpdateInfo
import com.galvenix.pharmacyapp.data.remote.AppUpdateResponse
import java.net.URI

/**
 * Accepts only an https URI with a non-blank host; input that fails to parse, or has no scheme or
 * host, yields false rather than an exception.
 */
fun isValidApkUrl(value: String): Boolean {
    val uri = try {
        URI(value.trim())
    } catch (_: Exception) {
        return false
    }

    val scheme = uri.scheme ?: return false
    val host = uri.host ?: return false
    return scheme.equals("https", true) && host.isNotBlank()
}

/**
 * Normalizes the nullable response: missing or negative version codes become 0, blank names and
 * messages get Arabic defaults, and blank release notes are dropped.
 */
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
