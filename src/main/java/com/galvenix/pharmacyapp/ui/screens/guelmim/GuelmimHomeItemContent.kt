/*
 * Draws one lazy-list row from the captured pharmacy list by index, showing a hero card only for
 * named entries.
 */
package com.galvenix.pharmacyapp.ui.screens.guelmim

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galvenix.pharmacyapp.data.models.PharmacyInfo

internal class GuelmimHomeItemContent(private val items: List<PharmacyInfo>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, id: Int) {
        // An id outside the bounds of items throws here.
        val pharmacy = items[id]
        // Entries without a name are skipped
        if (pharmacy.name.isNotEmpty()) {
            GuelmimHeroCard(pharmacy, true)
        }
    }
}
