/*
 * Runs an update check on viewModelScope and exposes the outcome as a StateFlow of
 * AppUpdateUiState. checkForUpdate first sets Loading and then calls AppUpdateChecker. Success
 * becomes UpdateAvailable or UpToDate; Failure or any thrown Exception becomes Error with a fixed
 * message.
 */
package com.galvenix.pharmacyapp.ui.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galvenix.pharmacyapp.data.update.AppUpdateCheckResult
import com.galvenix.pharmacyapp.data.update.AppUpdateChecker

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for checking app updates.
 */
class AppUpdateViewModel(
    private val appUpdateChecker: AppUpdateChecker = AppUpdateChecker()
) : ViewModel() {

    private val _uiState = MutableStateFlow<AppUpdateUiState>(AppUpdateUiState.Idle)
    val uiState: StateFlow<AppUpdateUiState> = _uiState.asStateFlow()

    /**
     * Check for updates in the background and publish the result to the UI state.
     */
    fun checkForUpdate() {
        // Ignores repeat calls while a check is running, so a second tap during Loading starts no
        // second coroutine.
        if (_uiState.value == AppUpdateUiState.Loading) return
        // This is set before launching, so the guard above sees Loading even before the coroutine
        // starts.
        _uiState.value = AppUpdateUiState.Loading
        viewModelScope.launch {
            _uiState.value = try {
                when (val result = appUpdateChecker.checkForUpdate()) {
                    is AppUpdateCheckResult.Success -> {
                        if (result.isUpdateAvailable) {
                            AppUpdateUiState.UpdateAvailable(
                                updateInfo = result.updateInfo,
                                isForceUpdate = result.isForceUpdate
                            )
                        } else {
                            AppUpdateUiState.UpToDate
                        }
                    }
                    is AppUpdateCheckResult.Failure -> {
                        AppUpdateUiState.Error(
                            "تعذر التحقق من التحديث. تحقق من اتصالك بالإنترنت وحاول مجدداً."
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the checker end here; otherwise the state would stay at Loading
                // and the guard would block every later check.
                AppUpdateUiState.Error("حدث خطأ أثناء التحقق من التحديث. حاول مجدداً لاحقاً.")
            }
        }
    }
}
