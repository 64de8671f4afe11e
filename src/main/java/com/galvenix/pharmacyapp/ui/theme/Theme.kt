/*
 * Builds the app's Material 3 theme. It picks the wallpaper-based scheme when dynamicColor is set
 * on Android 12 or later, and otherwise picks the fixed dark or light scheme from the darkTheme
 * flag. It then styles the system bars to match and wraps content in MaterialTheme with the shared
 * Typography. Bar styling happens in two steps: enableEdgeToEdge runs once per change of
 * darkTheme, and the inset controller's light-icon flags are reapplied after every successful
 * recomposition.
 */
package com.galvenix.pharmacyapp.ui.theme

import android.app.Activity
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Dark fallback scheme; its background hex matches the dark system-bar colour used below.
 */
private val DarkColorScheme = darkColorScheme(
    primary = PrimaryGreen,
    primaryContainer = SecondaryGreen,
    onPrimaryContainer = Color.White,
    secondary = PurpleGrey80,
    tertiary = Pink80,
    background = Color(0xFF121212),
    surface = Color(0xFF1E1E1E),
)

/**
 * Light fallback scheme; its background hex matches the light system-bar colour used below.
 */
private val LightColorScheme = lightColorScheme(
    primary = PrimaryGreen,
    primaryContainer = PrimaryLightGreen,
    onPrimaryContainer = PrimaryGreen,
    secondary = PurpleGrey40,
    tertiary = Pink40,
    background = Color(0xFFF8F9FA),
    surface = Color.White,
)

@Composable
fun PharmacyAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic colours need API 31 (VERSION_CODES.S); on older devices the flag is ignored and
        // the fixed schemes apply.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    val context = LocalContext.current

    // هذا يجعل شريط الحالة وشريط التنقل متوافقين مع لون الخلفية
    // بناءً على ما إذا كان الثيم الفاتح أم الداكن.
    DisposableEffect(darkTheme) {
        // The as? cast yields null when the context is not a ComponentActivity, so edge-to-edge
        // setup is then skipped without error.
        val activity = context as? ComponentActivity
        activity?.enableEdgeToEdge(
            // لون خلفية شريط الحالة
            if (darkTheme) SystemBarStyle.dark(Color(0xFF121212).toArgb())
            else SystemBarStyle.light(Color(0xFFF8F9FA).toArgb(), Color(0xFFF8F9FA).toArgb()),
            // لون خلفية شريط التنقل
            if (darkTheme) SystemBarStyle.dark(Color(0xFF121212).toArgb())
            else SystemBarStyle.light(Color(0xFFF8F9FA).toArgb(), Color(0xFFF8F9FA).toArgb())
        )
        // Nothing to undo here; the effect only reruns when darkTheme changes.
        onDispose {}
    }

    val view = LocalView.current
    // Skipped in layout previews, where the view's context is not a real Activity with a window to
    // cast.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = !darkTheme
                isAppearanceLightNavigationBars = !darkTheme
            }
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
