package com.galvenix.pharmacyapp.ui.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt

/**
 * Holds single shared instances of the dialog's two button label lambdas, so they are created once
 * and reused on every recomposition.
 */
internal object ComposableSingletons {
    object AppUpdateDialogKt {
        /**
         * The fixed key passed below identifies this lambda's group, so the composer can match it
         * across recompositions.
         */
        internal var `lambda$-263328548`: Function3<RowScope, Composer, Int, Unit> =
            ComposableLambdaKt.composableLambdaInstance(
                -263328548,
                false,
                { row: RowScope, composer: Composer, changed: Int ->
                    var changed = changed
                    // Records source position metadata for tooling only. It has no effect on what
                    // is drawn.
                    ComposerKt.sourceInformation(composer, "C130@5569L14:AppUpdateDialog.kt#dqotsk")
                    // Bits 0 and 4 of changed decide the path. If bit 4 is set and bit 0 is clear
                    // (changed and 17 == 16), the lambda's inputs are unchanged and the body may
                    // be skipped.
                    if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                        // The trace calls run only while a trace is active, and each start below
                        // is paired with the end call after the Text.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(
                                -263328548,
                                changed,
                                -1,
                                "com.galvenix.pharmacyapp.ui.update.ComposableSingletons\$AppUpdateDialogKt.lambda\$-263328548.<anonymous> (AppUpdateDialog.kt:130)"
                            )
                        }
                        // The label is a constant and all other arguments are left at their
                        // defaults. The trailing mask 131070 marks every parameter except the text
                        // as defaulted.
                        TextKt.Text(
                            "لاحقاً",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            6,
                            0,
                            131070
                        )
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                        }
                    } else {
                        // On the skip path, nothing is emitted and the previous output of this
                        // group is kept.
                        composer.skipToGroupEnd()
                    }
                    Unit
                })

        internal var `lambda$-976215034`: Function3<RowScope, Composer, Int, Unit> =
            ComposableLambdaKt.composableLambdaInstance(
                -976215034,
                false,
                { row: RowScope, composer: Composer, changed: Int ->
                    var changed = changed
                    ComposerKt.sourceInformation(composer, "C124@5371L18:AppUpdateDialog.kt#dqotsk")
                    // Uses the same skip rule as the other button label lambda.
                    if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(
                                -976215034,
                                changed,
                                -1,
                                "com.galvenix.pharmacyapp.ui.update.ComposableSingletons\$AppUpdateDialogKt.lambda\$-976215034.<anonymous> (AppUpdateDialog.kt:124)"
                            )
                        }
                        // Draws the constant label for the confirm button and leaves all other
                        // arguments at their defaults.
                        TextKt.Text(
                            "تحديث الآن",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            6,
                            0,
                            131070
                        )
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                        }
                    } else {
                        composer.skipToGroupEnd()
                    }
                    Unit
                })
    }
}
