/*
 * Tiznit and Guelmim data is served as a day list, one night pharmacy and a directory, all built
 * with manualCity. The tests check the home cards with their opening hours, the schedule shifts
 * with their hours, the directory, and the empty and missing duty states. scrollTo also serves as
 * an existence check because scrolling fails when no node matches.
 */
package com.galvenix.pharmacyapp

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManualCitiesTest : AppTestBase() {

    /**
     * The directory shares pharmacy 1 with the day list and adds pharmacy 4, which appears only in
     * the directory.
     */
    private fun serveTiznit() = FakeBackend.serve(
        "GET", FakeBackend.cityPath("tiznit"),
        manualCity("tiznit", listOf(pharmacy("1", "صيدلية الفضة"), pharmacy("2", "صيدلية المشور")), pharmacy("3", "صيدلية الأسوار"),
            directory = listOf(pharmacy("1", "صيدلية الفضة"), pharmacy("4", "صيدلية المدينة")))
    )

    /**
     * The Guelmim directory holds a single pharmacy that is on neither duty shift.
     */
    private fun serveGuelmim() = FakeBackend.serve(
        "GET", FakeBackend.cityPath("guelmim"),
        manualCity("guelmim", listOf(pharmacy("5", "صيدلية واد نون"), pharmacy("6", "صيدلية أسا"), pharmacy("7", "صيدلية الواحة")),
            pharmacy("8", "صيدلية الصحراء"), directory = listOf(pharmacy("9", "صيدلية بويزكارن")))
    )

    /**
     * Targets the single scrollable list on screen. performScrollToNode throws if no matching item
     * can be reached.
     */
    private fun scrollTo(text: String) {
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text, substring = true))
    }

    @Test
    fun tiznitHomeShowsDayAndNightPharmacies() {
        serveTiznit()
        launch("تيزنيت")
        waitForText("صيدلية الفضة")
        node("مفتوحة الآن").assertExists()
        // Tiznit day shift hours as the home card shows them.
        node("من 09:00 إلى 21:00").assertExists()
        scrollTo("صيدلية المشور")
        scrollTo("الحراسة الليلية")
        scrollTo("صيدلية الأسوار")
    }

    @Test
    fun guelmimHomeShowsThreeDayPharmaciesAndTheNightOne() {
        serveGuelmim()
        launch("كلميم")
        waitForText("صيدلية واد نون")
        scrollTo("صيدلية أسا")
        scrollTo("صيدلية الواحة")
        // Guelmim night hours differ from Tiznit's, so each city brings its own shift times.
        scrollTo("من 00:00 إلى 09:30")
        scrollTo("صيدلية الصحراء")
    }

    @Test
    fun aDutyBlockWithoutPharmaciesShowsTheEmptyState() {
        // An empty list and a list holding one pharmacy with a blank name both lead to the empty
        // state.
        FakeBackend.serve("GET", FakeBackend.cityPath("tiznit"), manualCity("tiznit", emptyList(), null))
        FakeBackend.serve("GET", FakeBackend.cityPath("guelmim"), manualCity("guelmim", listOf(pharmacy("1", "")), null))
        launch("تيزنيت")
        waitForText("لا توجد بيانات حراسة مسجلة حالياً لمدينة تيزنيت")
        node("كلميم").performClick()
        waitForText("لا توجد بيانات حراسة مسجلة حالياً لمدينة كلميم")
    }

    @Test
    fun schedulesListEachShiftWithItsHours() {
        serveTiznit()
        serveGuelmim()
        launch("تيزنيت")
        openFromDrawer("جدول الحراسة")
        // The schedule writes hours as "start - end": Tiznit runs 09:00 - 21:00 by day and 21:00 -
        // 09:00 by night, while Guelmim's day is 09:30 - 00:00.
        waitForText("09:00 - 21:00")
        node("صيدلية الفضة").assertExists()
        scrollTo("21:00 - 09:00")
        scrollTo("صيدلية الأسوار")
        node("كلميم").performClick()
        waitForText("09:30 - 00:00")
        scrollTo("صيدلية الواحة")
        scrollTo("00:00 - 09:30")
    }

    @Test
    fun directoriesListTheCitysPharmacies() {
        serveTiznit()
        serveGuelmim()
        launch("تيزنيت")
        openFromDrawer("جميع الصيدليات")
        waitForText("صيدلية المدينة")
        node("كلميم").performClick()
        waitForText("صيدلية بويزكارن")
    }

    @Test
    fun aMissingDutyBlockShowsTheRepositorysMessage() {
        // success is true but the data has no duty block, which gives the repository's own message
        // rather than the empty state.
        FakeBackend.serve("GET", FakeBackend.cityPath("guelmim"), mapOf("success" to true, "data" to mapOf("city" to "guelmim")))
        launch("كلميم")
        waitForText("بيانات حراسة كلميم غير متوفرة.")
    }
}
