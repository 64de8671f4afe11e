/*
 * Models the states of the update-check screen: idle, loading, up to date, an available update
 * with its force flag, or an error message.
 */
package com.galvenix.pharmacyapp.ui.update

import com.galvenix.pharmacyapp.data.remote.AppUpdateInfo

sealed interface AppUpdateUiState {
    data object Idle : AppUpdateUiState
    data object Loading : AppUpdateUiState
    data object UpToDate : AppUpdateUiState
    data class UpdateAvailable(val updateInfo: AppUpdateInfo, val isForceUpdate: Boolean) : AppUpdateUiState
    data class Error(val message: String) : AppUpdateUiState
}
