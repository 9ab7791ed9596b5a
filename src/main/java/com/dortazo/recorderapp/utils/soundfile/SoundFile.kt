/*
 * Only create makes an instance, and only after readFile has decoded the whole track, so
 * sampleRate, channels and samples are set before any write. Decoding collects PcmDecoder's output
 * in one byte stream that becomes a little-endian ShortBuffer at the end. Writing clamps times to
 * frame indexes and feeds slices of that buffer to an AAC encoder, whose output a MediaMuxer
 * stores.
 */
package com.dortazo.recorderapp.utils.soundfile

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

/**
 * A whole audio file decoded to 16-bit PCM, from which a time range can be written out again as
 * AAC in an .m4a file: the range itself (WriteFile) or the file without it (WriteCutFile).
 */
class SoundFile private constructor() {
    /**
     * Taken from the track format, then replaced by the decoder's output format when it reports
     * one, since the PCM follows the output layout.
     */
    private var sampleRate = 0
    private var channels = 0

    /**
     * Interleaved samples, channels per frame.
     */
    private var samples: ShortBuffer = ShortBuffer.allocate(0)

    /**
     * One frame is one sample of each channel: 88200 shorts of stereo are 44100 frames.
     */
    private val numFrames: Int
        get() = samples.limit() / channels

    interface ProgressListener {
        /**
         * fractionComplete runs from 0 to 1 while the file is decoded. Returning false stops it.
         */
        fun reportProgress(fractionComplete: Double): Boolean

        /**
         * Called once the whole file is decoded, just before create returns.
         */
        fun onFinished()
    }

    companion object {
        /**
         * Returns null, without calling onFinished, when the file is missing, has no audio track,
         * or the listener stopped the decoding.
         */
        fun create(path: String?, progressListener: ProgressListener): SoundFile? {
            // A null or missing path returns null before any extractor is opened.
            if (path == null || !File(path).exists()) return null
            val soundFile = SoundFile()
            if (!soundFile.readFile(path, progressListener)) return null
            progressListener.onFinished()
            return soundFile
        }

        private const val TIMEOUT_US = 10000L
    }

