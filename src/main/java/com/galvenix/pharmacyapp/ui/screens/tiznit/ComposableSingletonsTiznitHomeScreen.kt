/*
 * Top-level composable lambdas for the Tiznit pharmacy screens: an open-now badge row, plus blocks
 * for a lazy list. The list blocks are duty section headers with their hour ranges and an
 * empty-data message. Each header puts a spacer before SectionHeader so that sections stand apart
 * in the list.
 */
package com.galvenix.pharmacyapp.ui.screens.tiznit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.galvenix.pharmacyapp.ui.screens.PulseDot
import com.galvenix.pharmacyapp.ui.screens.guelmim.SectionHeader

internal val openNowRowLambda: @Composable () -> Unit = @Composable {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PulseDot()
        // The green colour and bold 12 sp text mark the open-now state, and the start padding
        // leaves 4 dp between the dot and the label.
        Text("مفتوحة الآن", modifier = Modifier.padding(start = 4.dp), color = Color(0xFF2E7D32), fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * The night range runs from 21:00 to 09:00 of the next day, so it crosses midnight.
 */
internal val scheduleNightDutyHeaderLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.height(24.dp))
    SectionHeader("الحراسة الليلية", "من 21:00 إلى 09:00")
}

internal val scheduleDayDutyHeaderLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.height(24.dp))
    SectionHeader("الحراسة النهارية", "من 09:00 إلى 21:00")
}

internal val emptyDutyLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    // fillParentMaxSize is available only through the LazyItemScope receiver, so the message fills
    // the list's viewport and is centred in it.
    Box(Modifier.fillParentMaxSize(), contentAlignment = Alignment.Center) {
        Text("لا توجد بيانات حراسة مسجلة حالياً لمدينة تيزنيت", color = Color.Gray)
    }
}

/**
 * Same content as scheduleDayDutyHeaderLambda, except that the spacer is 20 dp instead of 24 dp.
 */
internal val dayDutyHeaderLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.height(20.dp))
    SectionHeader("الحراسة النهارية", "من 09:00 إلى 21:00")
}

internal val nightDutyHeaderLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(Modifier.height(24.dp))
    SectionHeader("الحراسة الليلية", "من 21:00 إلى 09:00")
}
