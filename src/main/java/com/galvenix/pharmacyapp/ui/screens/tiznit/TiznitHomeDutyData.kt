/*
 * Exposes the repository's duty-data fetch as a suspend call on the instance, adding no
 * processing.
 */
package com.galvenix.pharmacyapp.ui.screens.tiznit

import com.galvenix.pharmacyapp.data.remote.ManualDutyDto
import com.galvenix.pharmacyapp.data.repository.TiznitRepository

internal class TiznitHomeDutyData(private val repository: TiznitRepository) {
    suspend operator fun invoke(): ManualDutyDto = repository.getDutyData()
}
