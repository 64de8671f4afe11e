package com.galvenix.pharmacyapp.data.update

import com.galvenix.pharmacyapp.data.remote.PharmaGardeApi
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApiClient

class AppUpdateChecker(
    private val api: PharmaGardeApi = PharmaGardeApiClient.api
) {

    suspend fun checkForUpdate(): AppUpdateCheckResult {
        return try {
            val updateInfo = api.getAppUpdate().toAppUpdateInfo()
            // 2 is the version code of the installed build
            val isUpdateAvailable = updateInfo.latestVersionCode > 2
            // An invalid link only matters when an update would be offered.
            if (isUpdateAvailable && !updateInfo.apkUrl.isValidApkUrl()) {
                AppUpdateCheckResult.Failure("رابط تحميل التحديث غير صالح.")
            } else {
                // Forcing requires an available update; for example minimum 3 with latest 3
                // forces, but forceUpdate alone with latest 2 does not.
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
