/*
 * Lets callers fetch duty data by invoking the instance, passing the repository result through
 * unchanged.
 */
package com.galvenix.pharmacyapp.ui.screens.tiznit

import com.galvenix.pharmacyapp.data.remote.ManualDutyDto
import com.galvenix.pharmacyapp.data.repository.TiznitRepository

internal class TiznitScheduleDutyData(private val repository: TiznitRepository) {
    suspend operator fun invoke(): ManualDutyDto = repository.getDutyData()
}
