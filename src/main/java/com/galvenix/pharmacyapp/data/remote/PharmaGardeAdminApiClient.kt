package com.galvenix.pharmacyapp.data.remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Built once on first use of api; later reads share the same instance.
 */
object PharmaGardeAdminApiClient {

    /**
     * Retrofit requires the base URL to end with a slash, since the relative paths are appended to
     * it.
     */
    // The setting pharmagarde.baseUrl points the app at another backend, such as a local one.
    private val BASE_URL = System.getProperty("pharmagarde.baseUrl") ?: "https://duty-listings.example/"

    val api: PharmaGardeAdminApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PharmaGardeAdminApi::class.java)
    }
}
