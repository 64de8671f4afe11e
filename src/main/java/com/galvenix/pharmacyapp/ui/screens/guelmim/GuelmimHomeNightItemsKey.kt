package com.galvenix.pharmacyapp.ui.screens.guelmim

import com.galvenix.pharmacyapp.data.models.PharmacyInfo

/**
 * Same index-to-key mapping as GuelmimHomeItemsKey, for the night list.
 */
internal class GuelmimHomeNightItemsKey(private val key: (PharmacyInfo) -> Any, private val items: List<PharmacyInfo>) { operator fun invoke(id: Int) = key(items[id]) }
