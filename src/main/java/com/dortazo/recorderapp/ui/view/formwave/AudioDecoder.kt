package com.dortazo.recorderapp.ui.view.formwave

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Decodes an audio file to an amplitude curve for SimpleWaveformView: about POINTS values, each
 * the loudest 16-bit sample (0..32767) of its stretch of the file.
 */
object AudioDecoder {
    private const val POINTS = 1000
    private const val TIMEOUT_US = 10000L

    fun decode(context: Context, path: String, listener: AudioDecodingListener) {
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null
        try {
            extractor.setDataSource(path)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: throw IllegalArgumentException("No audio track in $path")
            extractor.selectTrack(track)
            val format = extractor.getTrackFormat(track)
            val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            val channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            val durationUs =
                if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
            listener.onStartProcessing(durationUs, channels, sampleRate)

            // Samples (all channels) that go into one value; 20 ms worth when the length is unknown.
            val totalSamples = durationUs * sampleRate / 1000000L * channels
            val samplesPerPoint =
                if (totalSamples > 0) maxOf(1L, totalSamples / POINTS) else (sampleRate / 50L * channels)
            val points = ArrayList<Int>()
            var peak = 0
            var inPoint = 0L
            var lastPercent = -1

            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            codec.configure(format, null, null, 0)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            while (true) {
                if (listener.isCanceled()) {
                    listener.onProcessingCancel()
                    return
                }
                if (!inputDone) {
                    val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (inIndex >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(inIndex)!!, 0)
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            val time = extractor.sampleTime
                            codec.queueInputBuffer(inIndex, 0, size, time, 0)
                            extractor.advance()
                            val percent = if (durationUs > 0) (time * 100 / durationUs).toInt().coerceIn(0, 100) else 0
                            if (percent != lastPercent) {
                                lastPercent = percent
                                listener.onProcessingProgress(percent)
                            }
                        }
                    }
                }
                val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                if (outIndex >= 0) {
                    val out = codec.getOutputBuffer(outIndex)!!
                    out.position(info.offset)
                    out.limit(info.offset + info.size)
                    val pcm = out.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    while (pcm.hasRemaining()) {
                        peak = maxOf(peak, abs(pcm.get().toInt()))
                        inPoint++
                        if (inPoint == samplesPerPoint) {
                            points.add(minOf(peak, Short.MAX_VALUE.toInt()))
                            peak = 0
                            inPoint = 0
                        }
                    }
                    codec.releaseOutputBuffer(outIndex, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            if (inPoint > 0) points.add(minOf(peak, Short.MAX_VALUE.toInt()))
            listener.onFinishProcessing(points.toIntArray(), durationUs)
        } catch (e: Exception) {
            listener.onError(e)
        } finally {
            codec?.release()
            extractor.release()
        }
    }
}
