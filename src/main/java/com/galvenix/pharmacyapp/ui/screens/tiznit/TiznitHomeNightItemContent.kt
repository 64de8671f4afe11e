/*
 * Draws the pharmacy at the given index of a lazy list as a hero card.
 */
package com.galvenix.pharmacyapp.ui.screens.tiznit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galvenix.pharmacyapp.data.models.PharmacyInfo

@Composable
internal fun LazyItemScope.TiznitHomeNightItemContent(items: List<PharmacyInfo>, index: Int) {
    val item = items[index]
    // A pharmacy with an empty name leaves its row blank.
    if (item.name.isNotEmpty()) {
        TiznitHeroCard(item, true)
    }
}
