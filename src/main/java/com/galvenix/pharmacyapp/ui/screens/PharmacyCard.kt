package com.galvenix.pharmacyapp.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvenix.pharmacyapp.analytics.PharmaGardeAnalytics
import com.galvenix.pharmacyapp.data.models.PharmacyInfo
import com.galvenix.pharmacyapp.data.remote.ManualDutyDto
import com.galvenix.pharmacyapp.data.remote.PharmacyDto
import kotlinx.coroutines.CoroutineScope

/** The analytics that HomeScreen is given, for the pharmacy actions of every card under it. */
val LocalAnalytics = staticCompositionLocalOf<PharmaGardeAnalytics> { error("LocalAnalytics is provided by HomeScreen") }

/** Either address field may be the filled one; address wins when both are. */
fun PharmacyDto.toPharmacyInfo(): PharmacyInfo = PharmacyInfo(
    name = name.orEmpty(),
    address = address?.takeIf { it.isNotBlank() } ?: adress.orEmpty(),
    phone = phone.orEmpty(),
    whatsapp = whatsapp.orEmpty(),
    googleMapsUrl = googleMapsUrl.orEmpty()
)

/** The pulsing green dot of an open pharmacy. */
@Composable
fun PulseDot() {
    val transition = rememberInfiniteTransition(label = "pulse")
    val alpha by transition.animateFloat(1f, 0.3f, infiniteRepeatable(tween(800), RepeatMode.Reverse), label = "alpha")
    Box(Modifier.size(8.dp).alpha(alpha).background(Color(0xFF2E7D32), CircleShape))
}

