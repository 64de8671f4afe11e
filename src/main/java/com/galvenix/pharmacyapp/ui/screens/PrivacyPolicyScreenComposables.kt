/*
 * Holds the fixed content of the privacy policy list as composable lambdas with a LazyItemScope
 * receiver, so a LazyColumn can pass each one to item() and the object creates each lambda only
 * once. Four of them pass an Arabic heading and body to PrivacyCard. The contact note is drawn
 * directly as dimmed, centred text, and the last one adds empty space at the end. The caller
 * decides the order in which they appear in the list.
 */
package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared list item contents for the privacy policy screen.
internal object PrivacyPolicyScreenComposables {
  /**
   * Each item's strings are hard-coded, so changing the policy wording means editing these
   * literals.
   */
  internal val dataCollectionItem: @Composable LazyItemScope.() -> Unit = {
    PrivacyCard(
      "جمع البيانات",
      "نود إبلاغكم أن تطبيق 'PharmaGarde24' لا يقوم بجمع أو تخزين أو مشاركة أي بيانات شخصية خاصة بالمستخدم. التطبيق لا يطلب الوصول إلى معلوماتك الخاصة مثل الاسم، رقم الهاتف، أو البريد الإلكتروني."
    )
  }

  internal val permissionsItem: @Composable LazyItemScope.() -> Unit = {
    PrivacyCard(
      "الأذونات المستخدمة",
      "قد يطلب التطبيق إذن الوصول إلى الإنترنت فقط لتحميل بيانات الصيدليات من قاعدة البيانات (Firebase) وتحديثها. كما قد يتم فتح تطبيقات خارجية (مثل الهاتف أو الخرائط) بناءً على طلبك الصريح للتواصل مع الصيدلية."
    )
  }

  internal val cookiesItem: @Composable LazyItemScope.() -> Unit = {
    PrivacyCard(
      "ملفات تعريف الارتباط (Cookies)",
      "هذا التطبيق لا يستخدم ملفات تعريف الارتباط أو أي تقنيات تتبع لمراقبة نشاطك."
    )
  }

  internal val policyChangesItem: @Composable LazyItemScope.() -> Unit = {
    PrivacyCard(
      "تغييرات السياسة",
      "قد نقوم بتحديث سياسة الخصوصية الخاصة بنا من وقت لآخر. ننصحك بمراجعة هذه الصفحة بشكل دوري لأي تغييرات. تسري هذه التغييرات فور نشرها على هذه الصفحة."
    )
  }

  /**
   * The 24dp spacer gives the note room above its text, and the onSurface colour at 60% alpha
   * marks it as secondary to the cards.
   */
  internal val contactNoteItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
    Text(
      text = "إذا كان لديك أي أسئلة أو اقتراحات حول سياسة الخصوصية الخاصة بنا، فلا تتردد في الاتصال بنا عبر خيار 'تواصل مع المطور' الموجود في الإعدادات.",
      color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
      fontSize = 14.sp,
      textAlign = TextAlign.Center,
      lineHeight = 22.sp
    )
  }

  /**
   * Adds 170dp of empty scrollable space after whatever the caller places before it.
   */
  internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(170.dp))
  }
}
