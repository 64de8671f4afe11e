package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Label of the "mark all as read" text button.
internal val markAllReadButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "تحديد الكل كمقروء", fontSize = 12.sp, fontWeight = FontWeight.Bold)
}
