/*
 * Shared harness for the app's Robolectric UI tests. A rule ordered before the compose rule resets
 * FakeBackend, serves an update manifest and a json/ response naming a city, clears static
 * androidx.startup and WorkManager singletons and runs InitializationProvider by hand. Tests then
 * call launch to store a city and start MainActivity. They use node, waitForText and
 * openFromDrawer to find and drive semantics nodes. The companion builds the PharmacyDto and
 * CityApiResponse fixtures that tests hand to FakeBackend.serve.
 */
package com.galvenix.pharmacyapp

import android.content.Context
import android.os.Bundle
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.galvenix.pharmacyapp.data.remote.CityApiResponse
import com.galvenix.pharmacyapp.data.remote.CityData
import com.galvenix.pharmacyapp.data.remote.DutyScheduleDto
import com.galvenix.pharmacyapp.data.remote.ManualDutyDto
import com.galvenix.pharmacyapp.data.remote.PharmacyDto
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric

/**
 * Starts the app as the platform would: a clean backend, androidx.startup's provider (which
 * Robolectric does not create), then MainActivity when a test launches it.
 */
abstract class AppTestBase {
    /**
     * order = 0 sets this rule up before the compose rule, so responses and startup state are
     * ready before any test body runs.
     */
    @get:Rule(order = 0)
    val startup = object : ExternalResource() {
        override fun before() {
            FakeBackend.reset()
            // Default responses that each test gets unless it serves its own.
            FakeBackend.serve("GET", "downloads/app-update.json", mapOf("latestVersionCode" to 2, "latestVersionName" to "1.1"))
            FakeBackend.serve("GET", "json/", mapOf("city" to "Casablanca"))
            // androidx.startup and WorkManager keep static instances bound to the previous test's
            // Application, where a real process starts afresh: drop them, so the provider builds them anew.
            listOf(WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance", AppInitializer::class.java to "sInstance").forEach { (type, field) ->
                type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
            }
            // Runs the provider's onCreate, which starts the androidx.startup initializers the app
            // declares. This must come after the singletons are cleared so they are rebuilt for
            // this Application.
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            // Drops the analytics events recorded by earlier tests, so logged sees only this
            // test's events.
            analytics().events.clear()
        }
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun analytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext())

    /**
     * Returns the bundle of every event logged under name, in logging order, null bundles
     * included.
     */
    fun logged(name: String): List<Bundle?> = analytics().events.filter { it.first == name }.map { it.second }

    fun launch(city: String? = "سيدي إفني"): ActivityScenario<MainActivity> {
        // commit writes synchronously, so the city is stored before MainActivity starts. A null
        // city skips the write and leaves the prefs as they are.
        if (city != null) context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("selected_city", city).commit()
        return ActivityScenario.launch(MainActivity::class.java)
    }

    fun waitForText(text: String, timeoutMillis: Long = 10_000) {
        // Matches by substring, so text inside a longer label also ends the wait.
        compose.waitUntil(timeoutMillis) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Opens a screen from the drawer, as a user would. */
    fun openFromDrawer(entry: String) {
        compose.onNodeWithContentDescription("القائمة").performClick()
        // Waits for the drawer to settle so the entry is composed before it is clicked.
        compose.waitForIdle()
        node(entry).performClick()
        compose.waitForIdle()
    }

    /**
     * First node whose text contains the given text, in tree order. A longer label that contains
     * the text can therefore match first.
     */
    fun node(text: String): SemanticsNodeInteraction = compose.onAllNodes(hasText(text, substring = true))[0]

    companion object {
        /**
         * The default phone and WhatsApp numbers append the id, so fixtures differ. The address is
         * شارع followed by the name, which AdminTest checks.
         */
        fun pharmacy(id: String, name: String, phone: String = "0528000$id", whatsapp: String = "212600000$id") =
            PharmacyDto(id = id, name = name, address = "شارع $name", phone = phone, whatsapp = whatsapp, googleMapsUrl = "https://maps.example/$id")

        /** Sidi Ifni: pharmacies p1..p8 named "صيدلية 1".."صيدلية 8", week_0N -> pN. */
        fun sidiIfni(): CityApiResponse = CityApiResponse(
            success = true,
            data = CityData(
                city = "sidi-ifni",
                pharmacies = (1..8).map { pharmacy("$it", "صيدلية $it") },
                schedule = (8 downTo 1).map { DutyScheduleDto("week_0$it", "$it") }
            )
        )

        /**
         * The directory defaults to the day list plus the night pharmacy when there is one. A city
         * given no explicit directory therefore lists only its duty pharmacies.
         */
        fun manualCity(cityId: String, day: List<PharmacyDto>, night: PharmacyDto?, directory: List<PharmacyDto> = day + listOfNotNull(night)) =
            CityApiResponse(success = true, data = CityData(city = cityId, duty = ManualDutyDto(day, night, 1L), directory = directory))
    }
}
