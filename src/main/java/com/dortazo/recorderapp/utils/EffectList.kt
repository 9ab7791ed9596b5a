/*
 * Holds two fixed catalogues of voice effects that are built when the object is first used. In the
 * first list, most entries carry a chain of DSP stages (echo, pitch shift, flange, lowpass) with
 * parameter values. In the second list, every entry has an empty chain, so entries differ only by
 * key string, optional speed and reward flag. The private fields are shorthands for enum entries;
 * their `.type` values, not the entries themselves, go into each DSPEffect and DSPParam. Both
 * lists are public mutable ArrayLists, so code that adds, removes or reorders entries changes what
 * every later reader sees.
 */
package com.dortazo.recorderapp.utils

import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.model.DSPEffect
import com.dortazo.recorderapp.data.model.DSPParam
import com.dortazo.recorderapp.data.model.DSPParamType
import com.dortazo.recorderapp.data.model.DSPType
import com.dortazo.recorderapp.data.model.VoiceEffect

object EffectList {
    /**
     * Robot and alien both use the echo stage. Telephone instead chains a flange stage built with
     * no parameter array and a lowpass stage whose only parameter is a cutoff of 1980. It refers
     * to those enum entries directly rather than through an alias, so changing these aliases does
     * not affect telephone.
     */
    private val echo = DSPType.FMOD_DSP_TYPE_ECHO
    /**
     * Robot and alien each set all four echo parameters in the same order: delay, feedback, dry
     * level, wet level. Robot uses 50, 50, -35, -80 and alien uses 100, 15, 10, 10. Robot's low
     * wet level against a higher dry level contrasts with alien's equal dry and wet levels.
     */
    private val echoDelay = DSPParamType.FMOD_DSP_ECHO_DELAY
    private val echoFeedback = DSPParamType.FMOD_DSP_ECHO_FEEDBACK
    private val echoDryLevel = DSPParamType.FMOD_DSP_ECHO_DRYLEVEL
    private val echoWetLevel = DSPParamType.FMOD_DSP_ECHO_WETLEVEL
    private val pitchShift = DSPType.FMOD_DSP_TYPE_PITCHSHIFT
    /**
     * This is the only parameter of every pitch-shift stage. Across entries the values run from
     * 0.5 (male) up to 2.0 (helium), with bee at 1.1, chipmunk 1.2, duck 1.4, female 1.5 and baby
     * 1.7. Bee, chipmunk and duck also set a speed, so their sound combines the pitch shift with a
     * speed change.
     */
    private val pitchShiftPitch = DSPParamType.FMOD_DSP_PITCHSHIFT_PITCH
 /**
  * Each entry pairs a label, a chain of DSP stages and a key string. "Original", "faster" and
  * "slower" have no DSP stages, so anything they change comes only from their speed.
  */
 val effects: ArrayList<VoiceEffect> = arrayListOf(
        VoiceEffect(
            R.string.original,
            emptyList(),
            "effect_original"
        ),
        VoiceEffect(
            R.string.robot,
            listOf(
                DSPEffect(
                    echo.type, arrayOf(
                        DSPParam(echoDelay.type, 50f),
                        DSPParam(echoFeedback.type, 50f),
                        DSPParam(echoDryLevel.type, -35f),
                        DSPParam(echoWetLevel.type, -80f)
                    )
                )
            ),
            "effect_robot", speed = 0.8f, isReward = true
        ),
        VoiceEffect(
            R.string.alien,
            listOf(
                DSPEffect(
                    echo.type, arrayOf(
                        DSPParam(echoDelay.type, 100f),
                        DSPParam(echoFeedback.type, 15f),
                        DSPParam(echoDryLevel.type, 10f),
                        DSPParam(echoWetLevel.type, 10f)
                    )
                )
            ),
            "effect_alien", speed = 0.9f, isReward = true
        ),
        VoiceEffect(
            R.string.bee,
            listOf(
                DSPEffect(
                    pitchShift.type, arrayOf(
                        DSPParam(pitchShiftPitch.type, 1.1f),
                    )
                )
            ),
            "effect_bee", speed = 3f, isReward = false
        ),
        VoiceEffect(
            R.string.baby,
            listOf(
                DSPEffect(
                    pitchShift.type, arrayOf(
                        DSPParam(pitchShiftPitch.type, 1.7f),
                    )
                )
            ),
            "effect_baby", isReward = true
        ),
        VoiceEffect(
            R.string.female,
            listOf(
                DSPEffect(
                    pitchShift.type, arrayOf(
                        DSPParam(pitchShiftPitch.type, 1.5f),
                    )
                )
            ),
            "effect_female", isReward = true
        ),
        VoiceEffect(
            R.string.male,
            listOf(
                DSPEffect(
                    pitchShift.type, arrayOf(
                        DSPParam(pitchShiftPitch.type, 0.5f),
                    )
                )
            ),
            "effect_male", isReward = false
        ),
        VoiceEffect(
            R.string.chipmunk,
            listOf(
                DSPEffect(
                    pitchShift.type, arrayOf(
                        DSPParam(pitchShiftPitch.type, 1.2f),
                    )
                )
            ),
            "effect_chipmunk", speed = 1.75f,
            isReward = true
        ),
        VoiceEffect(
            R.string.telephone,
            listOf(
                DSPEffect(
                    DSPType.FMOD_DSP_TYPE_FLANGE.type
                ),
                DSPEffect(
                    DSPType.FMOD_DSP_TYPE_LOWPASS.type,
                    arrayOf(
                        DSPParam(
                            DSPParamType.FMOD_DSP_LOWPASS_CUTOFF.type,
                            1980f
                        )
                    )
                )
            ),
            "effect_telephone", isReward = false
        ),
        VoiceEffect(
            R.string.faster,
            emptyList(),
            "effect_faster",
            speed = 1.4f,
            isReward = true
        ),
        VoiceEffect(
            R.string.slower,
            emptyList(),
            "effect_slower",
            speed = 0.8f,
            isReward = true
        ),
        VoiceEffect(
            R.string.duck,
            listOf(
                DSPEffect(
                    pitchShift.type, arrayOf(
                        DSPParam(pitchShiftPitch.type, 1.4f),
                    )
                )
            ),
            "effect_duck",
            speed = 1.2f, isReward = true
        ),
        VoiceEffect(
            R.string.helium,
            listOf(
                DSPEffect(
                    pitchShift.type, arrayOf(
                        DSPParam(pitchShiftPitch.type, 2.0f),
                    )
                )
            ),
            "effect_helium",
            isReward = true
        )
    )


