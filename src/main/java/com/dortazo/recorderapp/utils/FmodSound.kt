/*
 * Wraps two native libraries to play audio, measure its length and save it with a list of
 * DSPEffect entries and a speed factor. Each public function forwards to an external function,
 * always passing an empty sound path. The coroutine wrappers run the blocking native call off the
 * main thread and deliver its result on Dispatchers.Main. Saving reports through an
 * OnSaveSoundListener handed to native code, while playback returns an Int that the suspend
 * wrapper treats as failure only when it is -1.
 */
package com.dortazo.recorderapp.utils

import com.dortazo.recorderapp.data.model.DSPEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FmodSound {
    /**
     * Both libraries load once, on first access to the object, before any external function can
     * run; if one is missing, that first access fails.
     */
    init {
        System.loadLibrary("fmod")
        System.loadLibrary("base-clean")
    }

    private external fun playFmodSound(
        audioPath: String,
        soundPath: String,
        effects: List<DSPEffect>,
        speed: Float,
        from: Int,
        to: Int
    ): Int

    private external fun saveFmodSound(
        audioPath: String,
        soundPath: String,
        originalOutputPath: String,
        outputEffectPath: String,
        listener: OnSaveSoundListener,
        effects: List<DSPEffect>,
        speed: Float,
        from: Int,
        to: Int
    )

    external fun getVoiceLen(audioPath: String): Int

    external fun stop()

    fun playSound(
        audioPath: String,
        effects: List<DSPEffect>,
        speed: Float,
        from: Int,
        to: Int
    ): Int {
        // Blocking native call on the caller's thread; the suspend overload below wraps it on
        // Dispatchers.Default.
        return playFmodSound(audioPath, "", effects, speed, from, to)
    }

    fun getVoiceLength(audioPath: String, onComplete: (Int) -> Unit) {
        // GlobalScope ties this work to no caller's lifetime, so it is not cancelled with the
        // caller; onComplete still receives the length on the main thread.
        GlobalScope.launch(Dispatchers.Default) {
            val len = getVoiceLen(audioPath)
            withContext(Dispatchers.Main) {
                onComplete(len)
            }
        }
    }

    fun saveSound(
        audioPath: String,
        originalOutputPath: String,
        outputEffectPath: String,
        listener: OnSaveSoundListener,
        effects: List<DSPEffect>,
        speed: Float,
        from: Int,
        to: Int
    ) {
        saveFmodSound(audioPath, "", originalOutputPath, outputEffectPath, listener, effects, speed, from, to)
    }

    /**
     * Appends typeOutput to both output paths, so "rec" becomes "rec.m4a", and saves with from 0
     * and to -1 in a new IO scope; it returns before saving ends, so results arrive only through
     * listener.
     */
    fun saveSound(
        audioPath: String,
        originalOutputPath: String,
        outputEffectPath: String,
        listener: OnSaveSoundListener,
        effects: List<DSPEffect>,
        speed: Float,
        typeOutput: String = ".m4a"
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Resolves to the overload above because from and to are passed explicitly.
            saveSound(
                audioPath,
                originalOutputPath + typeOutput,
                outputEffectPath + typeOutput,
                listener,
                effects,
                speed,
                0,
                -1
            )
        }
    }

    suspend fun playSound(
        audioPath: String,
        effects: List<DSPEffect>,
        speed: Float,
        from: Int,
        to: Int,
        onFailed: (Int) -> Unit,
        onComplete: (Int) -> Unit
    ) {
        withContext(Dispatchers.Default) {
            val waiting = playSound(audioPath, effects, speed, from, to)
            // Only -1 goes to onFailed; any other value, including other negatives, goes to
            // onComplete.
            if (waiting == -1) {
                withContext(Dispatchers.Main) {
                    onFailed(waiting)
                }
            } else {
                withContext(Dispatchers.Main) {
                    onComplete(waiting)
                }
            }
        }
    }
}
