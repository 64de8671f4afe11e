/*
 * A function object that ignores its argument and always returns null.
 */
package com.galvenix.pharmacyapp.ui.screens.guelmim

internal object GuelmimHomeItemsDefaultContentType : (Any?) -> Any? by { null }
