package com.galvenix.pharmacyapp.ui.screens.guelmim

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galvenix.pharmacyapp.data.models.PharmacyInfo

/**
 * Renders a row of the night list by index; nameless entries occupy a slot.
 */
internal class GuelmimHomeNightItemContent(private val items: List<PharmacyInfo>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, id: Int) {
        val pharmacy = items[id]
        // Entries without a name are skipped
        if (pharmacy.name.isNotEmpty()) {
            // Same card and flag as the day list, so both render identically.
            GuelmimHeroCard(pharmacy, true)
        }
    }
}
