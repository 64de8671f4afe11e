/*
 * Suspends until the repository's getCityData returns, then hands that city data back unchanged.
 */
package com.galvenix.pharmacyapp.ui.screens

import com.galvenix.pharmacyapp.data.remote.CityData
import com.galvenix.pharmacyapp.data.repository.SidiIfniRepository

suspend fun loadCityData(sidiIfniRepository: SidiIfniRepository): CityData {
    return sidiIfniRepository.getCityData()
}
