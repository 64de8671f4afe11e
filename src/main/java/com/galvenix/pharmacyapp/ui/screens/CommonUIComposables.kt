/*
 * Shares two small composable lambdas across screens: a location icon tinted with the theme's
 * primary colour, and an icon-plus-label row for a button's content slot. Both are stored as
 * values and passed where a composable parameter is expected.
 */
package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object CommonUIComposables {
    internal val addressIcon: @Composable () -> Unit = {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // The icon has a fixed 16 dp size and a null content description, so it is decorative
            // to accessibility services.
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }

    /**
     * The RowScope receiver means it can only be invoked inside Row-like content, such as a
     * button's slot. There the 8 dp spacer separates the 18 dp icon from the bold label.
     */
    internal val whatsAppButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Chat,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = "\u0623\u0628\u0644\u063a\u0646\u0627 \u0628\u0635\u064a\u062f\u0644\u064a\u0629 \u0627\u0644\u062d\u0631\u0627\u0633\u0629",
            fontWeight = FontWeight.Bold
        )
    }
}
