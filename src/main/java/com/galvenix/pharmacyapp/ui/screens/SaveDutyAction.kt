/*
 * Runs the admin save flow: it raises isSaving, picks the day-duty list by city and stores it with
 * the night pharmacy through adminRepository. It then reloads that city's directory on the IO
 * dispatcher and publishes the result to savedPharmacies. An exception from either the save or the
 * reload ends in a long error toast, and isSaving is cleared in every case.
 */
package com.galvenix.pharmacyapp.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.galvenix.pharmacyapp.data.models.PharmacyInfo
import com.galvenix.pharmacyapp.data.remote.PharmacyDto
import com.galvenix.pharmacyapp.data.repository.AdminRepository
import com.galvenix.pharmacyapp.data.repository.GuelmimRepository
import com.galvenix.pharmacyapp.data.repository.TiznitRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the duty pharmacies of the selected city, then reloads that city's
// directory and shows the result in a toast.
object SaveDutyAction {
    suspend operator fun invoke(
        adminRepository: AdminRepository,
        context: Context,
        isSaving: MutableState<Boolean>,
        selectedCity: MutableState<String>,
        day1: MutableState<PharmacyInfo>,
        day2: MutableState<PharmacyInfo>,
        day3: MutableState<PharmacyInfo>,
        night: MutableState<PharmacyInfo>,
        guelmimRepository: GuelmimRepository,
        tiznitRepository: TiznitRepository,
        savedPharmacies: MutableState<List<PharmacyInfo>>,
    ) {
        // Set before the try, so the finally block always pairs it with a reset.
        isSaving.value = true
        try {
            // Guelmim has three day-duty pharmacies, the other cities two.
            val dutyList =
                if (selectedCity.value == "كلميم") {
                    listOf(day1.value, day2.value, day3.value)
                } else {
                    listOf(day1.value, day2.value)
                }
            // Runs on the caller's context, since only the directory reload is moved to
            // Dispatchers.IO; if it throws, the directory is not reloaded.
            adminRepository.saveDuty(selectedCity.value, dutyList, night.value)
            val directoryList: List<PharmacyDto> =
                withContext(Dispatchers.IO) {
                    // Only تيزنيت reads the Tiznit repository; every other city name, including
                    // كلميم, reads Guelmim's directory.
                    if (selectedCity.value == "تيزنيت") {
                        tiznitRepository.getAllPharmacies()
                    } else {
                        guelmimRepository.getAllPharmacies()
                    }
                }
            // Entries without a name are left out of the directory.
            val freshDirectory = mutableListOf<PharmacyInfo>()
            // Walks the DTOs in repository order, so the kept entries stay in that order.
            val iterator = directoryList.iterator()
            while (iterator.hasNext()) {
                val model = iterator.next()
                val item = model.toPharmacyInfo()
                if (item.name.isNotBlank()) {
                    freshDirectory += item
                }
            }
            // Replaced in one assignment after filtering, so observers never see a partly built
            // list.
            savedPharmacies.value = freshDirectory
            Toast.makeText(context, buildString {
                append("تم الحفظ بنجاح لمدينة ")
                append(selectedCity.value)
            }, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // The fixed text is shown when the exception carries no message.
            Toast.makeText(context, e.localizedMessage ?: "تعذر حفظ البيانات.", Toast.LENGTH_LONG).show()
        } finally {
            // Runs after both success and failure, so the saving flag never stays raised.
            isSaving.value = false
        }
    }
}
