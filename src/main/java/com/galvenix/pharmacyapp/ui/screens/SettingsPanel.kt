package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galvenix.pharmacyapp.ui.theme.ThemeViewModel

/**
 * Dark mode, privacy policy and disclaimer. The ThemeViewModel is the activity's, the one whose
 * isDarkMode MainActivity hands to PharmacyAppTheme.
 */
@Composable
fun SettingsScreen(onPrivacyPolicyClick: () -> Unit, onDisclaimerClick: () -> Unit) {
    val themeViewModel: ThemeViewModel = viewModel()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item(content = SettingsScreenComposables.topSpacerItem)
        item {
            SettingsEntry(Icons.Default.DarkMode, "الوضع الليلي", onClick = { themeViewModel.toggleDarkMode() }) {
                Switch(checked = themeViewModel.isDarkMode, onCheckedChange = { themeViewModel.toggleDarkMode() })
            }
        }
        item { SettingsEntry(Icons.Default.PrivacyTip, "سياسة الخصوصية", onClick = onPrivacyPolicyClick) }
        item { SettingsEntry(Icons.Default.Info, "إخلاء المسؤولية", onClick = onDisclaimerClick) }
    }
}

@Composable
private fun SettingsEntry(icon: ImageVector, title: String, onClick: () -> Unit, trailing: @Composable () -> Unit = {}) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(12.dp))
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            trailing()
        }
    }
}

/** The privacy policy, one card a section. */
@Composable
fun PrivacyPolicyScreen() {
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentPadding = PaddingValues(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item(content = PrivacyPolicyScreenComposables.dataCollectionItem)
        item(content = PrivacyPolicyScreenComposables.permissionsItem)
        item(content = PrivacyPolicyScreenComposables.cookiesItem)
        item(content = PrivacyPolicyScreenComposables.policyChangesItem)
        item(content = PrivacyPolicyScreenComposables.contactNoteItem)
        item(content = PrivacyPolicyScreenComposables.bottomSpacerItem)
    }
}

/** A section of the privacy policy, drawn as the disclaimer's cards are. */
@Composable
fun PrivacyCard(title: String, body: String) {
    DisclaimerCard(title, body)
}
