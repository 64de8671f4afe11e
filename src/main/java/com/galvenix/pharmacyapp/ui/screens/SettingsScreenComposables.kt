/*
 * Holds a single composable lambda with a LazyItemScope receiver that a settings list can pass to
 * item(), and it draws only a 20dp spacer.
 */
package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared list item contents for the settings screen.
internal object SettingsScreenComposables {
  internal val topSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
  }
}
