/*
 * Maps an index to a key by applying the key function to items[id].
 */
package com.galvenix.pharmacyapp.ui.screens.guelmim

import com.galvenix.pharmacyapp.data.models.PharmacyInfo

internal class GuelmimHomeItemsKey(private val key: (PharmacyInfo) -> Any, private val items: List<PharmacyInfo>) { operator fun invoke(id: Int) = key(items[id]) }
