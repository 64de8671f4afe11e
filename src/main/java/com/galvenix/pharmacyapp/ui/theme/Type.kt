/*
 * Defines the IBM Plex Arabic font family from bundled font resources and the Material 3
 * Typography that PharmacyAppTheme installs. The typography overrides the title, body and label
 * styles with that family. Roles left unset, the display and headline styles, keep Material's
 * default styles.
 */
package com.galvenix.pharmacyapp.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galvenix.pharmacyapp.R

/**
 * Seven weights from Thin to Bold, each mapped to its own resource file. A style asking for a
 * weight that is not listed is resolved by Compose's font matching. No italic files are listed.
 */
val IBMPlexArabic = FontFamily(
    Font(R.font.ibm_plex_thin, FontWeight.Thin),
    Font(R.font.ibm_plex_extralight, FontWeight.ExtraLight),
    Font(R.font.ibm_plex_light, FontWeight.Light),
    Font(R.font.ibm_plex_regular, FontWeight.Normal),
    Font(R.font.ibm_plex_medium, FontWeight.Medium),
    Font(R.font.ibm_plex_semibold, FontWeight.SemiBold),
    Font(R.font.ibm_plex_bold, FontWeight.Bold)
)

/**
 * Each style sets its line height explicitly. For example, bodyLarge's 16sp text on 24sp lines
 * gives 1.5x spacing. titleLarge uses zero letter spacing, while the body styles add 0.25 to
 * 0.5sp.
 */
val Typography = Typography(
    titleLarge = androidx.compose.ui.text.TextStyle(
        fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = IBMPlexArabic,
        letterSpacing = 0.sp, lineHeight = 28.sp
    ),

    titleMedium = androidx.compose.ui.text.TextStyle(
        fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = IBMPlexArabic,
        letterSpacing = 0.15.sp, lineHeight = 24.sp
    ),

    titleSmall = androidx.compose.ui.text.TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = IBMPlexArabic,
        letterSpacing = 0.1.sp, lineHeight = 20.sp
    ),

    bodyLarge = androidx.compose.ui.text.TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = IBMPlexArabic,
        letterSpacing = 0.5.sp, lineHeight = 24.sp
    ),

    bodyMedium = androidx.compose.ui.text.TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = IBMPlexArabic,
        letterSpacing = 0.25.sp, lineHeight = 20.sp
    ),

    bodySmall = androidx.compose.ui.text.TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = IBMPlexArabic,
        letterSpacing = 0.4.sp, lineHeight = 16.sp
    ),

    labelLarge = androidx.compose.ui.text.TextStyle(
        fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = IBMPlexArabic,
        letterSpacing = 0.1.sp, lineHeight = 20.sp
    ),

    labelMedium = androidx.compose.ui.text.TextStyle(
        fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = IBMPlexArabic,
        letterSpacing = 0.5.sp, lineHeight = 16.sp
    ),

    labelSmall = androidx.compose.ui.text.TextStyle(
        fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = IBMPlexArabic,
        letterSpacing = 0.5.sp, lineHeight = 16.sp
    ),
)
