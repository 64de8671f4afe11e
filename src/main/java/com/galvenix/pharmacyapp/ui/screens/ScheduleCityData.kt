/*
 * Suspends while the repository fetches city data; the result may be null.
 */
package com.galvenix.pharmacyapp.ui.screens

import com.galvenix.pharmacyapp.data.remote.CityData
import com.galvenix.pharmacyapp.data.repository.SidiIfniRepository

suspend fun fetchCityData(repository: SidiIfniRepository): CityData? {
    return repository.getCityData()
}
