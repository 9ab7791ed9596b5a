/*
 * Runs one of five UI handlers picked by kind, casting target and argument to the types that
 * handler takes, so one Runnable class can be posted for several screens. Kinds 0 to 3 each pick
 * one handler, and any other value goes to PlayFileLoader.showWaveformData. Objects of the wrong
 * type for the kind throw ClassCastException when run.
 */
package com.dortazo.recorderapp.ui.activity

import com.dortazo.recorderapp.data.model.RecordingAmplitude
import com.dortazo.recorderapp.ui.adapter.PopupTagAdapter
import kotlin.jvm.internal.Ref

class DispatchRunnable(
    val target: Any?,
    val argument: Any?,
    val kind: Int
    ) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                PopupTagNotifier.notifyTagAdapter(target as PopupTagAdapter, argument as Ref.ObjectRef<*>)
            }
            1 -> {
                CutAudioFileLoader.applyWaveform(target as CutAudioActivity, argument as IntArray)
            }
            2 -> {
                // For kind 2 the roles are reversed: target carries the list and argument carries
                // the activity.
                LanguageActivity.loadNativeOb3Ads(target as List<*>, argument as LanguageActivity)
            }
            3 -> {
                MainActivity.updateAmplitude(target as MainActivity, argument as RecordingAmplitude)
            }
            else -> {
                PlayFileLoader.showWaveformData(target as PlayActivity, argument as IntArray)
            }
        }
    }
}
