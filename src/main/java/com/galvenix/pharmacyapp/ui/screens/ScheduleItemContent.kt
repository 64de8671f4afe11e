package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Item content for the schedule list: shows a card for the entry at the given index.
internal fun ScheduleItemContent(
    items: List<ScheduleItemData>
) : @Composable LazyItemScope.(Int) -> Unit {
    // The index must be valid for items; an out-of-range index throws before any card renders.
    return { index: Int ->
        val item = items[index]
        ScheduleCard(item)
    }
}
