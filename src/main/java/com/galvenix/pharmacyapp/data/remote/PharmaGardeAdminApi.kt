/*
 * Declares the admin calls, each sending the caller's Authorization value exactly as given: one
 * GET for status and two POSTs whose request objects go as the body.
 */
package com.galvenix.pharmacyapp.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface PharmaGardeAdminApi {

    /**
     * Suspends until the reply is converted into AdminMeResponse.
     */
    @GET("wp-json/pharmagarde/v1/admin/status")
    suspend fun getAdminStatus(@Header("Authorization") authorization: String): AdminMeResponse

    @POST("wp-json/pharmagarde/v1/admin/duty")
    suspend fun saveDuty(
        @Header("Authorization") authorization: String,
        @Body request: AdminDutyRequest
    ): AdminActionResponse

    @POST("wp-json/pharmagarde/v1/admin/announcement")
    suspend fun sendAnnouncement(
        @Header("Authorization") authorization: String,
        @Body request: AdminAnnouncementRequest
    ): AdminActionResponse
}
