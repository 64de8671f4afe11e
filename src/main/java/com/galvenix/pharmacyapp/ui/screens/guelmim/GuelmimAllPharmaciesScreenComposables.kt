package com.galvenix.pharmacyapp.ui.screens.guelmim

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * Each lambda here is built once and reused, so recomposition sees the same instance.
 */
internal object GuelmimAllPharmaciesScreenComposables {

  // Pharmacy cross icon shown by the Guelmim pharmacies list
  internal val allPharmaciesImageLambda: @Composable () -> Unit = @Composable {
      // The icon is loaded over the network, so it stays empty while offline. A null
      // contentDescription leaves it out of accessibility services.
      AsyncImage(
        model = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEgwyEnov_W9LZ8hyU9OtSxoRoDyxT0O2XEBSdtWU1eH11ChH-D79DNwuFtUoSSVFr5aSyDix79lxR9JfHYyNlhocPlIHCtsB20LZPPcOkxYkjM3cf5th75dEyTY2ebRYLMPmddBIugr_Pbz7uLykCLP1zb3feE3dsfz8Cmr9RDOv3DGx4V2LY6xDRFx-qE/s1600/vecteezy_high-quality-3d-cross-icon-for-hospital-and-clinical-branding_75898559.png",
        contentDescription = null,
        modifier = Modifier.padding(8.dp),
        contentScale = ContentScale.Fit
      )
    }
}
