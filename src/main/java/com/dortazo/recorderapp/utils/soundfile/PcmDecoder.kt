package com.dortazo.recorderapp.utils.soundfile

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.nio.ByteBuffer

/**
 * The decoding loop that SoundFile, SimpleSoundFile and AudioDecoder share: the selected track of
 * an extractor through a MediaCodec decoder, each output buffer of 16-bit PCM handed to a [Sink].
 */
object PcmDecoder {
    private const val TIMEOUT_US = 10000L

    interface Sink {
        /** Asked before each step; false stops the decoding. */
        fun proceed(): Boolean = true

        /** The time of each compressed sample queued; false stops the decoding. */
        fun onInput(timeUs: Long): Boolean

        /** The decoder's output format, once it is known. */
        fun onOutputFormat(format: MediaFormat) {}

        /** One buffer of PCM, between its position and limit. */
        fun onPcm(pcm: ByteBuffer)
    }

    /** Selects the extractor's first audio track and returns its format, or null if it has none. */
    fun selectAudioTrack(extractor: MediaExtractor): MediaFormat? {
        val track = (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        } ?: return null
        extractor.selectTrack(track)
        return extractor.getTrackFormat(track)
    }

    /** Decodes to the end of the stream. Returns false when the sink stopped it. */
    fun decode(extractor: MediaExtractor, format: MediaFormat, sink: Sink): Boolean {
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        try {
            codec.configure(format, null, null, 0)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            while (sink.proceed()) {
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
                            if (!sink.onInput(time)) return false
                        }
                    }
                }
                val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    sink.onOutputFormat(codec.outputFormat)
                } else if (outIndex >= 0) {
                    val out = codec.getOutputBuffer(outIndex)!!
                    out.position(info.offset)
                    out.limit(info.offset + info.size)
                    sink.onPcm(out)
                    codec.releaseOutputBuffer(outIndex, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return true
                }
            }
            return false
        } finally {
            codec.release()
        }
    }
}
