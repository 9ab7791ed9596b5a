package com.dortazo.recorderapp.ui.view.waveview;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.dortazo.recorderapp.utils.soundfile.PcmDecoder;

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

    private int numFrames = 0;
    private int[] frameGains = new int[0];

    // While decoding: the channels of the decoder's output, and the frame being summed.
    private int channels;
    private long sumSquares;
    private int samplesInFrame;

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
            MediaFormat format = PcmDecoder.INSTANCE.selectAudioTrack(extractor);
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

    private boolean decode(MediaExtractor extractor, MediaFormat format, ProgressListener listener) {
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION)
                ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        frameGains = new int[64];
        boolean decoded = PcmDecoder.INSTANCE.decode(extractor, format, new PcmDecoder.Sink() {
            @Override
            public boolean onInput(long timeUs) {
                return listener.reportProgress(durationUs > 0 ? Math.min(1.0, (double) timeUs / durationUs) : 0);
            }

            @Override
            public void onOutputFormat(MediaFormat outputFormat) {
                channels = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }

            @Override
            public void onPcm(ByteBuffer output) {
                ShortBuffer samples = output.slice().order(ByteOrder.nativeOrder()).asShortBuffer();
                while (samples.remaining() >= channels) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) {
                        sum += samples.get();
                    }
                    long sample = sum / channels;
                    sumSquares += sample * sample;
                    if (++samplesInFrame == SAMPLES_PER_FRAME) {
                        addFrame();
                    }
                }
            }
        });
        if (!decoded) {
            return false;
        }
        if (samplesInFrame > 0) {
            addFrame();
        }
        frameGains = Arrays.copyOf(frameGains, numFrames);
        listener.reportProgress(1.0);
        return true;
    }

    /** Closes the frame being summed: its gain goes after the others. */
    private void addFrame() {
        if (numFrames == frameGains.length) {
            frameGains = Arrays.copyOf(frameGains, numFrames * 2);
        }
        frameGains[numFrames++] = (int) Math.sqrt((double) sumSquares / samplesInFrame);
        sumSquares = 0;
        samplesInFrame = 0;
    }
}
