/*
 * Holds a Compose-observable dark-mode flag that starts false and that toggleDarkMode flips, so
 * readers recompose on each change.
 */
package com.galvenix.pharmacyapp.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class ThemeViewModel : ViewModel() {
    var isDarkMode by mutableStateOf(false)

    fun toggleDarkMode() {
        isDarkMode = !isDarkMode
    }
}
