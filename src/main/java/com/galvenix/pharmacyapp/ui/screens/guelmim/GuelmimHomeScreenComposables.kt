/*
 * Holds prebuilt composable lambdas for the Guelmim home screen: an open-now badge, section
 * headers for the day and night duty lists, and a placeholder for when there is no duty data. The
 * header and placeholder lambdas take a LazyItemScope receiver, so they can be invoked only from
 * inside a lazy list item. Each header emits a Spacer before calling SectionHeader, so the gap
 * above a section is set here rather than by the list.
 */
package com.galvenix.pharmacyapp.ui.screens.guelmim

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvenix.pharmacyapp.ui.screens.PulseDot

// Composable lambdas shared by the Guelmim home screen; lazy list items take their LazyItemScope as first argument
internal object GuelmimHomeScreenComposables {

  /**
   * Has no receiver, unlike the other lambdas, so it can be placed outside a lazy list.
   */
  internal val openNowRowLambda: @Composable () -> Unit = @Composable {
      Row(
        modifier = Modifier
          .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // PulseDot comes before the bold green label, and the label has a 4 dp start padding to
        // keep them apart.
        PulseDot()
        Text(
          text = "مفتوحة الآن",
          modifier = Modifier.padding(start = 4.dp),
          color = Color(0xFF2E7D32),
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold
        )
      }
    }

  /**
   * This day header uses a 20 dp top gap, while the other three headers use 24 dp.
   */
  internal val dayDutyHeaderLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(20.dp))
        SectionHeader(
          "الحراسة النهارية",
          "من 09:30 إلى 00:00"
        )
      }

  /**
   * The night shift runs from midnight to 09:30. This has the same content as
   * scheduleNightDutyHeaderLambda, but each call site keeps its own instance.
   */
  internal val nightDutyHeaderLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(24.dp))
        SectionHeader(
          "الحراسة الليلية",
          "من 00:00 إلى 09:30"
        )
      }

  internal val scheduleNightDutyHeaderLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(24.dp))
        SectionHeader(
          "الحراسة الليلية",
          "من 00:00 إلى 09:30"
        )
      }

  /**
   * Same content as dayDutyHeaderLambda except for its 24 dp top gap, which matches the night
   * headers.
   */
  internal val scheduleDayDutyHeaderLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
        Spacer(modifier = Modifier.height(24.dp))
        SectionHeader(
          "الحراسة النهارية",
          "من 09:30 إلى 00:00"
        )
      }

  internal val emptyDutyLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
        // fillParentMaxSize comes from the LazyItemScope receiver and sizes the Box to the lazy
        // list's viewport, so the gray message is centered in the visible list area.
        Box(
          modifier = Modifier.fillParentMaxSize(),
          contentAlignment = Alignment.Center
        ) { Text(text = "لا توجد بيانات حراسة مسجلة حالياً لمدينة كلميم", color = Color.Gray) }
      }
}
