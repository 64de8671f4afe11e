/*
 * Orders schedule week entries by ascending week number, so equal numbers compare equal.
 */
package com.galvenix.pharmacyapp.ui.screens

internal class WeekNumberComparator : Comparator<ScheduleWeekApiData> {
    override fun compare(o1: ScheduleWeekApiData, o2: ScheduleWeekApiData): Int {
        return compareValues(o1.weekNumber, o2.weekNumber)
    }
}
