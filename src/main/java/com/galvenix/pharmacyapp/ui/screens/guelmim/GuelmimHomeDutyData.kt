/*
 * Wraps the repository's duty-data fetch in a suspend callable, so callers get a ManualDutyDto by
 * invoking the object.
 */
package com.galvenix.pharmacyapp.ui.screens.guelmim

import com.galvenix.pharmacyapp.data.remote.ManualDutyDto
import com.galvenix.pharmacyapp.data.repository.GuelmimRepository
import kotlinx.coroutines.CoroutineScope

internal class GuelmimHomeDutyData(private val repository: GuelmimRepository) {
    suspend operator fun invoke(scope: CoroutineScope): ManualDutyDto {
        return repository.getDutyData()
    }
}
