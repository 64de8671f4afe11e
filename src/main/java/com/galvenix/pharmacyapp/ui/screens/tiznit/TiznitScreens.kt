/*
 * Builds Tiznit's home, roster and directory screens in the same shape as Guelmim's. Each duty
 * screen remembers a TiznitRepository and loads day and night lists through ManualDutyList. It
 * then lays out a header, the day rows, a second header and the night rows. The night content-type
 * helper implements (Int) -> Any?, so instances are passed straight to contentType. The header,
 * badge and empty-state lambdas are referenced here without a qualifying object.
 */
package com.galvenix.pharmacyapp.ui.screens.tiznit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galvenix.pharmacyapp.data.models.PharmacyInfo
import com.galvenix.pharmacyapp.data.repository.TiznitRepository
import com.galvenix.pharmacyapp.ui.screens.DutyLabel
import com.galvenix.pharmacyapp.ui.screens.LoadingContent
import com.galvenix.pharmacyapp.ui.screens.ManualDutyList
import com.galvenix.pharmacyapp.ui.screens.PharmacyCard
import com.galvenix.pharmacyapp.ui.screens.PharmacyDirectory
import com.galvenix.pharmacyapp.ui.screens.toPharmacyInfo

private const val TIZNIT = "تيزنيت"

/** Tiznit's duty pharmacies of today: the day ones, then the night one. */
@Composable
fun TiznitHomeScreen() {
    val repository = remember { TiznitRepository() }
    // TiznitHomeDutyData is invoked with no argument, whereas the Guelmim loader receives the load
    // lambda's receiver.
    ManualDutyList(load = { TiznitHomeDutyData(repository)() }, emptyState = emptyDutyLambda) { day, night ->
        item(content = dayDutyHeaderLambda)
        items(day.size, contentType = TiznitHomeItemsContentType(TiznitHomeItemsNullContentType, day)) { index ->
            TiznitHomeItemContent(day, index)
        }
        item(content = nightDutyHeaderLambda)
        // TiznitHomeNightItemsContentType is itself a function from index to type, so it goes to
        // contentType directly with no method reference.
        items(night.size, contentType = TiznitHomeNightItemsContentType(TiznitHomeItemsNullKey, night)) { index ->
            TiznitHomeNightItemContent(night, index)
        }
    }
}

/** Tiznit's duty roster with the hours of each shift. */
@Composable
fun TiznitScheduleScreen() {
    val repository = remember { TiznitRepository() }
    ManualDutyList(load = { TiznitScheduleDutyData(repository)() }, emptyState = emptyDutyLambda) { day, night ->
        item(content = scheduleDayDutyHeaderLambda)
        items(day.size, contentType = TiznitScheduleItemsContentType(TiznitScheduleItemsNullKey, day)) { index ->
            TiznitScheduleItemContent(day, index)
        }
        item(content = scheduleNightDutyHeaderLambda)
        // Night cards state their hours inline. A row with an empty name draws nothing but keeps
        // its index.
        items(night.size) { index ->
            if (night[index].name.isNotEmpty()) TiznitScheduleCard(night[index], "حراسة ليلية", "21:00 - 09:00", true)
        }
    }
}

/** Every pharmacy of Tiznit's directory. */
@Composable
fun TiznitAllPharmaciesScreen() {
    val repository = remember { TiznitRepository() }
    LoadingContent(load = { repository.getAllPharmacies().map { it.toPharmacyInfo() } }) { pharmacies ->
        PharmacyDirectory(pharmacies, TIZNIT, allPharmaciesImageLambda)
    }
}

@Composable
internal fun TiznitHeroCard(pharmacy: PharmacyInfo, isOpenNow: Boolean) {
    // Always highlighted. The open-now badge appears only when isOpenNow is true.
    PharmacyCard(pharmacy, TIZNIT, highlighted = true) {
        if (isOpenNow) openNowRowLambda()
    }
}

@Composable
internal fun TiznitScheduleCard(pharmacy: PharmacyInfo, label: String, hours: String, isActive: Boolean) {
    // Highlighting follows isActive, and the slot always holds the duty label with its hours.
    PharmacyCard(pharmacy, TIZNIT, highlighted = isActive) {
        DutyLabel(label, hours)
    }
}