    /**
     * The label resources are mostly those of `effects`, but bee comes after male and telephone
     * after duck, and there is no helium entry: 12 entries against 13. Because of this, positions
     * do not line up between the lists; for example, index 3 here is baby while in `effects` it is
     * bee. Every entry except original sets isReward to true. Where speeds are set, they match the
     * same label in `effects`: robot 0.8, alien 0.9, bee 3, chipmunk 1.75, duck 1.2, faster 1.4,
     * slower 0.8.
     */
    val effectsAI: ArrayList<VoiceEffect> = arrayListOf(
        VoiceEffect(
            R.string.original,
            emptyList(),
            "effect_original"
        ),
        VoiceEffect(
            R.string.robot,
            emptyList(),
            "effect_ronaldo", speed = 0.8f, isReward = true
        ),
        VoiceEffect(
            R.string.alien,
            emptyList(),
            "effect_messi", speed = 0.9f, isReward = true
        ),
        VoiceEffect(
            R.string.baby,
            emptyList(),
            "effect_trumb", isReward = true
        ),
        VoiceEffect(
            R.string.female,
            emptyList(),
            "effect_taylor", isReward = true
        ),
        VoiceEffect(
            R.string.male,
            emptyList(),
            "effect_mush", isReward = true
        ),
        VoiceEffect(
            R.string.bee,
            emptyList(),
            "effect_been", speed = 3f, isReward = true
        ),
        VoiceEffect(
            R.string.chipmunk,
            emptyList(), "effect_donal", speed = 1.75f,
            isReward = true
        ),
        VoiceEffect(
            R.string.duck,
            emptyList(), "effect_mickey",
            speed = 1.2f, isReward = true
        ),
        VoiceEffect(
            R.string.telephone,
            emptyList(),
            "effect_doraemon",
            isReward = true
        ),
        VoiceEffect(
            R.string.faster,
            emptyList(),
            "effect_sonic",
            speed = 1.4f,
            isReward = true
        ),
        VoiceEffect(
            R.string.slower,
            emptyList(),
            "effect_poor",
            speed = 0.8f,
            isReward = true
        )
    )
}
