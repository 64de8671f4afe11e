/*
 * Fixed ARGB colour constants that the app's light and dark colour schemes draw on.
 */
package com.galvenix.pharmacyapp.ui.theme

import androidx.compose.ui.graphics.Color

// الألوان الرئيسية للتطبيق
val PrimaryGreen = Color(0xFF0B7C56)
val PrimaryLightGreen = Color(0xFFE0F2F1)
val SecondaryGreen = Color(0xFF004D40)

// الألوان الافتراضية للمشروع
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

/**
 * The 40 tones fill the light scheme's secondary and tertiary roles.
 */
val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)
