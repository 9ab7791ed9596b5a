package com.dortazo.recorderapp.ui.view.waveview;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * An audio file decoded with MediaExtractor and MediaCodec into one gain per frame of
 * SAMPLES_PER_FRAME samples (the root mean square of the channels' average), for the wave views.
 */
public class SimpleSoundFile {
    private static final int SAMPLES_PER_FRAME = 1024;
    private static final long TIMEOUT_US = 10000;

    private int numFrames = 0;
    private int[] frameGains = new int[0];

    public interface ProgressListener {
        /**
         * The fraction runs from 0 to 1. Returning false stops the decoding.
         */
        boolean reportProgress(double fraction);

        void onFinished();
    }

    public static class InvalidInputException extends Exception {
        public InvalidInputException(String message) {
            super(message);
        }
    }

    private SimpleSoundFile() {
    }

    /**
     * Checks that the file holds an audio track. With loadVisual the track is decoded into frame
     * gains; without it the frames stay empty and the caller draws the waveform another way.
     * onFinished is called at the end. Returns null, without onFinished, when the listener stops
     * the decoding.
     */
    public static SimpleSoundFile create(Context context, String path, boolean loadVisual,
                                         ProgressListener listener)
            throws IOException, InvalidInputException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(context, Uri.fromFile(file), null);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    break;
                }
            }
            if (format == null) {
                throw new InvalidInputException("No audio track in " + path);
            }
            SimpleSoundFile soundFile = new SimpleSoundFile();
            if (loadVisual && !soundFile.decode(extractor, format, listener)) {
                return null;
            }
            listener.onFinished();
            return soundFile;
        } finally {
            extractor.release();
        }
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    private boolean decode(MediaExtractor extractor, MediaFormat format, ProgressListener listener)
            throws IOException {
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION)
                ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        int[] gains = new int[64];
        int count = 0;
        long sumSquares = 0;
        int samplesInFrame = 0;
        try {
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(inIndex), 0);
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long timeUs = extractor.getSampleTime();
                            codec.queueInputBuffer(inIndex, 0, size, timeUs, 0);
                            extractor.advance();
                            double fraction = durationUs > 0 ? Math.min(1.0, (double) timeUs / durationUs) : 0;
                            if (!listener.reportProgress(fraction)) {
                                return false;
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (outIndex >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(outIndex);
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    ShortBuffer samples = output.slice().order(ByteOrder.nativeOrder()).asShortBuffer();
                    while (samples.remaining() >= channels) {
                        int sum = 0;
                        for (int c = 0; c < channels; c++) {
                            sum += samples.get();
                        }
                        long sample = sum / channels;
                        sumSquares += sample * sample;
                        if (++samplesInFrame == SAMPLES_PER_FRAME) {
                            if (count == gains.length) {
                                gains = Arrays.copyOf(gains, count * 2);
                            }
                            gains[count++] = (int) Math.sqrt((double) sumSquares / samplesInFrame);
                            sumSquares = 0;
                            samplesInFrame = 0;
                        }
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
        } finally {
            codec.release();
        }
        if (samplesInFrame > 0) {
            if (count == gains.length) {
                gains = Arrays.copyOf(gains, count + 1);
            }
            gains[count++] = (int) Math.sqrt((double) sumSquares / samplesInFrame);
        }
        numFrames = count;
        frameGains = Arrays.copyOf(gains, count);
        listener.reportProgress(1.0);
        return true;
    }
}
