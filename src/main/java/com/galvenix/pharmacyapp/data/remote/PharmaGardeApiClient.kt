package com.galvenix.pharmacyapp.data.remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Separate from the admin client, so each holds its own Retrofit instance.
 */
object PharmaGardeApiClient {

    private const val BASE_URL = "https://duty-listings.example/"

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
