/*
 * Lists each effect parameter with its code, allowed range, default and display unit. Codes
 * restart at 0 for each effect, so a code means something only together with its effect.
 */
package com.dortazo.recorderapp.data.model

enum class DSPParamType(
    val type: Int,
    val minValue: Float,
    val maxValue: Float,
    val defaultValue: Float,
    val unit: String
) {
    // ECHO
    FMOD_DSP_ECHO_DELAY(0, 1f, 5000f, 500f, "ms"),
    FMOD_DSP_ECHO_FEEDBACK(1, 0f, 100f, 50f, "%"),
    FMOD_DSP_ECHO_DRYLEVEL(2, -80f, 10f, 0f, "dB"),
    FMOD_DSP_ECHO_WETLEVEL(3, -80f, 10f, 0f, "dB"),
    // PITCHSHIFT
    FMOD_DSP_PITCHSHIFT_PITCH(0, 0.5f, 2f, 1f, ""),
    // TREMOLO
    FMOD_DSP_TREMOLO_SKEW(0, -1f, 1f, 0f, "Linear"),
    // HIGHPASS
    FMOD_DSP_HIGHPASS_CUTOFF(0, 1f, 22000f, 5000f, "Hz"),
    // LOWPASS
    FMOD_DSP_LOWPASS_CUTOFF(0, 1f, 22000f, 5000f, "Hz")
}