    private fun readFile(path: String, progressListener: ProgressListener): Boolean {
        val extractor = MediaExtractor()
        // The whole track is held in memory: 60 s of stereo at 44100 Hz is 10584000 bytes, copied
        // once more by toByteArray.
        val decodedPcm = ByteArrayOutputStream()
        try {
            extractor.setDataSource(path)
            val format = PcmDecoder.selectAudioTrack(extractor) ?: return false
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            val durationUs =
                if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
            val decoded = PcmDecoder.decode(extractor, format, object : PcmDecoder.Sink {
                override fun onInput(timeUs: Long) = progressListener.reportProgress(
                    if (durationUs > 0) minOf(1.0, timeUs.toDouble() / durationUs) else 0.0
                )

                override fun onOutputFormat(format: MediaFormat) {
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                }

                // The bytes must be copied now, because PcmDecoder releases the output buffer as
                // soon as onPcm returns.
                override fun onPcm(pcm: ByteBuffer) {
                    val chunk = ByteArray(pcm.remaining())
                    pcm.get(chunk)
                    decodedPcm.write(chunk)
                }
            })
            if (!decoded) return false
        } finally {
            extractor.release()
        }
        // An odd trailing byte, if any, is left out, since the short view covers whole pairs only.
        samples = ByteBuffer.wrap(decodedPcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        return true
    }

    /**
     * Writes the part from startTime to endTime (seconds) to outFile.
     */
    fun WriteFile(outFile: File?, startTime: Float, endTime: Float) {
        writeFrames(outFile!!, listOf(toFrame(startTime) to toFrame(endTime)))
    }

    /**
     * Writes the file without the part from startTime to endTime (seconds): 0 to startTime, then
     * endTime to duration.
     */
    fun WriteCutFile(outFile: File?, startTime: Float, endTime: Float, duration: Float) {
        // Example at 44100 Hz: cutting 2 s to 5 s of a 10 s file gives ranges 0..88200 and
        // 220500..441000.
        writeFrames(outFile!!, listOf(0 to toFrame(startTime), toFrame(endTime) to toFrame(duration)))
    }

    /**
     * Truncates toward zero and clamps, so negative times give frame 0 and times past the end give
     * numFrames.
     */
    private fun toFrame(seconds: Float): Int = (seconds * sampleRate).toInt().coerceIn(0, numFrames)

    /**
     * Encodes the given frame ranges [first, second) one after another as AAC into an MPEG-4 file.
     */
    private fun writeFrames(outFile: File, ranges: List<Pair<Int, Int>>) {
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels)
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels)
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec.start()
        // The finally below covers only the loop, so a muxer that fails to open must stop and
        // release the encoder here.
        val muxer = try {
            MediaMuxer(outFile.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: Throwable) {
            codec.stop()
            codec.release()
            throw e
        }
        var muxerTrack = -1
        val info = MediaCodec.BufferInfo()
        var rangeIndex = 0
        var position = ranges[0].first
        var framesQueued = 0L
        var inputDone = false
        try {
            while (true) {
                if (!inputDone) {
                    val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (inIndex >= 0) {
                        // Skips ranges already used up or empty: a cut starting at 0 has a first
                        // range of 0..0, so writing starts at the second range.
                        while (rangeIndex < ranges.size && position >= ranges[rangeIndex].second) {
                            rangeIndex++
                            if (rangeIndex < ranges.size) position = ranges[rangeIndex].first
                        }
                        // Times count the frames already queued, not source positions, so the
                        // output runs on without a gap where a range was cut: 88200 frames at
                        // 44100 Hz give 2000000 µs.
                        val presentationUs = framesQueued * 1000000L / sampleRate
                        if (rangeIndex >= ranges.size) {
                            codec.queueInputBuffer(inIndex, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            val input = codec.getInputBuffer(inIndex)!!
                            input.clear()
                            input.order(ByteOrder.LITTLE_ENDIAN)
                            // Takes as many whole frames as fit in the buffer, capped by what is
                            // left of the range: an 8192-byte buffer holds 2048 stereo frames.
                            val frames = minOf(input.remaining() / (2 * channels), ranges[rangeIndex].second - position)
                            // The duplicate shares content but has its own position and limit, so
                            // samples itself is never moved.
                            val part = samples.duplicate()
                            part.position(position * channels)
                            part.limit((position + frames) * channels)
                            input.asShortBuffer().put(part)
                            // asShortBuffer leaves input's position at 0, so the size is given in
                            // bytes here.
                            codec.queueInputBuffer(inIndex, 0, frames * 2 * channels, presentationUs, 0)
                            position += frames
                            framesQueued += frames
                        }
                    }
                }
                val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Adds the track and starts the muxer once, when the encoder reports its
                    // output format; until then muxerTrack is -1 and the check below writes
                    // nothing.
                    muxerTrack = muxer.addTrack(codec.outputFormat)
                    muxer.start()
                } else if (outIndex >= 0) {
                    val out = codec.getOutputBuffer(outIndex)!!
                    // The codec-config buffer is not written as a sample; its data reaches the
                    // muxer through the format given to addTrack.
                    if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                    if (info.size > 0 && muxerTrack >= 0) {
                        out.position(info.offset)
                        out.limit(info.offset + info.size)
                        muxer.writeSampleData(muxerTrack, out, info)
                    }
                    codec.releaseOutputBuffer(outIndex, false)
                    // The loop ends only when the encoder returns the end-of-stream flag queued
                    // above.
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
        } finally {
            codec.stop()
            codec.release()
            // Stops the muxer only if it was started, since stopping an unstarted muxer throws.
            if (muxerTrack >= 0) muxer.stop()
            muxer.release()
        }
    }
}
