/*
 * Draws one lazy-list row as a schedule card, chosen by index.
 */
package com.galvenix.pharmacyapp.ui.screens.tiznit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galvenix.pharmacyapp.data.models.PharmacyInfo

@Composable
internal fun LazyItemScope.TiznitScheduleItemContent(items: List<PharmacyInfo>, index: Int) {
    val item = items[index]
    // Empty names draw nothing.
    if (item.name.isNotEmpty()) {
        // The label and hours are fixed text, the same for every row.
        TiznitScheduleCard(
            item,
            "حراسة نهارية",
            "09:00 - 21:00",
            true
        )
    }
}
