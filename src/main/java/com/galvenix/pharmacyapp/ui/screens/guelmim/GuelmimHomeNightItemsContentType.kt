package com.galvenix.pharmacyapp.ui.screens.guelmim

import com.galvenix.pharmacyapp.data.models.PharmacyInfo

/**
 * Same index-to-content-type mapping, for the night list; bad indices throw.
 */
internal class GuelmimHomeNightItemsContentType(private val contentType: (PharmacyInfo) -> Any?, private val items: List<PharmacyInfo>) { operator fun invoke(id: Int) = contentType(items[id]) }
