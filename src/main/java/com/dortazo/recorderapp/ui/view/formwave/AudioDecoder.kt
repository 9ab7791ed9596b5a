/*
 * Runs the file through PcmDecoder on the calling thread and reports to the listener in order. It
 * first calls onStartProcessing with the track's duration, channel count and rate, then
 * onProcessingProgress each time the whole percentage changes. It ends with onFinishProcessing and
 * the peaks, onProcessingCancel once isCanceled stopped the decoding, or onError for an exception
 * thrown on the way. The extractor is released in every case.
 */
package com.dortazo.recorderapp.ui.view.formwave

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import com.dortazo.recorderapp.utils.soundfile.PcmDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Decodes an audio file to an amplitude curve for SimpleWaveformView: about POINTS values, each
 * the loudest 16-bit sample (0..32767) of its stretch of the file.
 */
object AudioDecoder {
    private const val POINTS = 1000

    fun decode(context: Context, path: String, listener: AudioDecodingListener) {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(path)
            val format = PcmDecoder.selectAudioTrack(extractor)
                ?: throw IllegalArgumentException("No audio track in $path")
            val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            val channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            val durationUs =
                if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
            listener.onStartProcessing(durationUs, channels, sampleRate)

            // Samples (all channels) that go into one value; 20 ms worth when the length is unknown.
            val totalSamples = durationUs * sampleRate / 1000000L * channels
            // Example: 10 s of stereo at 44100 Hz gives 882000 samples and 882 per value; channels
            // are interleaved, so each value mixes both.
            val samplesPerPoint =
                if (totalSamples > 0) maxOf(1L, totalSamples / POINTS) else (sampleRate / 50L * channels)
            val points = ArrayList<Int>()
            var peak = 0
            var inPoint = 0L
            var lastPercent = -1

            val decoded = PcmDecoder.decode(extractor, format, object : PcmDecoder.Sink {
                override fun proceed() = !listener.isCanceled()

                override fun onInput(timeUs: Long): Boolean {
                    // Progress comes from the time of each compressed sample queued, clamped to
                    // 0..100, and stays 0 when the duration is unknown.
                    val percent = if (durationUs > 0) (timeUs * 100 / durationUs).toInt().coerceIn(0, 100) else 0
                    if (percent != lastPercent) {
                        lastPercent = percent
                        listener.onProcessingProgress(percent)
                    }
                    return true
                }

                override fun onPcm(pcm: ByteBuffer) {
                    val samples = pcm.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    while (samples.hasRemaining()) {
                        peak = maxOf(peak, abs(samples.get().toInt()))
                        inPoint++
                        if (inPoint == samplesPerPoint) {
                            // The clamp matters for -32768, whose absolute value 32768 would pass
                            // the top of the 0..32767 range.
                            points.add(minOf(peak, Short.MAX_VALUE.toInt()))
                            peak = 0
                            inPoint = 0
                        }
                    }
                }
            })
            if (!decoded) {
                listener.onProcessingCancel()
                return
            }
            // A part-filled last stretch still yields a value, so the tail of the file is not
            // dropped.
            if (inPoint > 0) points.add(minOf(peak, Short.MAX_VALUE.toInt()))
            listener.onFinishProcessing(points.toIntArray(), durationUs)
        } catch (e: Exception) {
            listener.onError(e)
        } finally {
            extractor.release()
        }
    }
}