/** Call, map and WhatsApp of a pharmacy, each logged before its app is opened. */
internal object PharmacyActions {
    fun call(context: Context, analytics: PharmaGardeAnalytics, pharmacy: PharmacyInfo) {
        analytics.logPharmacyCallClicked(pharmacy.name)
        open(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:${pharmacy.phone.trim()}")))
    }

    fun map(context: Context, analytics: PharmaGardeAnalytics, pharmacy: PharmacyInfo) {
        analytics.logPharmacyMapClicked(pharmacy.name)
        val uri = pharmacy.googleMapsUrl.trim().ifEmpty { "geo:${pharmacy.lat},${pharmacy.lng}?q=${pharmacy.lat},${pharmacy.lng}" }
        open(context, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    fun whatsApp(context: Context, analytics: PharmaGardeAnalytics, pharmacy: PharmacyInfo) {
        analytics.logPharmacyWhatsAppClicked(pharmacy.name)
        open(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/${pharmacy.whatsapp.filter(Char::isDigit)}")))
    }

    fun hasMap(pharmacy: PharmacyInfo) = pharmacy.googleMapsUrl.isNotBlank() || pharmacy.lat != 0.0 || pharmacy.lng != 0.0

    // startActivity throws when no app can open the link; the card then stays as it is.
    private fun open(context: Context, intent: Intent) {
        runCatching { context.startActivity(intent) }
    }
}

/**
 * One pharmacy with its address and contact actions; a tap opens its details. header sits above the
 * name (labels, hours, the open-now row), leading before the text.
 */
@Composable
fun PharmacyCard(
    pharmacy: PharmacyInfo,
    cityName: String,
    highlighted: Boolean = false,
    leading: (@Composable () -> Unit)? = null,
    header: @Composable () -> Unit = {}
) {
    val context = LocalContext.current
    val analytics = LocalAnalytics.current
    var showDetails by remember { mutableStateOf(false) }
    Card(
        onClick = {
            analytics.logPharmacyDetailsOpened(pharmacy.name, cityName)
            showDetails = true
        },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (highlighted) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (leading != null) {
                Box(Modifier.size(56.dp)) { leading() }
                Spacer(Modifier.width(12.dp))
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                header()
                Text(pharmacy.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                if (pharmacy.address.isNotBlank()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CommonUIComposables.addressIcon()
                        Spacer(Modifier.width(4.dp))
                        Text(pharmacy.address, style = MaterialTheme.typography.bodyMedium)
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (pharmacy.phone.isNotBlank()) {
                        FilledTonalButton(onClick = { PharmacyActions.call(context, analytics, pharmacy) }) {
                            Icon(Icons.Default.Call, contentDescription = null, modifier = Modifier.size(18.dp))
                            Spacer(Modifier.width(4.dp))
                            Text("اتصال")
                        }
                    }
                    if (PharmacyActions.hasMap(pharmacy)) {
                        OutlinedButton(onClick = { PharmacyActions.map(context, analytics, pharmacy) }) {
                            Icon(Icons.Default.Map, contentDescription = null, modifier = Modifier.size(18.dp))
                            Spacer(Modifier.width(4.dp))
                            Text("الخريطة")
                        }
                    }
                }
                if (pharmacy.whatsapp.isNotBlank()) {
                    Button(
                        onClick = { PharmacyActions.whatsApp(context, analytics, pharmacy) },
                        modifier = Modifier.fillMaxWidth(),
                        content = CommonUIComposables.whatsAppButtonContent
                    )
                }
            }
        }
    }
    if (showDetails) {
        AlertDialog(
            onDismissRequest = { showDetails = false },
            title = { Text(pharmacy.name, fontWeight = FontWeight.Bold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("المدينة: $cityName")
                    if (pharmacy.address.isNotBlank()) Text("العنوان: ${pharmacy.address}")
                    if (pharmacy.phone.isNotBlank()) Text("الهاتف: ${pharmacy.phone}")
                    if (pharmacy.whatsapp.isNotBlank()) Text("واتساب: ${pharmacy.whatsapp}")
                }
            },
            confirmButton = { TextButton(onClick = { showDetails = false }) { Text("إغلاق") } }
        )
    }
}

/** The label and hours above a schedule card. */
@Composable
internal fun DutyLabel(label: String, hours: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
        Spacer(Modifier.width(8.dp))
        Text(hours, style = MaterialTheme.typography.bodySmall)
    }
}

/** A city's pharmacies directory, each card led by the screen's image. */
@Composable
internal fun PharmacyDirectory(pharmacies: List<PharmacyInfo>, cityName: String, image: @Composable () -> Unit) {
    val named = pharmacies.filter { it.name.isNotBlank() }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(named.size, contentType = ItemContentTypeLambda(DefaultItemKey, named)) { index -> PharmacyCard(named[index], cityName, leading = image) }
    }
}

/**
 * The duty roster of Tiznit or Guelmim: rows gets the day pharmacies and the night one (nameless
 * entries included), or emptyState stands alone when none has a name.
 */
@Composable
internal fun ManualDutyList(
    load: suspend CoroutineScope.() -> ManualDutyDto,
    emptyState: @Composable LazyItemScope.() -> Unit,
    rows: LazyListScope.(day: List<PharmacyInfo>, night: List<PharmacyInfo>) -> Unit
) {
    LoadingContent(load) { duty ->
        val day = duty.dayPharmacies.orEmpty().map { it.toPharmacyInfo() }
        val night = listOfNotNull(duty.nightPharmacy?.toPharmacyInfo())
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if ((day + night).none { it.name.isNotEmpty() }) item(content = emptyState) else rows(day, night)
        }
    }
}

/**
 * Runs load once, showing a progress indicator until it ends, then content with its result, or the
 * message of what it threw.
 */
@Composable
internal fun <T> LoadingContent(load: suspend CoroutineScope.() -> T, content: @Composable (T) -> Unit) {
    var result by remember { mutableStateOf<Result<T>?>(null) }
    LaunchedEffect(Unit) {
        result = try {
            Result.success(load())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    val current = result
    when {
        current == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        current.isFailure -> Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            Text(current.exceptionOrNull()?.message ?: "تعذر تحميل البيانات.", color = MaterialTheme.colorScheme.error)
        }
        else -> content(current.getOrThrow())
    }
}
