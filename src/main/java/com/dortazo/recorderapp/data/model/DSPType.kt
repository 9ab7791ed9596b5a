/*
 * Gives each audio effect kind a sequential integer code starting at zero.
 */
package com.dortazo.recorderapp.data.model

enum class DSPType(val type: Int) {
    FMOD_DSP_TYPE_ECHO(0),
    FMOD_DSP_TYPE_PITCHSHIFT(1),
    FMOD_DSP_TYPE_TREMOLO(2),
    FMOD_DSP_TYPE_HIGHPASS(3),
    FMOD_DSP_TYPE_FLANGE(4),
    FMOD_DSP_TYPE_LOWPASS(5)
}
