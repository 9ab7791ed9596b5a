// Stand-in for sherpa-onnx's Kotlin TTS API (com.k2fsa.sherpa.onnx, a speech engine): the members the app calls.
// No neural model runs. OfflineTts fails, as the real engine does, when the model file is missing; it then speaks
// each word of the text as a short tone whose pitch depends on the speaker id, and save() writes 16-bit mono WAV.
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

/** Of the settings given to getOfflineTtsConfig, the stand-in keeps the model path only. */
class OfflineTtsConfig(val model: String)

fun getOfflineTtsConfig(
    modelDir: String,
    modelName: String,
    acousticModelName: String,
    vocoder: String,
    voices: String,
    lexicon: String,
    dataDir: String,
    dictDir: String,
    ruleFsts: String,
    ruleFars: String,
    numThreads: Int? = null
): OfflineTtsConfig = OfflineTtsConfig("$modelDir/$modelName")

class OfflineTts(assetManager: AssetManager? = null, config: OfflineTtsConfig) {

    init {
        val found = if (assetManager != null) {
            runCatching { assetManager.open(config.model).close() }.isSuccess
        } else {
            File(config.model).isFile
        }
        require(found) { "Failed to create OfflineTts: model ${config.model} does not exist" }
    }

    fun generateWithCallback(
        text: String,
        sid: Int = 0,
        speed: Float = 1.0f,
        callback: (samples: FloatArray) -> Int
    ): GeneratedAudio {
        val samples = ArrayList<Float>()
        for (word in text.split(Regex("\\s+")).filter { it.isNotEmpty() }) {
            val n = (SAMPLE_RATE * (0.1f + 0.04f * minOf(word.length, 10)) / speed).toInt()
            val frequency = 140f + 30f * sid + 8f * (word.length % 5)
            for (i in 0 until n) {
                samples.add((0.3 * sin(PI * i / n) * sin(2 * PI * frequency * i / SAMPLE_RATE)).toFloat())
            }
            repeat((SAMPLE_RATE * 0.05f / speed).toInt()) { samples.add(0f) }
        }
        val audio = GeneratedAudio(samples.toFloatArray(), SAMPLE_RATE)
        callback(audio.samples)
        return audio
    }

    private companion object {
        const val SAMPLE_RATE = 22050
    }
}

class GeneratedAudio(val samples: FloatArray, val sampleRate: Int) {

    fun save(filename: String): Boolean {
        val wav = ByteBuffer.allocate(44 + samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + samples.size * 2).put("WAVE".toByteArray())
        wav.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(sampleRate).putInt(sampleRate * 2).putShort(2).putShort(16)
        wav.put("data".toByteArray()).putInt(samples.size * 2)
        for (sample in samples) wav.putShort((sample.coerceIn(-1f, 1f) * 32767).toInt().toShort())
        return try {
            File(filename).writeBytes(wav.array())
            true
        } catch (e: IOException) {
            false
        }
    }
}
