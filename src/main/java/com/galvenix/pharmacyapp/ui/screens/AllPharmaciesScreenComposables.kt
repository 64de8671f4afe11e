/*
 * Holds one composable lambda that loads a remote image with Coil's AsyncImage. The image is
 * scaled with ContentScale.Fit inside 8 dp of padding.
 */
package com.galvenix.pharmacyapp.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

internal object AllPharmaciesScreenComposables {

    /**
     * Kept as a value rather than a function so callers can pass it straight into a composable
     * slot. Its content description is null, so accessibility services treat the image as
     * decorative.
     */
    internal val allPharmaciesImageLambda: @Composable () -> Unit = {
        AsyncImage(
            model = "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEgwyEnov_W9LZ8hyU9OtSxoRoDyxT0O2XEBSdtWU1eH11ChH-D79DNwuFtUoSSVFr5aSyDix79lxR9JfHYyNlhocPlIHCtsB20LZPPcOkxYkjM3cf5th75dEyTY2ebRYLMPmddBIugr_Pbz7uLykCLP1zb3feE3dsfz8Cmr9RDOv3DGx4V2LY6xDRFx-qE/s1600/vecteezy_high-quality-3d-cross-icon-for-hospital-and-clinical-branding_75898559.png",
            contentDescription = null,
            modifier = Modifier.padding(8.dp),
            contentScale = ContentScale.Fit
        )
    }
}
