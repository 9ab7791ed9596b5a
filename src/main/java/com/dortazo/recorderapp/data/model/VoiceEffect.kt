/*
 * Voice effect description: title resource, list of DSP effects, image URL, playback speed and a
 * mutable reward flag.
 */
package com.dortazo.recorderapp.data.model

data class VoiceEffect(
    val titleResId: Int,
    val params: List<DSPEffect>,
    val imageUrl: String,
    val speed: Float = 1f,
    val title: String = "",
    var isReward: Boolean = false,
)
