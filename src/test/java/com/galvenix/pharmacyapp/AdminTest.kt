/*
 * Drives the admin flows against FakeBackend under Robolectric: saving a duty roster, sending an
 * announcement, hiding the admin entry from non-admins, and calling SaveDutyAction directly.
 * signIn sets the ID token property and registers every response these flows fetch. The tests then
 * read back what the app sent through FakeBackend.received and decode the bodies with Gson. The UI
 * tests launch with Tiznit selected and reach the panel from the drawer. The direct-save tests
 * skip the UI and check toasts and the saved directory.
 */
package com.galvenix.pharmacyapp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.galvenix.pharmacyapp.data.models.PharmacyInfo
import com.galvenix.pharmacyapp.data.remote.AdminAnnouncementRequest
import com.galvenix.pharmacyapp.data.remote.AdminDutyRequest
import com.galvenix.pharmacyapp.data.remote.PharmacyDto
import com.galvenix.pharmacyapp.data.repository.AdminRepository
import com.galvenix.pharmacyapp.data.repository.GuelmimRepository
import com.galvenix.pharmacyapp.data.repository.TiznitRepository
import com.galvenix.pharmacyapp.ui.screens.SaveDutyAction
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdminTest : AppTestBase() {
    /**
     * Tiznit's directory has three pharmacies. The last test expects the saved list to hold
     * exactly these names in this order.
     */
    private val tiznitDirectory = listOf(pharmacy("1", "صيدلية الفضة"), pharmacy("4", "صيدلية المدينة"), pharmacy("3", "صيدلية الأسوار"))
    /**
     * Guelmim's directory has one pharmacy, and signIn serves Guelmim with no day or night duty.
     */
    private val guelmimDirectory = listOf(pharmacy("9", "صيدلية بويزكارن"))

    private fun signIn(isAdmin: Boolean) {
        // The roster test expects this value back as the Authorization header Bearer token-1.
        System.setProperty("pharmagarde.idToken", "token-1")
        FakeBackend.serve("GET", "wp-json/pharmagarde/v1/admin/status", mapOf("success" to true, "is_admin" to isAdmin))
        FakeBackend.serve("POST", "wp-json/pharmagarde/v1/admin/duty", mapOf("success" to true))
        FakeBackend.serve("POST", "wp-json/pharmagarde/v1/admin/announcement", mapOf("success" to true))
        // Tiznit starts with one day pharmacy and a night pharmacy, and the full three-entry
        // directory.
        FakeBackend.serve("GET", FakeBackend.cityPath("tiznit"), manualCity("tiznit", listOf(pharmacy("1", "صيدلية الفضة")), pharmacy("3", "صيدلية الأسوار"), tiznitDirectory))
        FakeBackend.serve("GET", FakeBackend.cityPath("guelmim"), manualCity("guelmim", emptyList(), null, guelmimDirectory))
    }

    /**
     * Waits for the admin status request before opening the drawer, so the admin entry can already
     * be in place when it is looked up.
     */
    private fun openAdminPanel() = launch("تيزنيت").also {
        compose.waitUntil(5_000) { FakeBackend.received("GET", "wp-json/pharmagarde/v1/admin/status").isNotEmpty() }
        openFromDrawer("لوحة تحكم المدير")
    }

    /**
     * Several slots carry the same field texts. Requiring a sibling with the slot title selects
     * the field inside the wanted slot.
     */
    private fun inSlot(slot: String, text: String) = compose.onNode(hasText(text) and hasAnySibling(hasText(slot)))

    /**
     * Scrolls the scrollable list until a node with the text is composed, since lower slots and
     * buttons start off screen.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    /**
     * Four slots named صيدلية 0 to صيدلية 3 with empty other fields. Slot 3 is the night slot,
     * since the Guelmim save sends صيدلية 3 as its night pharmacy.
     */
    private fun slots(n: Int) = List(n) { mutableStateOf(PharmacyInfo("صيدلية $it", "", "", "", "")) }

    /**
     * Runs SaveDutyAction on the test thread and then checks that isSaving is false again, on
     * success and on refusal alike.
     */
    private fun save(city: String, slots: List<MutableState<PharmacyInfo>>, saved: MutableState<List<PharmacyInfo>>) = runBlocking {
        val isSaving = mutableStateOf(false)
        SaveDutyAction(AdminRepository(), context, isSaving, mutableStateOf(city), slots[0], slots[1], slots[2], slots[3], GuelmimRepository(), TiznitRepository(), saved)
        assertFalse(isSaving.value)
    }

    @Test
    fun adminSavesATiznitRosterThatTheHomeThenShows() {
        signIn(isAdmin = true)
        val scenario = openAdminPanel()
        // Day slot 1 is picked from the directory and day slot 2 is typed by hand, so the request
        // carries both kinds of entry.
        inSlot("صيدلية النهار 1", "اختر من الدليل").performClick()
        node("صيدلية المدينة").performClick()
        inSlot("صيدلية النهار 2", "اسم الصيدلية").performTextInput("صيدلية جديدة")
        scrollTo("صيدلية الليل")
        inSlot("صيدلية الليل", "اختر من الدليل").performClick()
        node("صيدلية الأسوار").performClick()
        scrollTo("حفظ الحراسة")
        node("حفظ الحراسة").performClick()
        // Waits first for the POST and then for a toast, so the assertions run only after the save
        // round trip has finished.
        compose.waitUntil(5_000) { FakeBackend.received("POST", "wp-json/pharmagarde/v1/admin/duty").isNotEmpty() }
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() != null }

        val sent = FakeBackend.received("POST", "wp-json/pharmagarde/v1/admin/duty").single()
        val request = Gson().fromJson(sent.body, AdminDutyRequest::class.java)
        assertEquals("Bearer token-1", sent.authorization)
        assertEquals("tiznit", request.city)
        assertEquals(listOf("صيدلية المدينة", "صيدلية جديدة"), request.dayPharmacies.map { it.name })
        // The directory fixture sets the address to شارع plus the name, so this shows that a
        // picked pharmacy sends its full record.
        assertEquals("شارع صيدلية المدينة", request.dayPharmacies[0].address)
        assertEquals("صيدلية الأسوار", request.nightPharmacy.name)
        assertEquals("تم الحفظ بنجاح لمدينة تيزنيت", ShadowToast.getTextOfLatestToast())

        val stored = { p: com.galvenix.pharmacyapp.data.remote.AdminPharmacyRequest -> PharmacyDto(name = p.name, address = p.address, phone = p.phone) }
        // Serves the sent pharmacies back as Tiznit's duty, so the next city fetch returns what
        // the admin saved.
        FakeBackend.serve("GET", FakeBackend.cityPath("tiznit"), manualCity("tiznit", request.dayPharmacies.map(stored), stored(request.nightPharmacy)))
        // Going back must lead to a screen that shows the hand-typed pharmacy.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("صيدلية جديدة")
    }

    @Test
    fun adminSendsAnAnnouncement() {
        signIn(isAdmin = true)
        openAdminPanel()
        scrollTo("إرسال التنبيه")
        // The title is typed with spaces on both sides and expected trimmed to صيانة in the
        // request.
        compose.onNode(hasText("عنوان التنبيه")).performTextInput(" صيانة ")
        compose.onNode(hasText("نص الرسالة")).performTextInput("التطبيق متوقف الليلة")
        node("إرسال التنبيه").performClick()
        compose.waitUntil(5_000) { FakeBackend.received("POST", "wp-json/pharmagarde/v1/admin/announcement").isNotEmpty() }
        val sent = Gson().fromJson(FakeBackend.received("POST", "wp-json/pharmagarde/v1/admin/announcement").single().body, AdminAnnouncementRequest::class.java)
        assertEquals(AdminAnnouncementRequest("صيانة", "التطبيق متوقف الليلة"), sent)
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "تم إرسال التنبيه بنجاح" }
    }

    @Test
    fun aSignedInNonAdminSeesNoAdminEntry() {
        signIn(isAdmin = false)
        launch("تيزنيت")
        compose.waitUntil(5_000) { FakeBackend.received("GET", "wp-json/pharmagarde/v1/admin/status").isNotEmpty() }
        // The drawer is opened so that its entries exist. With settings present, zero admin
        // entries means the entry is absent, not just out of view.
        compose.onNodeWithContentDescription("القائمة").performClick()
        node("الإعدادات").assertExists()
        assertEquals(0, compose.onAllNodesWithText("لوحة تحكم المدير").fetchSemanticsNodes().size)
    }

    @Test
    fun saveNeedsASignedInAdminAndASupportedCity() {
        val saved = mutableStateOf<List<PharmacyInfo>>(emptyList())
        // Called before signIn, this save must stop at the sign-in toast.
        save("تيزنيت", slots(4), saved)
        assertEquals("خاصك تسجل الدخول بحساب المدير.", ShadowToast.getTextOfLatestToast())
        signIn(isAdmin = true)
        // Even with an admin signed in, Sidi Ifni is refused as unsupported. Neither attempt may
        // reach the duty endpoint.
        save("سيدي إفني", slots(4), saved)
        assertEquals("المدينة المطلوبة غير مدعومة.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, FakeBackend.received("POST", "wp-json/pharmagarde/v1/admin/duty").size)
    }

    @Test
    fun guelmimSendsThreeDaySlotsTiznitTwoAndEachReloadsItsOwnDirectory() {
        signIn(isAdmin = true)
        val saved = mutableStateOf<List<PharmacyInfo>>(emptyList())
        // From the same four slots, Guelmim sends three day pharmacies and Tiznit two. Each save
        // replaces saved with that city's directory: one name for Guelmim, then Tiznit's three.
        save("كلميم", slots(4), saved)
        assertEquals(listOf("صيدلية بويزكارن"), saved.value.map { it.name })
        save("تيزنيت", slots(4), saved)
        assertEquals(tiznitDirectory.map { it.name }, saved.value.map { it.name })
        val requests = FakeBackend.received("POST", "wp-json/pharmagarde/v1/admin/duty").map { Gson().fromJson(it.body, AdminDutyRequest::class.java) }
        assertEquals(listOf("guelmim" to 3, "tiznit" to 2), requests.map { it.city to it.dayPharmacies.size })
        assertEquals("صيدلية 3", requests[0].nightPharmacy.name)
    }
}
