/*
 * Keeps reusable Compose slot lambdas as fields of one singleton object, so each lambda is built
 * once and the same instance is passed on every recomposition. Each field draws only a Text, an
 * Icon, a divider or a spacer. The receiver type decides where a field can be used: RowScope
 * lambdas fit Row-based slots such as Material3 button content, LazyItemScope lambdas fit item
 * blocks of a lazy list, and receiverless ones fit label or icon slots.
 */
package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.LocalPharmacy
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambdas used by the admin screen.
internal object AdminScreenComposables {

    /**
     * The RowScope receiver matches a Material3 Button content parameter, so this can be passed as
     * that argument directly.
     */
    internal val closeDialogButtonContent: @Composable RowScope.() -> Unit = {
        Text("\u0625\u063a\u0644\u0627\u0642")
    }

    /**
     * With a null contentDescription, accessibility services skip the icon; the tint is read from
     * the theme's primary color, so it follows the current color scheme.
     */
    internal val pharmacyIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.LocalPharmacy,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    internal val topBarTitle: @Composable () -> Unit = {
        Text(
            "\u0644\u0648\u062d\u0629 \u062a\u062d\u0643\u0645 \u0627\u0644\u0645\u062f\u064a\u0631",
            fontWeight = FontWeight.Bold
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = null)
    }

    /**
     * The LazyItemScope receiver lets this be passed as the content of a lazy list item; it
     * delegates the layout to AdminSectionHeader with a text and an icon.
     */
    internal val nightSectionHeader: @Composable LazyItemScope.() -> Unit = {
        AdminSectionHeader(
            "\u0635\u064a\u062f\u0644\u064a\u0629 \u0627\u0644\u0644\u064a\u0644 (\u0635\u064a\u062f\u0644\u064a\u0629 \u0648\u0627\u062d\u062f\u0629)",
            Icons.Default.NightsStay
        )
    }

    /**
     * Vertical padding of 16.dp adds space both above and below, so the gap around the line is
     * 32.dp plus its thickness.
     */
    internal val sectionDivider: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))
    }

    internal val announcementSectionHeader: @Composable LazyItemScope.() -> Unit = {
        AdminSectionHeader(
            "\u0625\u0631\u0633\u0627\u0644 \u062a\u0646\u0628\u064a\u0647 \u0639\u0627\u0645 \u0644\u062c\u0645\u064a\u0639 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645\u064a\u0646",
            Icons.Default.Campaign
        )
    }

    /**
     * Fixed 40.dp of empty space, so the last list entry is not flush with the bottom edge.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
    }

    /**
     * A plain Text with no modifier, shaped to fit a text field label slot that takes a
     * receiverless composable.
     */
    internal val announcementTitleLabel: @Composable () -> Unit = {
        Text("\u0639\u0646\u0648\u0627\u0646 \u0627\u0644\u062a\u0646\u0628\u064a\u0647")
    }

    internal val announcementMessageLabel: @Composable () -> Unit = {
        Text("\u0646\u0635 \u0627\u0644\u0631\u0633\u0627\u0644\u0629")
    }

    /**
     * Inside the Row the 16.dp icon and the 4.dp spacer put the 12.sp text 20.dp from the start.
     */
    internal val pickFromDirectoryButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("\u0627\u062e\u062a\u0631 \u0645\u0646 \u0627\u0644\u062f\u0644\u064a\u0644", fontSize = 12.sp)
    }

    internal val nameLabel: @Composable () -> Unit = {
        Text("\u0627\u0633\u0645 \u0627\u0644\u0635\u064a\u062f\u0644\u064a\u0629")
    }

    internal val addressLabel: @Composable () -> Unit = {
        Text("\u0627\u0644\u0639\u0646\u0648\u0627\u0646")
    }

    internal val phoneLabel: @Composable () -> Unit = {
        Text("\u0627\u0644\u0647\u0627\u062a\u0641")
    }

    internal val whatsappLabel: @Composable () -> Unit = {
        Text("\u0648\u0627\u062a\u0633\u0627\u0628")
    }

    internal val googleMapsUrlLabel: @Composable () -> Unit = {
        Text("\u0631\u0627\u0628\u0637 \u062c\u0648\u062c\u0644 \u0645\u0627\u0628\u0633")
    }
}
