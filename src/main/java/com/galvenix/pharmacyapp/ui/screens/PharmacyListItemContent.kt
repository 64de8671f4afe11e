/*
 * Draws the list row at a given index: a ListItem whose headline, supporting text and leading icon
 * come from helper composables, followed by a faint divider. The click handler passes the row's
 * pharmacy, the shared slot target, the four slot states and the dialog flag to PharmacyItemClick,
 * so every row writes into the same state holders the constructor received.
 */
package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galvenix.pharmacyapp.data.models.PharmacyInfo

// One row of the pharmacy directory list: a clickable list item followed by a
// thin divider. Clicking the row assigns the pharmacy to the targeted slot.
class PharmacyListItemContent(
    private val items: List<PharmacyInfo>,
    private val targetSlot: MutableState<String?>,
    private val day1: MutableState<PharmacyInfo>,
    private val day2: MutableState<PharmacyInfo>,
    private val day3: MutableState<PharmacyInfo>,
    private val night: MutableState<PharmacyInfo>,
    private val showDirectoryDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items; an out-of-range index throws.
        val item = items[index]
        // Keyed on the item, the handler is rebuilt only when a different pharmacy lands at this
        // index; it captures the state holders, not their current values.
        val onClick: () -> Unit =
            remember(item) {
                {
                    PharmacyItemClick(item, targetSlot, day1, day2, day3, night, showDirectoryDialog)
                }
            }
        ListItem(
            headlineContent = {
                PharmacyHeadline(item)
            },
            modifier = Modifier.clickable(onClick = onClick),
            supportingContent = {
                PharmacySupporting(item)
            },
            leadingContent = {
                PharmacyLeadingIcon()
            },
        )
        HorizontalDivider(
            thickness = 0.5.dp,
            color =
                MaterialTheme.colorScheme.onSurface
                    .copy(alpha = 0.2f),
        )
    }
}
