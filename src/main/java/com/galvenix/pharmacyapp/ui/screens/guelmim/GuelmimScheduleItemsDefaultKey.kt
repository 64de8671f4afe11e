/*
 * Key function that drops its argument and returns null every time.
 */
package com.galvenix.pharmacyapp.ui.screens.guelmim

internal object GuelmimScheduleItemsDefaultKey : (Any?) -> Any? by { null }
