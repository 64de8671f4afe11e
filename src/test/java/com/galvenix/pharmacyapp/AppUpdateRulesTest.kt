/*
 * Runs AppUpdateChecker against an in-memory PharmaGardeApi whose update endpoint either returns a
 * fixed AppUpdateResponse or throws, and checks the result it produces. The tests cover how
 * response fields are normalised, when an update counts as forced, and which apk links are
 * accepted. No Android runtime is involved: each check is a plain runBlocking call on
 * checkForUpdate.
 */
package com.galvenix.pharmacyapp

import com.galvenix.pharmacyapp.data.remote.AnnouncementsApiResponse
import com.galvenix.pharmacyapp.data.remote.AppUpdateResponse
import com.galvenix.pharmacyapp.data.remote.CityApiResponse
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApi
import com.galvenix.pharmacyapp.data.update.AppUpdateCheckResult
import com.galvenix.pharmacyapp.data.update.AppUpdateChecker
import com.galvenix.pharmacyapp.data.update.isValidApkUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppUpdateRulesTest {
    private val apk = "https://duty-listings.example/app.apk"

    /**
     * A null update makes getAppUpdate throw IOException("offline"), which is how the failure path
     * is reached. The other two endpoints return default responses, so only the update response
     * varies between cases.
     */
    private fun check(update: AppUpdateResponse?): AppUpdateCheckResult = runBlocking {
        AppUpdateChecker(object : PharmaGardeApi {
            override suspend fun getCityData(city: String) = CityApiResponse()
            override suspend fun getAppUpdate() = update ?: throw java.io.IOException("offline")
            override suspend fun getAnnouncements(after: Long) = AnnouncementsApiResponse()
        }).checkForUpdate()
    }

    @Test
    fun onlyHttpsLinksWithAHostAreValid() {
        // Surrounding spaces are tolerated. A plain http link, an https link with an empty host
        // and free text are all rejected.
        assertTrue(isValidApkUrl(" https://host.example/a.apk "))
        assertFalse(isValidApkUrl("http://host.example/a.apk"))
        assertFalse(isValidApkUrl("https:///a.apk"))
        assertFalse(isValidApkUrl("not a url"))
    }

    @Test
    fun responseIsNormalised() {
        // A blank version name becomes the unknown-name fallback and the minimum of -4 is clamped
        // to 0. The apk link is trimmed, a blank message gets the default text, and release notes
        // are trimmed with blank entries dropped, so three entries leave one.
        val info = (check(AppUpdateResponse(3, "  ", -4, null, " $apk ", null, " ", listOf(" أ ", "", "  "))) as AppUpdateCheckResult.Success).updateInfo
        assertEquals("غير معروف", info.latestVersionName)
        assertEquals(0, info.minimumSupportedVersionCode)
        assertEquals(apk, info.apkUrl)
        assertEquals("يتوفر إصدار جديد من تطبيق PharmaGarde24.", info.message)
        assertEquals(listOf("أ"), info.releaseNotes)
        assertEquals(0, (check(AppUpdateResponse()) as AppUpdateCheckResult.Success).updateInfo.latestVersionCode)
    }

    @Test
    fun forcingNeedsAnAvailableUpdate() {
        // These cases only agree with a running version code of 2: a minimum of 3 forces, a force
        // flag of true forces, and a minimum of 2 does not. Force is ignored when the latest
        // version (2 here) is not newer.
        fun forced(r: AppUpdateResponse) = (check(r) as AppUpdateCheckResult.Success).isForceUpdate
        assertTrue(forced(AppUpdateResponse(3, "1.2", 3, false, apk)))
        assertTrue(forced(AppUpdateResponse(3, "1.2", 1, true, apk)))
        assertFalse(forced(AppUpdateResponse(3, "1.2", 2, false, apk)))
        assertFalse(forced(AppUpdateResponse(2, "1.1", 3, true, apk)))
        // A bad link fails the check only when there is a newer version. With latest 2, the same
        // ftp link still gives Success.
        assertTrue(check(AppUpdateResponse(3, "1.2", apkUrl = "ftp://x")) is AppUpdateCheckResult.Failure)
        assertTrue(check(AppUpdateResponse(2, "1.1", apkUrl = "ftp://x")) is AppUpdateCheckResult.Success)
        // The thrown exception's message is carried into Failure and compared by equality.
        assertEquals(AppUpdateCheckResult.Failure("offline"), check(null))
    }
}
