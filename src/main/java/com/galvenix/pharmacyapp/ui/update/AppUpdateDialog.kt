/*
 * Shows a right-to-left update prompt built from an AppUpdateInfo, with the caller's isForceUpdate
 * flag and two callbacks deciding how it can close. When the update is forced, every way out
 * except the update button is disabled: back press, tapping outside, the dismiss request and the
 * secondary button. The body shows the version name, an optional message and the non-blank release
 * notes. It sits in a scrolling column capped at 420dp, so long notes scroll instead of stretching
 * the dialog.
 */
package com.galvenix.pharmacyapp.ui.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.galvenix.pharmacyapp.data.remote.AppUpdateInfo

/**
 * Holds no state of its own, so the caller must stop composing it after onDismiss or onUpdateClick
 * if the dialog should disappear.
 */
@Composable
fun AppUpdateDialog(
    updateInfo: AppUpdateInfo,
    isForceUpdate: Boolean,
    onUpdateClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // A blank or whitespace-only title falls back to the fixed heading, so the title slot is never
    // empty.
    val title = updateInfo.title.ifBlank { "يتوفر تحديث جديد" }
    // Blank entries are dropped first, so notes of "" and " " give neither the heading nor any
    // bullets.
    val notes = updateInfo.releaseNotes.filter { it.isNotBlank() }

    // Rtl applies to everything inside, so Start alignment means the right edge and bullets sit
    // right of their text whatever the device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The dismiss callback is guarded here as well as in the properties below, so onDismiss
        // only ever fires for optional updates.
        AlertDialog(
            onDismissRequest = {
                if (!isForceUpdate) onDismiss()
            },
            title = {
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start
                )
            },
            text = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 420.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Always shown, even when latestVersionName is empty, in which case only the
                    // label remains.
                    Text(
                        text = "الإصدار الجديد: ${updateInfo.latestVersionName}",
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start
                    )

                    // The spacer lives inside this check, so a blank message leaves no 12dp gap
                    // above the notes.
                    if (updateInfo.message.isNotBlank()) {
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = updateInfo.message,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Start
                        )
                    }

                    // The heading and its spacers depend on the filtered list, not the raw
                    // releaseNotes.
                    if (notes.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = "ما الجديد في هذا الإصدار؟",
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Start
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        notes.forEach { note ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 3.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Top alignment keeps the bullet level with the first line of a
                                // note that wraps.
                                Text(
                                    text = "•",
                                    color = MaterialTheme.colorScheme.primary,
                                    fontWeight = FontWeight.Bold
                                )
                                // weight(1f) gives the note all width left after the bullet and
                                // the 8dp gap, so long text wraps rather than pushing the bullet
                                // out.
                                Text(
                                    text = note,
                                    style = MaterialTheme.typography.bodyMedium,
                                    modifier = Modifier.weight(1f),
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                    }
                }
            },
            confirmButton = {
                Button(onClick = onUpdateClick) {
                    // The button only calls onUpdateClick and does not close the dialog itself.
                    Text("تحديث الآن")
                }
            },
            dismissButton = {
                if (!isForceUpdate) {
                    // When forced, this slot composes nothing, leaving the update button as the
                    // only action.
                    TextButton(onClick = onDismiss) {
                        Text("لاحقاً")
                    }
                }
            },
            properties = DialogProperties(
                dismissOnBackPress = !isForceUpdate,
                dismissOnClickOutside = !isForceUpdate,
                usePlatformDefaultWidth = true
            )
        )
    }
}
