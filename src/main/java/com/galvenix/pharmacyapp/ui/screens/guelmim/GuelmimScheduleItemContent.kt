/*
 * Draws one schedule row by index from the captured list, showing a schedule card only for named
 * pharmacies.
 */
package com.galvenix.pharmacyapp.ui.screens.guelmim

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galvenix.pharmacyapp.data.models.PharmacyInfo

internal class GuelmimScheduleItemContent(private val items: List<PharmacyInfo>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, id: Int) {
        val pharmacy = items[id]
        // Entries without a name are skipped
        if (pharmacy.name.isNotEmpty()) {
            // Every named row receives the same fixed label and hour range, whatever the pharmacy.
            GuelmimScheduleCard(pharmacy, "حراسة نهارية", "09:30 - 00:00", true)
        }
    }
}
