package com.galvenix.pharmacyapp.ui.screens.guelmim

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galvenix.pharmacyapp.data.models.PharmacyInfo

/**
 * Renders a row of the second list by index; nameless entries occupy a slot.
 */
internal class GuelmimHomeItemContent2(private val items: List<PharmacyInfo>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, id: Int) {
        val pharmacy = items[id]
        // Entries without a name are skipped
        if (pharmacy.name.isNotEmpty()) {
            // Same card and flag as the first list, so both render identically.
            GuelmimHeroCard(pharmacy, true)
        }
    }
}
