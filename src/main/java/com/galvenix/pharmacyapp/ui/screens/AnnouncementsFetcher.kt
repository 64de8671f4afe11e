/*
 * Forwards lastCheck unchanged to the API's getAnnouncements and returns its response; call it
 * from a coroutine.
 */
package com.galvenix.pharmacyapp.ui.screens

import com.galvenix.pharmacyapp.data.remote.AnnouncementsApiResponse
import com.galvenix.pharmacyapp.data.remote.PharmaGardeApi

suspend fun fetchAnnouncements(publicApi: PharmaGardeApi, lastCheck: Long): AnnouncementsApiResponse {
    return publicApi.getAnnouncements(lastCheck)
}
