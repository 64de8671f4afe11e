package com.galvenix.pharmacyapp.data.remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Separate from the admin client, so each holds its own Retrofit instance.
 */
object PharmaGardeApiClient {

    // The setting pharmagarde.baseUrl points the app at another backend, such as a local one.
    private val BASE_URL = System.getProperty("pharmagarde.baseUrl") ?: "https://duty-listings.example/"

    /**
     * Created lazily on first access and reused afterwards.
     */
    val api: PharmaGardeApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PharmaGardeApi::class.java)
    }
}
