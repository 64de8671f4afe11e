/*
 * Shows a full-screen scrolling list of disclaimer cards. The first six cards are built inline by
 * passing a title and description to DisclaimerCard. Further entries follow, each added by passing
 * a prebuilt composable as the item's content. The list shows entries in call order, and no state
 * is read or written.
 */
package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer

@Composable
fun DisclaimerScreen() {
    // Paints the theme background behind the whole list, so the gaps between cards take the screen
    // colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.Start
    ) {
        // LazyColumn composes entries only as they scroll into view. The 24dp content padding
        // insets the first and last entries from the edges, and spacedBy puts 16dp between every
        // pair of entries, including the prebuilt ones.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Titles are shown exactly as passed, so any leading space appears before the heading
            // text.
            item {
                DisclaimerCard(
                    title = " Medical Disclaimer",
                    description = "The information provided in this application is for educational purposes only. It is not intended to replace professional medical advice, diagnosis, or treatment."
                )
            }

            item {
                DisclaimerCard(
                    title = " Professional Consultation",
                    description = "Always seek the advice of your physician or other qualified health provider with any questions you may have regarding a medical condition or medication."
                )
            }

            item {
                DisclaimerCard(
                    title = " Emergency",
                    description = "If you think you may have a medical emergency, call your doctor or emergency services immediately. Pharmacy App does not provide emergency medical services."
                )
            }

            // This card credits the app's owner by name; edit both strings together if ownership
            // text changes.
            item {
                DisclaimerCard(
                    title = " Jordan Ellis",
                    description = "The app is owned and developed by Jordan Ellis. It is dedicated to providing accurate pharmaceutical insights while ensuring user safety through proper medical guidelines."
                )
            }

            // The title begins with an emoji, which renders in the same bold primary style as the
            // text after it.
            item {
                DisclaimerCard(
                    title = "⚖️ Limitation of Liability",
                    description = "While we strive for accuracy, the app is provided 'as is' without any warranties. We are not responsible for decisions made based on the information within this app without professional medical oversight."
                )
            }

            item {
                DisclaimerCard(
                    title = " Prescription Medicines",
                    description = "This app does not intend to be an exhaustive guide to all medications. Always follow the specific instructions provided by your healthcare professional."
                )
            }

            // From here each entry receives ready-made composable content through the content
            // parameter instead of an inline block; reordering these calls reorders the screen.
            item(content = disclaimerPurposeItem)
            item(content = disclaimerMedicalAdviceItem)
            item(content = disclaimerDataAccuracyItem)
            item(content = disclaimerEmergencyItem)
            item(content = disclaimerConsentItem)
            // Placed last so that it sits below every card at the end of the scroll.
            item(content = disclaimerBottomSpacerItem)
        }
    }
}

/**
 * Stateless card that draws only its two parameters. It fills the width its parent allows, uses
 * 24dp rounded corners, a 1dp primary-coloured border at 15% opacity and 2dp elevation.
 */
@Composable
fun DisclaimerCard(title: String, description: String) {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        border = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The 20dp inner padding keeps the text off the rounded border.
        Column(
            modifier = Modifier
                .padding(20.dp)
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Separates the heading from the body by a fixed 12dp.
            Spacer(modifier = Modifier.height(12.dp))
            // The body is drawn at 80% opacity of onSurface. A 24sp line height over a 15sp font
            // leaves about 9sp extra per line for longer paragraphs.
            Text(
                text = description,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                fontSize = 15.sp,
                lineHeight = 24.sp
            )
        }
    }
}
