/*
 * Applies the supplied content-type function to items[id], so a row index becomes a content type.
 */
package com.galvenix.pharmacyapp.ui.screens.guelmim

import com.galvenix.pharmacyapp.data.models.PharmacyInfo

internal class GuelmimScheduleItemsContentType(private val contentType: (PharmacyInfo) -> Any?, private val items: List<PharmacyInfo>) { operator fun invoke(id: Int) = contentType(items[id]) }
