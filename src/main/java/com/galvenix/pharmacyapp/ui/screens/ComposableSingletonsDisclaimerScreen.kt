/*
 * Holds the bodies of the disclaimer list's items as top-level composable lambdas on
 * LazyItemScope, each passed in as the content of one lazy list item. Four of them render a
 * DisclaimerCard from a short heading string and a longer paragraph. One adds a spacer and a
 * centred footnote, and the last is only a spacer. As top-level vals, each lambda is built once
 * and reused on every recomposition, and the caller sets their order.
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

// Item contents of the disclaimer list.
internal val disclaimerPurposeItem: @Composable LazyItemScope.() -> Unit = {
    DisclaimerCard("هدف التطبيق", "تطبيق 'PharmaGarde24' هو وسيلة إرشادية تهدف فقط لمساعدة المستخدمين في العثور على الصيدليات القريبة ومعرفة أوقات الحراسة المجدولة رسمياً في مدينتي سيدي إفني وكلميم.")
}

/**
 * Like its siblings, this passes DisclaimerCard the heading first and the paragraph second, by
 * position.
 */
internal val disclaimerMedicalAdviceItem: @Composable LazyItemScope.() -> Unit = {
    DisclaimerCard("ليست استشارة طبية", "المعلومات الواردة في هذا التطبيق لا تعتبر بأي حال من الأحوال بديلاً عن الاستشارة الطبية المهنية أو التشخيص أو العلاج الرسمي. ننصح دائماً بطلب المشورة من الطبيب أو الصيدلاني المؤهل.")
}

internal val disclaimerDataAccuracyItem: @Composable LazyItemScope.() -> Unit = {
    DisclaimerCard("دقة البيانات", "رغم أننا نبذل قصارى جهدنا لضمان دقة وتحديث معلومات الحراسة، إلا أن التغييرات الطارئة قد تحدث من قبل السلطات المختصة أو الجمعيات المهنية للصيادلة. لا يتحمل المطور أي مسؤولية عن أي أخطاء أو تغييرات غير معلنة في جداول الحراسة.")
}

internal val disclaimerEmergencyItem: @Composable LazyItemScope.() -> Unit = {
    DisclaimerCard("حالات الطوارئ", "في حالات الطوارئ الصحية الخطيرة، يرجى عدم الاعتماد على التطبيق والتوجه فوراً إلى أقرب مستشفى أو الاتصال بأرقام الإسعاف الرسمية المتوفرة في قسم 'أرقام الطوارئ'.")
}

/**
 * The 24.dp spacer sets the footnote apart from the cards above it. Alpha 0.6 on onSurface dims
 * the text, and a 22.sp line height over 14.sp text gives about 1.57 line spacing.
 */
internal val disclaimerConsentItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(24.dp))
    Text(text = "باستخدامك لهذا التطبيق، فإنك توافق على أنك تتحمل المسؤولية الكاملة عن كيفية استخدامك للمعلومات المقدمة.", fontSize = 14.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), textAlign = TextAlign.Center, lineHeight = 22.sp)
}

// Bottom padding so the last item is not hidden behind overlaid UI.
internal val disclaimerBottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(170.dp))
}
