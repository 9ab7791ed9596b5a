/*
 * Pairs a type string with a list of unit strings.
 */
package com.dortazo.recorderapp.ads

import androidx.annotation.Keep

@Keep
data class WaterfallAdConfig(
    val type: String,
    val units: List<String>
)
