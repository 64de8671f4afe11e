/*
 * Builds Guelmim's three screens: today's duty list, the duty roster and the full directory, all
 * on shared helpers from the screens package. Each duty screen remembers one GuelmimRepository and
 * gives ManualDutyList a loader plus an empty state. The trailing builder then receives the day
 * and night lists and lays out a header item, the day rows, a second header and the night rows.
 * The directory screen converts repository DTOs to PharmacyInfo inside LoadingContent. Both card
 * helpers wrap PharmacyCard with GUELMIM as the city.
 */
package com.galvenix.pharmacyapp.ui.screens.guelmim

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvenix.pharmacyapp.data.models.PharmacyInfo
import com.galvenix.pharmacyapp.data.repository.GuelmimRepository
import com.galvenix.pharmacyapp.ui.screens.DutyLabel
import com.galvenix.pharmacyapp.ui.screens.LoadingContent
import com.galvenix.pharmacyapp.ui.screens.ManualDutyList
import com.galvenix.pharmacyapp.ui.screens.PharmacyCard
import com.galvenix.pharmacyapp.ui.screens.PharmacyDirectory
import com.galvenix.pharmacyapp.ui.screens.toPharmacyInfo

/**
 * City name passed to each PharmacyCard and to the PharmacyDirectory built in this file.
 */
private const val GUELMIM = "كلميم"

/** Guelmim's duty pharmacies of today: up to three day ones, then the night one. */
@Composable
fun GuelmimHomeScreen() {
    // remember keeps one repository for the life of this composition, so recomposition reuses it
    // instead of constructing a new GuelmimRepository.
    val repository = remember { GuelmimRepository() }
    // The loader builds GuelmimHomeDutyData around the repository and invokes it with this, the
    // receiver ManualDutyList gives the load lambda. The builder below then gets the day and night
    // lists.
    ManualDutyList(load = { GuelmimHomeDutyData(repository)(this) }, emptyState = GuelmimHomeScreenComposables.emptyDutyLambda) { day, night ->
        item(content = GuelmimHomeScreenComposables.dayDutyHeaderLambda)
        // Each index is resolved against day to find its content type. GuelmimHomeItemContent is
        // built around the same list and draws the row for that index.
        items(day.size, contentType = GuelmimHomeItemsContentType(GuelmimHomeItemsDefaultContentType, day)::invoke) { index ->
            GuelmimHomeItemContent(day)(this, index)
        }
        // The night header comes after every day row, so the night pharmacy always appears below
        // the day list.
        item(content = GuelmimHomeScreenComposables.nightDutyHeaderLambda)
        // GuelmimHomeNightItemContent draws nothing for an entry with an empty name, but that
        // entry still counts in night.size and keeps its slot.
        items(night.size, contentType = GuelmimHomeNightItemsContentType(GuelmimHomeItemsDefaultKey, night)::invoke) { index ->
            GuelmimHomeNightItemContent(night)(this, index)
        }
    }
}

/** Guelmim's duty roster with the hours of each shift. */
@Composable
fun GuelmimScheduleScreen() {
    val repository = remember { GuelmimRepository() }
    // The roster screen also uses emptyDutyLambda, so both duty screens show the same message when
    // there is no data.
    ManualDutyList(load = { GuelmimScheduleDutyData(repository)(this) }, emptyState = GuelmimHomeScreenComposables.emptyDutyLambda) { day, night ->
        item(content = GuelmimHomeScreenComposables.scheduleDayDutyHeaderLambda)
        items(day.size, contentType = GuelmimScheduleItemsContentType(GuelmimScheduleItemsDefaultKey, day)::invoke) { index ->
            GuelmimScheduleItemContent(day)(this, index)
        }
        item(content = GuelmimHomeScreenComposables.scheduleNightDutyHeaderLambda)
        // Night rows need no helper class. The empty-name check and the fixed label and hours are
        // written inline, and isActive true highlights the card.
        items(night.size) { index ->
            if (night[index].name.isNotEmpty()) GuelmimScheduleCard(night[index], "حراسة ليلية", "00:00 - 09:30", true)
        }
    }
}

/** Every pharmacy of Guelmim's directory. */
@Composable
fun GuelmimAllPharmaciesScreen() {
    val repository = remember { GuelmimRepository() }
    // Each directory DTO goes through toPharmacyInfo before PharmacyDirectory sees it, together
    // with the network cross icon as the image.
    LoadingContent(load = { repository.getAllPharmacies().map { it.toPharmacyInfo() } }) { pharmacies ->
        PharmacyDirectory(pharmacies, GUELMIM, GuelmimAllPharmaciesScreenComposables.allPharmaciesImageLambda)
    }
}

/** A shift's title with its hours beside it. */
@Composable
fun SectionHeader(title: String, hours: String) {
    // weight(1f) lets the title take all the width the hours pill does not need, which pushes the
    // pill to the row's end.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
        Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.primaryContainer) {
            Text(hours, Modifier.padding(horizontal = 10.dp, vertical = 4.dp), fontSize = 12.sp)
        }
    }
}

/**
 * Hero cards are always highlighted. isOpenNow only decides whether the open-now badge is drawn in
 * the card's content slot.
 */
@Composable
internal fun GuelmimHeroCard(pharmacy: PharmacyInfo, isOpenNow: Boolean) {
    PharmacyCard(pharmacy, GUELMIM, highlighted = true) {
        if (isOpenNow) GuelmimHomeScreenComposables.openNowRowLambda()
    }
}

/**
 * Unlike the hero card, highlighting here follows isActive, and the slot always shows the duty
 * label with its hours.
 */
@Composable
internal fun GuelmimScheduleCard(pharmacy: PharmacyInfo, label: String, hours: String, isActive: Boolean) {
    PharmacyCard(pharmacy, GUELMIM, highlighted = isActive) {
        DutyLabel(label, hours)
    }
}
