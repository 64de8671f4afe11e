/*
 * Covers the settings screen through the running activity. The dark-mode switch is checked through
 * the status bar's light-icon appearance, and the privacy policy and disclaimer pages are opened
 * from settings and scrolled to their later sections.
 */
package com.galvenix.pharmacyapp

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestBase() {

    /**
     * onActivity runs the block on the main thread and returns only when it is done, so light is
     * set before it is returned.
     */
    private fun lightBars(scenario: ActivityScenario<MainActivity>): Boolean {
        var light = false
        scenario.onActivity { light = WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars }
        return light
    }

    @Test
    fun darkModeSwitchTurnsTheWholeAppDarkAndBack() {
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
        val scenario = launch()
        openFromDrawer("الإعدادات")
        // Light status bars go with the light theme; dark mode turns them off.
        assertEquals(true, lightBars(scenario))
        // onNode requires exactly one toggleable node, so the switch must be the only one on the
        // screen.
        compose.onNode(isToggleable()).performClick()
        compose.onNode(isToggleable()).assertIsOn()
        assertEquals(false, lightBars(scenario))
        compose.onNode(isToggleable()).performClick()
        compose.onNode(isToggleable()).assertIsOff()
        assertEquals(true, lightBars(scenario))
    }

    @Test
    fun privacyPolicyAndDisclaimerOpenFromSettings() {
        FakeBackend.serve("GET", FakeBackend.cityPath("sidi-ifni"), sidiIfni())
        launch()
        openFromDrawer("الإعدادات")
        node("سياسة الخصوصية").performClick()
        node("جمع البيانات").assertExists()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("تغييرات السياسة"))
        // Goes back to settings before opening the disclaimer.
        compose.onNodeWithContentDescription("رجوع").performClick()
        node("إخلاء المسؤولية").performClick()
        node("Medical Disclaimer").assertExists()
        // The disclaimer holds English and Arabic sections, and each scroll must reach its text.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Prescription Medicines", substring = true))
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("هدف التطبيق"))
        node("هدف التطبيق").assertIsDisplayed()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("باستخدامك لهذا التطبيق", substring = true))
    }
}
