package com.galvenix.pharmacyapp.data

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object DutyManager {
    // 🔴 نقطة الارتكاز: الساعة 9 صباحاً من يوم الاثنين الموافق 15 يونيو 2026
    // (ملاحظة تقنية: في التقويم البرمجي يحتسب الشهر 0 لـ "يناير"، لذلك شهر يونيو يكتب برقم 5)
    private const val ANCHOR_YEAR = 2026
    private const val ANCHOR_MONTH = 5 // 5 يعني يونيو
    private const val ANCHOR_DAY = 15
    private const val ANCHOR_HOUR = 9

    /**
     * دالة لحساب رقم المناوبة الحالي المتكرر من 1 إلى 8
     */
    fun getCurrentWeekNumber(): Int {
        val anchorCalendar = getAnchorCalendar()
        val currentCalendar = Calendar.getInstance()

        val diffMillis = currentCalendar.timeInMillis - anchorCalendar.timeInMillis
        val weekMillis = TimeUnit.DAYS.toMillis(7)

        // حساب الفرق بالأسابيع
        val weeksSinceAnchor = Math.floor(diffMillis.toDouble() / weekMillis.toDouble()).toLong()

        // خوارزمية Modulo لتجعل الرقم يدور دائماً بين 1 و 8 حتى لو كان التاريخ قبل نقطة الارتكاز
        val cycleNumber = ((weeksSinceAnchor % 8L) + 8L) % 8L

        return (cycleNumber + 1L).toInt()
    }

    /**
     * دالة صياغة توقيتات نقطة الارتكاز
     */
    private fun getAnchorCalendar(): Calendar {
        // The anchor uses the device's default time zone, so the rotation instant is 9:00 local
        // time wherever the device is set.
        val calendar = Calendar.getInstance()
        calendar.set(ANCHOR_YEAR, ANCHOR_MONTH, ANCHOR_DAY, ANCHOR_HOUR, 0, 0)
        // Calendar.set does not clear milliseconds; without this the anchor would carry the
        // current millisecond.
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    /**
     * دالة حساب الوقت المتبقي حتى المناوبة القادمة (أيام، ساعات، دقائق، ثوانٍ)
     */
    fun getTimeRemaining(): List<Long> {
        val currentCalendar = Calendar.getInstance()
        val nextRotationCalendar = Calendar.getInstance()

        val weekMillis = TimeUnit.DAYS.toMillis(7)
        val anchorMillis = getAnchorCalendar().timeInMillis
        val currentMillis = currentCalendar.timeInMillis

        // حساب الأسبوع التسلسلي المستمر للعتبة الحالية
        val weeksElapsed = Math.floor((currentMillis - anchorMillis).toDouble() / weekMillis.toDouble()).toLong()

        // نقطة المناوبة القادمة = نقطة الارتكاز + (عدد الأسابيع المنقضية + 1) * 7 أيام
        val nextRotationMillis = anchorMillis + (weeksElapsed + 1L) * weekMillis

        nextRotationCalendar.timeInMillis = nextRotationMillis

        val diffMillis = nextRotationCalendar.timeInMillis - currentCalendar.timeInMillis

        // Days are not taken modulo 7 but never exceed 7 here because the gap is at most one week;
        // 3 d 4 h gives [3, 4, 0, 0].
        val days = TimeUnit.MILLISECONDS.toDays(diffMillis)
        val hours = (diffMillis / (1000 * 60 * 60)) % 24
        val minutes = (diffMillis / (1000 * 60)) % 60
        val seconds = (diffMillis / 1000) % 60

        return listOf(days, hours, minutes, seconds)
    }

    fun getNextRotationDate(): Date {
        val currentCalendar = Calendar.getInstance()
        val weekMillis = TimeUnit.DAYS.toMillis(7)
        val anchorMillis = getAnchorCalendar().timeInMillis
        val currentMillis = currentCalendar.timeInMillis

        val weeksElapsed = Math.floor((currentMillis - anchorMillis).toDouble() / weekMillis.toDouble()).toLong()
        val nextRotationMillis = anchorMillis + (weeksElapsed + 1L) * weekMillis

        return Date(nextRotationMillis)
    }
}
