/*
 * Animates the given drawer shut and returns only once it is closed.
 */
package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.material3.DrawerState

suspend fun closeDrawerForHome(drawerState: DrawerState) {
    drawerState.close()
}
