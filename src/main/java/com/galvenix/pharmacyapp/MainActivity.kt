/*
 * Serves as the app's entry activity. It logs an app-open, asks for notification permission on
 * Android 13 and later, and draws the home screen under the chosen theme with a right-to-left
 * layout. On top of that it shows an update dialog driven by the update view model's state. Two
 * saveable flags track whether the dialog was dismissed and which version was already logged.
 * After setting content, it enqueues a unique daily worker whose first run falls at the next 9:30
 * local time.
 */
package com.galvenix.pharmacyapp

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.galvenix.pharmacyapp.analytics.PharmaGardeAnalytics
import com.galvenix.pharmacyapp.data.update.isValidApkUrl
import com.galvenix.pharmacyapp.notifications.DutyNotificationWorker
import com.galvenix.pharmacyapp.ui.screens.HomeScreen
import com.galvenix.pharmacyapp.ui.theme.PharmacyAppTheme
import com.galvenix.pharmacyapp.ui.theme.ThemeViewModel
import com.galvenix.pharmacyapp.ui.update.AppUpdateDialog
import com.galvenix.pharmacyapp.ui.update.AppUpdateUiState
import com.galvenix.pharmacyapp.ui.update.AppUpdateViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

class MainActivity : ComponentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val analytics = PharmaGardeAnalytics(applicationContext)
		// savedInstanceState is null only on a fresh start, so recreating the activity after
		// rotation or restore does not log a second app-open.
		if (savedInstanceState == null) {
			analytics.logAppOpened()
		}
		enableEdgeToEdge()

		// Runtime notification permission exists from API 33 (TIRAMISU); older versions post
		// without asking, and 101 is just the request code.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
		}

		setContent {
			val themeViewModel: ThemeViewModel = viewModel()
			PharmacyAppTheme(darkTheme = themeViewModel.isDarkMode) {
				// Forces right-to-left layout for the whole tree, whatever the device locale.
				CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
					val updateViewModel: AppUpdateViewModel = viewModel()
					val updateState by updateViewModel.uiState.collectAsState()
					// rememberSaveable keeps these across configuration changes, so rotating
					// neither reshows a dismissed optional dialog nor logs the same version twice.
					val updateDismissed = rememberSaveable { mutableStateOf(false) }
					val loggedUpdateVersion = rememberSaveable { mutableStateOf<String?>(null) }
					val context = LocalContext.current

					// Keyed on the state, this reruns on every state change and starts a check
					// each time the state is Idle.
					LaunchedEffect(updateState) {
						if (updateState is AppUpdateUiState.Idle) {
							updateViewModel.checkForUpdate()
						}
					}

					HomeScreen(analytics = analytics)

					val availableUpdate = updateState as? AppUpdateUiState.UpdateAvailable
					val update = availableUpdate?.updateInfo
					// Keyed on the version name, so the event fires once per distinct version, and
					// the saved value blocks repeats after recreation.
					LaunchedEffect(update?.latestVersionName) {
						val version = update?.latestVersionName
						if (version != null && loggedUpdateVersion.value != version) {
							analytics.logAppUpdateAvailable(version)
							loggedUpdateVersion.value = version
						}
					}
					// A forced update ignores the dismissed flag and stays visible, while an
					// optional one hides once onDismiss sets the flag.
					if (availableUpdate != null && (!updateDismissed.value || availableUpdate.isForceUpdate)) {
						AppUpdateDialog(
							updateInfo = availableUpdate.updateInfo,
							isForceUpdate = availableUpdate.isForceUpdate,
							onUpdateClick = {
								analytics.logAppUpdateClicked(availableUpdate.updateInfo.latestVersionName)
								val apkUrl = availableUpdate.updateInfo.apkUrl.trim()
								if (isValidApkUrl(apkUrl)) {
									try {
										// Any exception from starting the viewer, such as no app
										// handling the URL, is caught and ignored.
										context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)))
									} catch (e: Exception) {}
								}
							},
							onDismiss = {
								if (availableUpdate.isForceUpdate.not()) {
									updateDismissed.value = true
								}
							}
						)
					}
				}
			}
		}
		scheduleDailyNotification()
	}

	private fun scheduleDailyNotification() {
		val workManager = WorkManager.getInstance(this)
		val dailyWorkRequest = PeriodicWorkRequestBuilder<DutyNotificationWorker>(24, TimeUnit.HOURS)
			.setInitialDelay(calculateDelayToNineThirty(), TimeUnit.MILLISECONDS)
			.build()
		// KEEP leaves existing work with this name untouched, so running this on every onCreate
		// does not reset the schedule.
		workManager.enqueueUniquePeriodicWork(
			"daily_duty_notification",
			ExistingPeriodicWorkPolicy.KEEP,
			dailyWorkRequest
		)
	}

	private fun calculateDelayToNineThirty(): Long {
		val now = Calendar.getInstance()
		val target = Calendar.getInstance()
		target.set(Calendar.HOUR_OF_DAY, 9)
		target.set(Calendar.MINUTE, 30)
		target.set(Calendar.SECOND, 0)
		// At 10:00 today's 9:30 has passed, so the target moves to tomorrow and the delay is 23.5
		// h, or 84,600,000 ms; at 8:00 it is 5,400,000 ms.
		if (target.before(now)) {
			target.add(Calendar.DAY_OF_YEAR, 1)
		}
		return target.timeInMillis - now.timeInMillis
	}
}
