/*
 * Unit tests for the pure helpers behind the Sidi Ifni screens, run on the sidiIfni() test data
 * without launching anything. They cover picking the week's pharmacy, building the dated schedule,
 * mapping a lookup city name, and choosing which address field fills the card.
 */
package com.galvenix.pharmacyapp

import com.galvenix.pharmacyapp.data.remote.DutyScheduleDto
import com.galvenix.pharmacyapp.data.remote.PharmacyDto
import com.galvenix.pharmacyapp.ui.screens.buildScheduleItems
import com.galvenix.pharmacyapp.ui.screens.cityFromLookup
import com.galvenix.pharmacyapp.ui.screens.currentDutyPharmacy
import com.galvenix.pharmacyapp.ui.screens.toPharmacyInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar

class SidiIfniRulesTest {
    private val data = AppTestBase.sidiIfni().data!!

    @Test
    fun weekNumberPicksTheScheduledPharmacy() {
        assertEquals("صيدلية 3", currentDutyPharmacy(data, 3)?.name)
        // With no entry for week 3 the result is null. An entry pointing to an unknown pharmacy id
        // also gives null.
        assertNull(currentDutyPharmacy(data.copy(schedule = listOf(DutyScheduleDto("week_01", "1"))), 3))
        assertNull(currentDutyPharmacy(data.copy(schedule = listOf(DutyScheduleDto("week_03", "missing"))), 3))
    }

    @Test
    fun scheduleIsSortedDatedAroundTheCurrentWeekAndMarksIt() {
        // 14 Dec 2026 09:00 is taken as the start of week 3. Each range spans 7 days, so week 1 is
        // two weeks earlier (30/11 - 07/12) and week 8 is five weeks later (18/01 - 25/01).
        val start = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 14, 9, 0, 0) }.timeInMillis
        val items = buildScheduleItems(data, 3, start)
        // The weeks come out as 1 to 8 in order, and only week 3 is marked current.
        assertEquals((1..8).toList(), items.map { it.weekNumber })
        assertEquals(listOf(3), items.filter { it.isCurrent }.map { it.weekNumber })
        assertEquals("30/11 - 07/12", items[0].dateRange)
        assertEquals("14/12 - 21/12", items[2].dateRange)
        assertEquals("18/01 - 25/01", items[7].dateRange)
        assertEquals("شارع صيدلية 3", items[2].pharmacyAddress)
        // An unknown pharmacy id keeps its item but uses the fallback name.
        val unknown = buildScheduleItems(data.copy(schedule = listOf(DutyScheduleDto("week_02", "nope"))), 3, start)
        assertEquals("غير معروف", unknown.single().pharmacyName)
    }

    @Test
    fun lookupPreselectsOnlyTheThreeCities() {
        assertEquals("سيدي إفني", cityFromLookup("Sidi Ifni"))
        assertEquals("تيزنيت", cityFromLookup("Tiznit"))
        assertEquals("كلميم", cityFromLookup("Guelmim"))
        // Any other city name, or null, gives null, so nothing is preselected.
        assertNull(cityFromLookup("Agadir"))
        assertNull(cityFromLookup(null))
    }

    @Test
    fun eitherAddressFieldFillsTheCard() {
        assertEquals("حي", PharmacyDto(name = "a", adress = "حي").toPharmacyInfo().address)
        // address wins over adress when both are set.
        assertEquals("شارع", PharmacyDto(name = "a", address = "شارع", adress = "حي").toPharmacyInfo().address)
    }
}
