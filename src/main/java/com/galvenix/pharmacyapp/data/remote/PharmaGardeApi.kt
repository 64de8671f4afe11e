/*
 * Declares public reads: city data chosen by query, a static update file and announcements.
 */
package com.galvenix.pharmacyapp.data.remote

import retrofit2.http.GET
import retrofit2.http.Query

interface PharmaGardeApi {

    @GET("wp-json/pharmagarde/v1/data")
    suspend fun getCityData(
        @Query("city") city: String
    ): CityApiResponse

    @GET("downloads/app-update.json")
    suspend fun getAppUpdate(): AppUpdateResponse

    /**
     * after defaults to 0, so omitting it sends after=0.
     */
    @GET("wp-json/pharmagarde/v1/announcements")
    suspend fun getAnnouncements(
        @Query("after") after: Long = 0L
    ): AnnouncementsApiResponse
}
