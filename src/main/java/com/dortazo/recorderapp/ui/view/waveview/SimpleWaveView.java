/*
 * Draws an audio waveform as a row of rounded bars with a selectable time range, a playback
 * marker, tick marks and time labels, and lets the user zoom, pan, drag the range handles or drag
 * the marker. setSoundFile smooths and normalizes per-frame gains, then resamples them into one
 * bar array per zoom factor; onDraw lazily scales the current level's values to pixel heights and
 * colours each bar by whether it lies inside the selection. All times are milliseconds, mapped to
 * content pixels through mMaxProgress and the zoomed width minus both side margins, where
 * getSelectedPosition converts ms to pixels and getOffset converts back. Touch input picks a
 * target on ACTION_DOWN, moves it or scrolls on ACTION_MOVE, and reports through
 * OnRangeSeekBarChangeListener. The conversions read the measured width and mMaxProgress, so
 * setParameters and setSoundFile give meaningful results only once the view has been measured.
 */
package com.dortazo.recorderapp.ui.view.waveview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.dortazo.recorderapp.R;

import java.util.Arrays;
import java.util.List;

public class SimpleWaveView extends View {

    /**
     * Static sizes use the system display density at class load, while the instance margins below
     * use the view's own resources; one bar pitch is stroke plus margin, 6dp, which is 18px at
     * density 3.
     */
    private static final float mWaveMargin = dpToPixel(4f);
    private static final float mWaveStroke = dpToPixel(2f);
    private static final float mHeightLineCode1 = dpToPixel(8f);
    private static final float mHeightLineCode2 = dpToPixel(12f);
    private static final float mMarginLineCode = dpToPixel(9f);
    private static final float mRadiusPlayPosition = dpToPixel(3f);
    /**
     * Zoom factors indexed by mZoomLevel; the zoomed content width is the measured width times the
     * factor, minus both side margins.
     */
    private static final List<Float> mZoomLevelList = Arrays.asList(1f, 2f, 3f, 4f, 5f);
    private static final int mNumZoomLevel = mZoomLevelList.size();
    /**
     * Handle images, decoded lazily by initBitmap.
     */
    Bitmap startBitmap;
    Bitmap endBitmap;
    /**
     * Target grabbed at ACTION_DOWN; reset to NONE when a non-NONE gesture ends with ACTION_UP.
     */
    private PlaybackState state;
    private final Paint mPositionPaint;
    private final Paint mSelectedWavePaint;
    private final Paint mLineCodePaint;
    private final Paint mTimeCodePaint;
    private final Paint mUnselectedWavePaint;
    /**
     * In TRIM_MIDDLE mode, records whether the marker drag began at or after the selection end, so
     * the marker stays on that outer side while dragging.
     */
    private boolean isRight;
    /**
     * Scroll offset captured at ACTION_DOWN, used as the base when panning.
     */
    private float mScrollX;
    /**
     * Base half-width of the handle hit zone; the hit tests add 32px to it.
     */
    private int mRadiusX;

    /**
     * When 1, the next onDraw drops the sound file, resets this to 0 and draws nothing.
     */
    private int mStopped = 0;
    /**
     * Thickness of the handle borders and of the top and bottom selection bands.
     */
    private int mSelectedWith;
    private float mCurrentZoom = 1f;
    /**
     * Total length in ms; every ms/pixel and ms/bar conversion scales by it.
     */
    private int mMaxProgress = 0;
    /**
     * Pixel spacing between time labels and the ms step per label, both set by recomputeTimecode;
     * a spacing of 0 suppresses labels.
     */
    private int mDistanceCode = 0;
    private int mTimeCodeMs = 0;
    private float mFocusX;
    private float mFocusY;
    private boolean mDown;
    private boolean mScrolling = false;
    private boolean mIsMove = false;
    /**
     * Milliseconds between autoscroll steps.
     */
    private long mDelay = 32;
    /**
     * Playback position (mid) and selection range (start, end), all in ms.
     */
    private long mSelectionMid = 0;
    private long mSelectionStart = 0;
    private long mSelectionEnd = 1;
    /**
     * Touch input is ignored unless mEndTime exceeds this many ms.
     */
    private long mMinCutTime = 1000;
    private int mTouchSlop;
    /**
     * Pointer whose x drives panning and handle moves; 255 until the first ACTION_DOWN.
     */
    private int pointerId = 255;
    /**
     * When false, ACTION_MOVE reports onRange; when true, the autoscroll runnable reports instead.
     */
    private boolean mDisableCallback = false;
    private OnRangeSeekBarChangeListener seekBarChangeListener;
    /**
     * Set from setTime's start argument and only used as the touch gate.
     */
    private double mEndTime;
    /**
     * One of the TrimType values; onDraw also treats 4 like TRIM.
     */
    private int mTrimType = 0;
    private SimpleSoundFile soundFile = null;
    private int mZoomLevel;
    /**
     * Bar count and normalized 0..1 bar values per zoom level, built by
     * computeDoublesForAllZoomLevels.
     */
    private int[] mLenByZoomLevel = null;
    private double[][] mValuesByZoomLevel = null;
    /**
     * Pixel half-heights for the current level; null means onDraw rebuilds them before drawing.
     */
    private int[] mHeightsAtThisZoomLevel = null;
    /**
     * Content-space x of the playback marker; -1 until a position is set.
     */
    private int mPlaybackStartX = -1;
    private boolean mInitialized = false;
    private final Paint mTextPaint;
    private final Rect rectText;
    private Paint mSelectionPaint;
    /**
     * Minimum selection width in ms, equal to one tick spacing converted by getOffset.
     */
    private int mOffset;
    private Paint unSelectPaint;
    private final int mMarginTop = dpToPx(16);
    private final int mMarginStart = dpToPx(16);
    private Paint mOvalPaint;
    private Paint mBitmapPaint;


    /**
     * Builds the waveform, tick, label and marker paints from theme colours; initParameters
     * creates the rest, and setTime reruns it.
     */
    public SimpleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        mPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPositionPaint.setStrokeWidth(dpToPixel(1f));
        mPositionPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.txt_red, getContext().getTheme()));
        mSelectedWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedWavePaint.setStrokeWidth(mWaveStroke);
        mSelectedWavePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.select_wave, getContext().getTheme()));
        mLineCodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLineCodePaint.setStrokeWidth(dpToPixel(1f));
        mLineCodePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.tint_icon, getContext().getTheme()));
        mTimeCodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeCodePaint.setTextSize(dpToPixel(12f));
        mTimeCodePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.tint_icon, getContext().getTheme()));
        mUnselectedWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnselectedWavePaint.setStrokeWidth(mWaveStroke);
        mUnselectedWavePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.un_select_wave, getContext().getTheme()));
        unSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unSelectPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.color_wave_trim, getContext().getTheme()));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(12);
        mTextPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.tint_icon, getContext().getTheme()));
        mTextPaint.setShadowLayer(2, 1, 1, -1442840576);
        rectText = new Rect();
        initParameters();
    }

    /**
     * Current drag target, or null before the first touch.
     */
    @Nullable
    public PlaybackState getPlayState() {
        return state;
    }

    @NonNull
    private PlaybackState getPlayState(float x, float y) {
        boolean isSelectionStart = isSelectionStart(x, y, mSelectionStart);
        boolean isSelectionEnd = isSelectionEnd(x, y, mSelectionEnd);
        if (isSelectionStart && isSelectionEnd) {
            return PlaybackState.NONE;
        } else if (isSelectionStart) {
            return PlaybackState.START;
        } else if (isSelectionEnd) {
            return PlaybackState.END;
        } else if (isSelectionPlay(x, y, 2f)) {
            return PlaybackState.PLAY;
        } else {
            return PlaybackState.NONE;
        }
    }

    /**
     * TRIM gives the start handle the first image and the end handle the second; other types swap
     * them. Images are decoded only when absent or recycled, so they keep the choice made when
     * first decoded.
     */
    private void initBitmap() {
        int res1 = R.drawable.ic_rect_1;
        int res2 = R.drawable.ic_rect_2;
        if (mTrimType == TrimType.TRIM) {
            if (this.startBitmap == null || this.startBitmap.isRecycled()) {
                this.startBitmap = BitmapFactory.decodeResource(getResources(), res1);
            }
            if (this.endBitmap == null || this.endBitmap.isRecycled()) {
                this.endBitmap = BitmapFactory.decodeResource(getResources(), res2);
            }
        } else {
            if (this.startBitmap == null || this.startBitmap.isRecycled()) {
                this.startBitmap = BitmapFactory.decodeResource(getResources(), res2);
            }
            if (this.endBitmap == null || this.endBitmap.isRecycled()) {
                this.endBitmap = BitmapFactory.decodeResource(getResources(), res1);
            }
        }
    }

    /**
     * Flags movement and posts one ScrollRunnable step after mDelay; each step reposts itself
     * while mIsMove holds, so scrollFinish ends the chain.
     */
    public void beginScroll(boolean isLeft, boolean isRight) {
        this.mIsMove = true;
        ScrollRunnable scrollRunnable = new ScrollRunnable(isLeft, isRight);
        SimpleWaveView.this.postDelayed(scrollRunnable, mDelay);
    }

    /**
     * Requires soundFile to be set and reads the measured width to size each level's bar array;
     * afterwards mZoomLevel is 0 and the view counts as initialized.
     */
    public final void computeDoublesForAllZoomLevels() {

        int numFrames = soundFile.getNumFrames();
        int[] gains = soundFile.getFrameGains();
        double[] smoothedGains = new double[numFrames];
        // Three-tap moving average, with two-tap averages at the ends: gains 10, 40, 70 become 25,
        // 40, 55; zero frames leave an empty array.
        if (numFrames == 1) {
            smoothedGains[0] = gains[0];
        } else if (numFrames == 2) {
            smoothedGains[0] = gains[0];
            smoothedGains[1] = gains[1];
        } else if (numFrames > 2) {
            smoothedGains[0] = gains[0] / 2.0 + gains[1] / 2.0;
            for (int i = 1; i < numFrames - 1; i++) {
                smoothedGains[i] = gains[i - 1] / 3.0 +
                        gains[i] / 3.0 + gains[i + 1] / 3.0;
            }
            smoothedGains[numFrames - 1] = gains[numFrames - 2] / 2.0 +
                    gains[numFrames - 1] / 2.0;
        }

        // Make sure the range is no more than 0 - 255
        double maxGain = 1.0;
        for (int i = 0; i < numFrames; i++) {
            if (smoothedGains[i] > maxGain) {
                maxGain = smoothedGains[i];
            }
        }
        // maxGain starts at 1, so scaling applies only when a smoothed peak exceeds 255: a peak of
        // 510 gives a factor of 0.5.
        double scaleFactor = 1.0;
        if (maxGain > 255.0) {
            scaleFactor = 255 / maxGain;
        }

        // Build histogram of 256 bins and figure out the new scaled max
        maxGain = 0;
        // Each scaled gain is clamped to 0..255 and counted in its bin; maxGain becomes the
        // highest bin used.
        int[] gainHist = new int[256];
        for (int i = 0; i < numFrames; i++) {
            int smoothedGain = (int) (smoothedGains[i] * scaleFactor);
            if (smoothedGain < 0)
                smoothedGain = 0;
            if (smoothedGain > 255)
                smoothedGain = 255;

            if (smoothedGain > maxGain)
                maxGain = smoothedGain;
            gainHist[smoothedGain]++;
        }

        // Re-calibrate the min to be 5%
        double minGain = 0;
        int sum = 0;
        // Walks up from bin 0 until 5% of frames lie below minGain, using integer division: 1000
        // frames need 50, and fewer than 20 frames leave minGain at 0.
        while (minGain < 255 && sum < numFrames / 20) {
            sum += gainHist[(int) minGain];
            minGain++;
        }

        // Re-calibrate the max to be 99%
        sum = 0;
        // Walks down from the top until 1% of frames are excluded, stopping at 2; fewer than 100
        // frames leave maxGain unchanged.
        while (maxGain > 2 && sum < numFrames / 100) {
            sum += gainHist[(int) maxGain];
            maxGain--;
        }

        // Compute the heights
        double[] heights = new double[numFrames];
        // Quiet material uses a fixed range of 80, mid-level 142, loud maxGain + 10, all measured
        // from minGain. With maxGain 200 and minGain 20, range is 190, and a gain of 115 gives
        // (115-20)/190 = 0.5, squared to 0.25; squaring favours loud frames.
        double range = 80;
        if (maxGain <= 50) {
            range = 80;
        } else {
            if (maxGain < 120) {
                range = 142;
            } else {
                range = maxGain + 10;

            }
        }
        range = range - minGain;
        for (int i = 0; i < numFrames; i++) {
            double value = (smoothedGains[i] * scaleFactor - minGain) / range;
            if (value < 0.0)
                value = 0.0;
            if (value > 1.0)
                value = 1.0;
            heights[i] = value * value;
        }
        mLenByZoomLevel = new int[mNumZoomLevel];
        mValuesByZoomLevel = new double[mNumZoomLevel][];
        int measuredWidth = getMeasuredWidth();
        int i = 0;
        zoomLevels:
        while (i < mZoomLevelList.size()) {
            // At width 1080 and density 3 (margins 48px, pitch 18px): level 0 has (1080-96)/18 ≈
            // 54.7, so about 54 bars; level 1 has (2160-96)/18 ≈ 114.7, so about 114.
            float zoomedWidth = measuredWidth * mZoomLevelList.get(i) * 1f;
            float contentWidth = zoomedWidth - (mMarginStart * 2);
            float strokeZoomWidth = contentWidth / (mWaveStroke + mWaveMargin);
            // framesScale is bars per frame, so j / framesScale is the frame under bar j.
            float framesScale = strokeZoomWidth / numFrames;
            int size = (int) (numFrames * framesScale);
            mLenByZoomLevel[i] = size;
            mValuesByZoomLevel[i] = new double[mLenByZoomLevel[i]];
            // j starts at 1, so entry 0 of every level stays 0.0.
            int j = 1;
            while (j < mLenByZoomLevel[i]) {
                try {
                    // With at least one frame per bar, sample directly; otherwise blend the neighbouring frames
                    if (numFrames >= mLenByZoomLevel[i]) {
                        mValuesByZoomLevel[i][j] = heights[(int) (j * 1f / framesScale)];
                    } else {
                        // div is the frame under bar j. The backward loop leaves prevStart+1 as
                        // the last bar of the previous frame; the forward loop leaves start-1 as
                        // the first bar of the next frame. With 3 bars per frame and j = 4: div 1,
                        // prevStart 1, start 7, span 4, and both weights 2, so the bar gets the
                        // mean of frames 1 and 2.
                        int div = (int) (j * 1f / framesScale);
                        int prevStart = j - 1;
                        int prevDiv = div;
                        while (prevDiv == div) {
                            prevDiv = (int) (prevStart * 1f / framesScale);
                            prevStart--;
                        }
                        int next = j + 1;
                        int start = next;
                        int startDiv = div;
                        while (startDiv == div) {
                            startDiv = (int) (start * 1f / framesScale);
                            start++;
                        }
                        // Bars of the last frame have no next frame, so their entries stay 0.0.
                        if (startDiv >= 0 && startDiv < numFrames) {
                            // maxGain still holds the recalibrated max until the first step resets it to 1
                            double values = heights[div] * maxGain * (j - prevStart - 1);
                            double span = start - prevStart - 2;
                            mValuesByZoomLevel[i][j] = heights[startDiv] * maxGain * (start - j - 1) / span
                                    + values / span;
                        }
                    }
                    j++;
                    maxGain = 1.0;
                } catch (Throwable error) {
                    continue zoomLevels;
                }
            }
            i++;
            maxGain = 1.0;
        }
        // Building always resets to level 0, the coarsest.
        mZoomLevel = 0;
        mInitialized = true;
    }

    public final void computeHeightsAtThisZoomLevel() {
        // Half the view height minus the top margin, divided by 1.6, caps a bar's half-height:
        // height 600 with a 48px margin gives 157.5, upEdge 156, so a value of 0.25 becomes 39px.
        float max = (getMeasuredHeight() / 2 - mMarginTop) / 1.6f;
        try {
            int upEdge = (int) (max - 1);
            int len = mLenByZoomLevel[mZoomLevel];
            mHeightsAtThisZoomLevel = new int[len];
            for (int i = 0; i < len; i++) {
                mHeightsAtThisZoomLevel[i] = (int) (mValuesByZoomLevel[mZoomLevel][i] * upEdge);
            }
        } catch (Throwable error) {

        }

    }

    /**
     * Stops the parent, such as a scroll container, from taking over the gesture once a drag has
     * begun.
     */
    public final void disallowInterceptTouchEvent() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Shades the discarded part: for TRIM the area left of start and right of end, otherwise the
     * area between the handles. It then draws thin bands along the top and bottom margins across
     * the view width.
     */
    public void drawBackgroundTrimHandle(Canvas canvas) {
        try {
            int heightView = getMeasuredHeight();
            int widthView = getMeasuredWidth();
            float xSelectionStartValue = getSelectedPosition(mSelectionStart) + mMarginStart;
            float xSelectionEndValue = getSelectedPosition(mSelectionEnd) + mMarginStart;
            if (mTrimType == TrimType.TRIM) {
                // Draw backgroundTrim unselected
                canvas.drawRect(0, mMarginTop, xSelectionStartValue - (mSelectedWith / 2f), heightView - mMarginTop, unSelectPaint);
                canvas.drawRect(xSelectionEndValue + (mSelectedWith / 2f), mMarginTop, widthView, heightView - mMarginTop, unSelectPaint);
            } else {
                canvas.drawRect(xSelectionStartValue - (mSelectedWith / 2f), mMarginTop, xSelectionEndValue + +(mSelectedWith / 2f), heightView - mMarginTop, unSelectPaint);
            }

            // Draw backgroundTrim selected
            canvas.drawRect(0, mMarginTop, widthView, mMarginTop + (mSelectedWith / 2f), mSelectionPaint);
            canvas.drawRect(0, heightView - mMarginTop, widthView, heightView - mMarginTop + (mSelectedWith / 2f), mSelectionPaint);
        } catch (Throwable e) {
            System.gc();
        }
    }

    /**
     * startHeight is the bottom edge of the drawing area: the start image hangs from the top
     * margin and the end image sits on the bottom edge.
     */
    public void drawHandle(Canvas canvas, int startHeight) {
        try {
            int heightView = getMeasuredHeight();
            float xSelectionStartValue = getSelectedPosition(mSelectionStart) + mMarginStart;
            float xSelectionEndValue = getSelectedPosition(mSelectionEnd) + mMarginStart;
            // Draw 2 border
            canvas.drawRect(xSelectionStartValue - (mSelectedWith / 2f), mMarginTop, xSelectionStartValue + (mSelectedWith / 2f), heightView - mMarginTop, mSelectionPaint);
            canvas.drawRect(xSelectionEndValue - (mSelectedWith / 2f), mMarginTop, xSelectionEndValue + (mSelectedWith / 2f), heightView - mMarginTop, mSelectionPaint);
            initBitmap();
            // Draw start
            canvas.drawBitmap(startBitmap, xSelectionStartValue - (startBitmap.getWidth() / 2f), mMarginTop, mBitmapPaint);
            // Draw end, centered by the start bitmap's width
            canvas.drawBitmap(endBitmap, xSelectionEndValue - (startBitmap.getWidth() / 2f), startHeight - endBitmap.getHeight(), mBitmapPaint);
        } catch (Throwable e) {
            System.gc();
        }
    }

    /**
     * Ticks are spaced mMarginLineCode apart over the visible scroll range, every fifth one
     * taller. The condition keeps them left of the right margin of the zoomed content, since width
     * plus scroll width equals width times zoom.
     */
    public void drawLineAndTimeCode(Canvas canvas) {
        // Draw ticks
        int start = (int) (getScrollX() / mMarginLineCode);
        int measuredWidth = getMeasuredWidth();
        for (int i = start; i < (getScrollX() + measuredWidth) / mMarginLineCode; i++) {
            if (i * mMarginLineCode + mMarginStart <= (measuredWidth + getScrollWidth() - mMarginStart)) {
                float heightLine;
                if (i % 5 == 0)
                    heightLine = mHeightLineCode2;
                else heightLine = mHeightLineCode1;
                float xLine = i * mMarginLineCode + mMarginStart;
                canvas.drawLine(xLine, mMarginTop, xLine, mMarginTop + heightLine, mLineCodePaint);
            }
        }
        // Draw timecode
        if (mDistanceCode != 0) {
            // Labels run from 0 to totalWidth / spacing inclusive: 984px at 306px spacing gives
            // labels 0 to 3.
            for (int i = 0; i < (getTotalWidth() / mDistanceCode) + 1; i++)
                drawTimeCode(canvas, i);
        }
    }

    public void drawTimeCode(Canvas canvas, int index) {
        // Label i sits at i × spacing plus the margin, shows i × the ms step, is centred
        // horizontally, and has its baseline at the text height so it hugs the top.
        int xDraw =  index * mDistanceCode + mMarginStart;
        String time = formatTime(index * mTimeCodeMs);
        mTimeCodePaint.getTextBounds(time, 0, time.length(), rectText);
        canvas.drawText(time, (xDraw) - (rectText.width() / 2f), rectText.height(), mTimeCodePaint);
    }

    public void drawWaveformLine(Canvas canvas,
                                 int x, int y0, int y1,
                                 Paint paint) {
        // Bar x is content width divided by the bar count, times the index, plus the margin, so
        // 984px over 54 bars puts bars about 18.2px apart. The rounded rect reaches 5px past y0
        // and y1.
        float xWave = ((getMeasuredWidth() * mCurrentZoom - (mMarginStart * 2f)) / maxPos() * x) + mMarginStart;
        canvas.drawRoundRect(xWave, y0 - 5, xWave + mWaveStroke, y1 + 5, mWaveStroke / 2f, mWaveStroke / 2f, paint);
    }

    /**
     * Formats a time in milliseconds as mm:ss, with a leading hour field when it is non-zero.
     */
    public final String formatTime(long time) {
        // 3725000 ms gives hour 1, minute 2, second 5, so "01:02:05"; 65000 ms gives "01:05".
        // Hours above 99 print in full.
        long second = (time / 1000) % 60;
        long minute = (time / (1000 * 60)) % 60;
        long hour = time / (1000 * 60 * 60);
        StringBuilder stringBuilder = new StringBuilder();
        if (hour > 0) {
            stringBuilder.append(
                    (hour < 10 ? "0" + hour : hour)
            ).append(":");
            stringBuilder.append(
                    (minute < 10 ? "0" + minute : minute)
            ).append(":");
            stringBuilder.append(
                    (second < 10 ? "0" + second : second)
            );
        } else {
            stringBuilder.append(
                    (minute < 10 ? "0" + minute : minute)
            ).append(":");
            stringBuilder.append(
                    (second < 10 ? "0" + second : second)
            );
        }
        return stringBuilder.toString();
    }

    public int getLenByZoomLevel(int xPos) {
        // Maps a content pixel offset (margin already removed) to a bar index by bar pitch,
        // clamped to 0..bar count, so it can serve as an exclusive loop bound.
        int value = (int) (xPos / (mWaveStroke + mWaveMargin));
        if (value < 0)
            value = 0;
        return Math.min(value, mLenByZoomLevel[mZoomLevel]);
    }

    /**
     * Touch slop, handle hit radius, selection stroke width, and the oval, selection and bitmap
     * paints; setTime calls this again.
     */
    public final void initParameters() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mRadiusX = dpToPx(15);
        mSelectedWith = dpToPx(2);
        mOvalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOvalPaint.setStyle(Paint.Style.FILL);
        mOvalPaint.setColor(0xFF208CE2);
        mSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectionPaint.setStyle(Paint.Style.FILL);
        mSelectionPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.color_line1, getContext().getTheme()));
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.txt_red, getContext().getTheme()));
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Same test as isSelectionStart: hit when x is within mRadiusX + 32px of the handle's border
     * centre, y ignored; at density 3 that is 77px on each side.
     */
    public boolean isSelectionEnd(float x, float y, long selectionValue) {
        float xSelectionStart = getSelectedPosition(selectionValue) + mMarginStart - (mSelectedWith / 2f);
        return Math.abs(x - xSelectionStart) <= (mRadiusX + 32);
    }

    public boolean isSelectionPlay(float x, float y, float offset) {
        // Marker hit zone is the marker radius times offset, y ignored: 9px × 2 = 18px at density
        // 3.
        return Math.abs(x - mPlaybackStartX) <= mRadiusPlayPosition * offset;
    }

    public boolean isSelectionStart(float x, float y, long selectionValue) {
        float xSelectionStart = getSelectedPosition(selectionValue) + mMarginStart - (mSelectedWith / 2f);
        return Math.abs(x - xSelectionStart) <= (mRadiusX + 32);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int offset = getScrollX();
        if (mStopped == 1) {
            soundFile = null;
            mStopped = 0;
        } else {
            // Draw waveform
            if (soundFile != null) {
                drawBackgroundTrimHandle(canvas);
                if (mHeightsAtThisZoomLevel == null)
                    computeHeightsAtThisZoomLevel();

                int line = measuredHeight / 2;
                drawLineAndTimeCode(canvas);
                // Visible bar range from the scroll offset, clamped by getLenByZoomLevel so the
                // loop never reads past the current level's heights.
                int startWave = offset - mMarginStart;
                startWave = getLenByZoomLevel(startWave >= 0 ? startWave : 0);
                int endWave = getLenByZoomLevel(measuredWidth + Math.abs(offset - mMarginStart));
                int selectionStartIndex = getSelectionIndex(mSelectionStart);
                int selectionEndIndex = getSelectionIndex(mSelectionEnd);
                for (int k = startWave; k < endWave; k++) {
                    Paint paint;
                    // A bar counts as selected when startIndex < k ≤ endIndex. TRIM and type 4
                    // highlight the inside; other types highlight the outside.
                    if (k > selectionStartIndex && k <= selectionEndIndex) {
                        // Inside the selection
                        if (mTrimType != TrimType.TRIM && mTrimType != 4) {
                            paint = mUnselectedWavePaint;
                        } else {
                            paint = mSelectedWavePaint;
                        }
                    } else {
                        // Outside the selection
                        if (mTrimType != TrimType.TRIM && mTrimType != 4) {
                            paint = mSelectedWavePaint;
                        } else {
                            paint = mUnselectedWavePaint;
                        }
                    }
                    int height = mHeightsAtThisZoomLevel[k];
                    drawWaveformLine(canvas, k, line - height, line + 1 + height,
                            paint);

                }

                // Draw line position
                canvas.drawLine(mPlaybackStartX, mMarginTop, mPlaybackStartX, measuredHeight - mMarginTop, mPositionPaint);
                canvas.drawOval(mPlaybackStartX - mRadiusPlayPosition, mMarginTop - (mRadiusPlayPosition * 2f), mPlaybackStartX + mRadiusPlayPosition, mMarginTop, mPositionPaint);
                canvas.drawOval(mPlaybackStartX - mRadiusPlayPosition, measuredHeight - mMarginTop, mPlaybackStartX + mRadiusPlayPosition, measuredHeight - mMarginTop + (mRadiusPlayPosition * 2f), mPositionPaint);
                // Draw time
                String currentTime = formatTime(mSelectionMid);
                mTimeCodePaint.getTextBounds(currentTime, 0, currentTime.length(), rectText);
                canvas.drawText(currentTime, (mPlaybackStartX) - (rectText.width() / 2f), measuredHeight - (mRadiusPlayPosition / 2f), mTimeCodePaint);
                drawHandle(canvas, measuredHeight - mMarginTop);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recordings no longer than mMinCutTime (1000 ms by default) get no seek interaction. All
        // other events are consumed, so the gesture keeps arriving.
        if (mEndTime <= mMinCutTime)
            return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Tracks the newest pointer and hit-tests in content coordinates by adding the scroll
            // offset.
            int index = event.getPointerCount() - 1;
            pointerId = event.getPointerId(index);

            int pointerIndex = event.findPointerIndex(pointerId);
            mFocusX = event.getX(pointerIndex);
            mFocusY = event.getY(pointerIndex);
            this.mScrollX = getScrollX();
            state = getPlayState(mScrollX + mFocusX, mFocusY);

            // An empty-space press just records the focus; later moves then pan the view.
            if (state == PlaybackState.NONE) {
                return true;
            }
            if (state == PlaybackState.PLAY) {
                // Converts the touch to ms, clamps it to 0..mMaxProgress and reports it at once;
                // isRight is set only in TRIM_MIDDLE when the touch lands at or beyond the
                // selection end.
                long positionX = getOffset((long) (mScrollX + mFocusX - mMarginStart));
                if (positionX >= 0) {
                    positionX = positionX > mMaxProgress ? mMaxProgress : positionX;
                } else {
                    positionX = 0;
                }
                isRight = mTrimType != TrimType.TRIM_MIDDLE ? false : positionX >= mSelectionEnd;
                if (this.seekBarChangeListener != null)
                    this.seekBarChangeListener.onPlayPosition(positionX, action);
            }
            // A handle press moves that handle straight to the finger and reports the new range.
            setPressed(true);
            setDown();
            setMinMaxValues(event);
            disallowInterceptTouchEvent();
            if (this.seekBarChangeListener != null) {
                if (state == PlaybackState.START || state == PlaybackState.END) {
                    this.seekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), action, state);
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Autoscroll stops on every release; for a grabbed target the final position is
            // applied and reported before state returns to NONE.
            scrollFinish();
            if (state != PlaybackState.NONE) {
                // If no drag is active, the drag is started, applied and released in one step, so
                // a tap still moves the handle.
                if (mDown) {
                    setMinMaxValues(event);
                    releaseDown();
                    setPressed(false);
                } else {
                    setDown();
                    setMinMaxValues(event);
                    releaseDown();
                }
                invalidate();
                if (seekBarChangeListener != null) {
                    if (state == PlaybackState.PLAY) {
                        seekBarChangeListener.onPlayPosition(mSelectionMid, action);
                    } else if (state == PlaybackState.START) {
                        seekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), action, PlaybackState.START);
                    } else if (state == PlaybackState.END) {
                        seekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), action, PlaybackState.END);
                    }
                }
                state = PlaybackState.NONE;
                isRight = false;
            }

        } else if (action == MotionEvent.ACTION_MOVE) {
            if (state == PlaybackState.NONE) {
                // Pans by the finger's travel since the press, clamped to 0..scroll width: moving
                // 50px right scrolls 50px left.
                int x = (int) (mScrollX - event.getX() + mFocusX);
                if (x < 0) {
                    x = 0;
                } else if (x > getScrollWidth()) {
                    x = getScrollWidth();
                }
                scrollTo(x, 0);
            } else if (state == PlaybackState.PLAY) {
                // TRIM keeps the marker inside the selection; other types keep it outside, at or
                // after the end when isRight, else at or before the start. With a 2000–5000 ms
                // TRIM selection, a finger at 6000 ms gives 5000.
                float positionX = getScrollX();
                float maxGesture = positionX + event.getX();
                long gesture = getOffset((long) (maxGesture - mMarginStart));
                long positionDraw;
                if (mTrimType == TrimType.TRIM) {
                    positionDraw = gesture > mSelectionStart ? (gesture >= mSelectionEnd ? mSelectionEnd : gesture) : mSelectionStart;
                } else {
                    if (isRight) {
                        positionDraw = gesture > mSelectionEnd ? gesture : mSelectionEnd;
                    } else {
                        positionDraw = gesture > mSelectionStart ? mSelectionStart : gesture;
                    }
                }
                if (positionDraw > 0) {
                    positionDraw = positionDraw >= mMaxProgress ? mMaxProgress : positionDraw;
                } else {
                    positionDraw = 0;
                }
                mSelectionMid = positionDraw;
                // Update position and invalidate view
                mPlaybackStartX = getSelectedPosition(mSelectionMid) + mMarginStart;
                invalidate();
                // Callback
                if (this.seekBarChangeListener != null)
                    this.seekBarChangeListener.onPlayPosition(positionDraw, action);
            } else if (state != null) {
                if (mDown) {
                    setMinMaxValues(event);
                    // While a handle is dragged within 100px of the left scroll edge, autoscroll
                    // moves it and the view left; within 100px of the right visible edge, it moves
                    // both right; elsewhere autoscroll stops. mScrolling keeps more than one step
                    // chain from starting.
                    if (PlaybackState.START == state) {
                        int totalSelectStart = Math.abs(getScrollX() - getSelectedPosition((int) mSelectionStart));
                        if (totalSelectStart < 100) {
                            // Check scrolling
                            if (!mScrolling) {
                                mScrolling = true;
                                beginScroll(true, true);
                            }
                        } else {
                            // Check right
                            int totalSelectEnd = Math.abs(getScrollX() + getMeasuredWidth() - mMarginStart * 2 - getSelectedPosition((int) mSelectionStart));
                            if (totalSelectEnd < 100) {
                                // Check scrolling
                                if (!mScrolling) {
                                    mScrolling = true;
                                    beginScroll(true, false);
                                }
                            } else {
                                scrollFinish();
                            }
                        }
                    } else {
                        int totalSelect = Math.abs(getScrollX() - getSelectedPosition((int) mSelectionEnd));
                        if (totalSelect < 100) {
                            // Check scrolling
                            if (!mScrolling) {
                                mScrolling = true;
                                beginScroll(false, true);
                            }
                        } else {
                            // Check right
                            int totalSelectEnd = Math.abs(getScrollX() + getMeasuredWidth() - mMarginStart * 2 - getSelectedPosition((int) mSelectionEnd));
                            if (totalSelectEnd < 100) {
                                // Check scrolling
                                if (!mScrolling) {
                                    mScrolling = true;
                                    beginScroll(false, false);
                                }
                            } else {
                                scrollFinish();
                            }
                        }
                    }
                } else {
                    // With no active drag, the drag begins only after the finger passes the touch
                    // slop from the press x.
                    int pointerIndex = event.findPointerIndex(pointerId);
                    float x = event.getX(pointerIndex);
                    if (Math.abs(x - mFocusX) > mTouchSlop) {
                        setPressed(true);
                        invalidate();
                        setDown();
                        setMinMaxValues(event);
                        disallowInterceptTouchEvent();
                    }
                }
                if (!mDisableCallback) {
                    if (this.seekBarChangeListener != null)
                        this.seekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), action, this.state);
                }

            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel releases the press without applying a position or notifying the listener.
            if (mDown) {
                releaseDown();
                setPressed(false);
            }
            invalidate();
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // A new finger takes over tracking, and the focus moves to it so panning continues
            // from there.
            int index = event.getPointerCount() - 1;
            mFocusX = event.getX(index);
            mFocusY = event.getY(index);
            pointerId = event.getPointerId(index);
            invalidate();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            pointerUp(event);
            invalidate();
        }
        return true;
    }

    public final void pointerUp(MotionEvent event) {
        // Decodes which pointer lifted; if it was the tracked one, tracking moves to pointer 0 or
        // 1, whichever is still down.
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(pointerIndex) == pointerId) {
            int newIndex;

            if (pointerIndex == 0) {
                newIndex = 1;
            } else {
                newIndex = 0;
            }
            mFocusX = event.getX(newIndex);
            pointerId = event.getPointerId(newIndex);
        }
    }

    /**
     * Derives label spacing from total length and zoomed width. At width 1080, zoom 1, 48px
     * margins, 27px ticks and 60000 ms: timeCode = 930 × 60 / 984 ≈ 56, step = 56000 / 3 ≈ 18666
     * ms, and spacing ≈ 306px, which is 18666 ms in pixels. mOffset becomes one tick, about 1646
     * ms, and the marker x is refreshed.
     */
    public void recomputeTimecode() {
        int measuredWidth = getMeasuredWidth();
        float timeInSecond = mMaxProgress / 1000f;
        int timeCode = (int) ((((measuredWidth * mCurrentZoom) - (mMarginLineCode * 2f) - (mMarginStart * 2f)) * timeInSecond) /
                ((measuredWidth * mCurrentZoom) - (mMarginStart * 2)));
        // A non-positive result, as with very short recordings or an unmeasured view, disables
        // labels.
        if (timeCode > 0) {
            float timeX = timeCode;
            mTimeCodeMs = (int) (timeX * 1000f / 3f / mCurrentZoom);
            mDistanceCode = (int) (timeX * ((measuredWidth * mCurrentZoom) - (mMarginStart * 2f)) / timeInSecond / 3f / mCurrentZoom);
        } else {
            mTimeCodeMs = 0;
            mDistanceCode = 0;
        }

        this.mOffset = getOffset((long) mMarginLineCode);
        mPlaybackStartX = getSelectedPosition(mSelectionMid) + mMarginStart;
    }

    /**
     * Clears the flags; a step already posted still runs once but does not repost.
     */
    public void scrollFinish() {
        this.mIsMove = false;
        this.mScrolling = false;
    }

    /**
     * The argument is a content pixel offset, converted to ms. The end is clamped to mMaxProgress
     * and then kept at least mOffset past the start, which wins if the two conflict.
     */
    public void setMaxValueMs(long maxValue) {
        this.mSelectionEnd = getOffset(maxValue);
        if (this.mSelectionEnd > mMaxProgress) {
            this.mSelectionEnd = mMaxProgress;
        }
        if (this.mSelectionEnd < mSelectionStart + mOffset) {
            this.mSelectionEnd = mSelectionStart + mOffset;
        }
        invalidate();
    }

    public final void setMinMaxValues(MotionEvent event) {
        // Acts only with a single pointer; a failed pointer lookup is swallowed, leaving the
        // handles unchanged.
        if (event.getPointerCount() <= 1) {
            try {
                int pointerIndex = event.findPointerIndex(pointerId);
                float x = event.getX(pointerIndex);
                if (PlaybackState.START == state) {
                    setMinValueMs((long) (getScrollX() + x - mMarginStart));
                } else if (PlaybackState.END == state) {
                    setMaxValueMs((long) (getScrollX() + x - mMarginStart));
                }
            } catch (Throwable err) {
            }
        }
    }

    /**
     * Pixel offset converted to ms, floored at 0, then kept at least mOffset before the end.
     */
    public void setMinValueMs(long minValue) {
        this.mSelectionStart = getOffset(minValue);
        if (this.mSelectionStart < 0) {
            this.mSelectionStart = 0;
        }
        if (mSelectionStart > mSelectionEnd - mOffset) {
            this.mSelectionStart = mSelectionEnd - mOffset;
        }
        invalidate();
    }

    /**
     * Total length and selection are in ms; the label spacing, minimum width and marker x are
     * recomputed from them.
     */
    public void setParameters(int maxValue, int castStart, int castEnd) {
        this.mMaxProgress = maxValue;
        mSelectionStart = castStart;
        mSelectionEnd = castEnd;
        recomputeTimecode();
    }

    /**
     * Ignored until the waveform has been computed.
     */
    public void setPlayback(long posInMsec) {
        if (isInitialized()) {
            mSelectionMid = posInMsec;
            mPlaybackStartX = getSelectedPosition(mSelectionMid) + mMarginStart;
            invalidate();
        }
    }

    /**
     * Builds every zoom level, then drops the cached pixel heights so the next draw rescales them;
     * no redraw is requested here.
     */
    public void setSoundFile(SimpleSoundFile soundFile) {
        this.soundFile = soundFile;
        computeDoublesForAllZoomLevels();
        mHeightsAtThisZoomLevel = null;
    }

    @Deprecated
    public void setZoomLevel(int zoomLevel) {
        // Steps one level at a time so each step re-centres the scroll.
        while (mZoomLevel > zoomLevel) {
            zoomOut();
        }
        while (mZoomLevel < zoomLevel) {
            zoomIn();
        }
    }

    public void setTextSize(float size) {
        mHeightsAtThisZoomLevel = null;
        // Scales the 12px base text size by the factor and clears the cached heights.
        mTextPaint.setTextSize((int) (12 * size));
        invalidate();
    }

    public void setTime(long max, long start, int type) {
        // Only start is stored, as the touch gate; initParameters then recreates the paints.
        this.mEndTime = start;
        this.mTrimType = type;
        initParameters();
    }
    public void setTrimType(@TrimType int type){
        this.mTrimType = type;
        invalidate();
    }
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    public boolean canZoomIn() {
        return (mZoomLevel < mNumZoomLevel - 1);
    }

    public boolean canZoomOut() {
        return (mZoomLevel > 0);
    }

    /**
     * Pixels to ms: mMaxProgress × px / zoomed content width, so 27px of 984px over 60000 ms gives
     * 1646 ms.
     */
    public int getOffset(long selectionValue) {
        int getMeasuredWidth = getMeasuredWidth();
        float widthView = (getMeasuredWidth * mCurrentZoom);
        float selectedValue = widthView - (mMarginStart * 2f);
        return (int) ((mMaxProgress * selectionValue) / selectedValue);
    }

    /**
     * Maximum scrollX, the extra width beyond one screen: 1080px at zoom 2 gives 1080.
     */
    public int getScrollWidth() {
        float measuredWidth = getMeasuredWidth();
        return (int) (measuredWidth * (mCurrentZoom - 1));
    }

    public long getSelectedMaxValue() {
        return this.mSelectionEnd;
    }

    public long getSelectedMinValue() {
        return this.mSelectionStart;
    }

    /**
     * Ms to content pixels, the inverse of getOffset: 30000 of 60000 ms over 984px gives 492.
     */
    public int getSelectedPosition(long selectionValue) {
        float zoomedWidth = getMeasuredWidth() * mCurrentZoom;
        float contentWidth = zoomedWidth - (mMarginStart * 2f);
        return (int) (selectionValue * contentWidth / mMaxProgress);
    }

    /**
     * Ms to bar index: 30000 of 60000 ms with 54 bars gives 27.
     */
    public int getSelectionIndex(long selectionValue) {
        return (int) (((float) (maxPos() * selectionValue)) / (float) mMaxProgress);
    }

    public int getTotalWidth() {
        float width = getMeasuredWidth() * mCurrentZoom;
        width = width - (mMarginStart * 2f);
        return (int) width;
    }

    public int maxPos() {
        return mLenByZoomLevel[mZoomLevel];
    }


    public void releaseDown() {
        mDown = false;
    }


    private static float dpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }


    public void setDown() {
        // Marks a handle drag as active; releaseDown clears it.
        mDown = this.mDown = true;
    }

    /**
     * Zoom out given the current parameters.
     */
    public void zoomOut() {
        // Keeps the content point at the screen centre fixed: new centre = old centre × new factor
        // / old factor. From zoom 2 with scrollX 540 and width 1080, the centre 1080 becomes 540,
        // so scroll becomes 0, clamped to the new scroll width.
        if (canZoomOut()) {
            mZoomLevel--;
            mCurrentZoom = mZoomLevelList.get(mZoomLevel);

            int measuredWidth = getMeasuredWidth();
            float offsetCenter = getScrollX();
            float centerMs = measuredWidth / 2f;
            float centerValue = offsetCenter + centerMs;
            float newOffsetCenter = (centerValue * mZoomLevelList.get(mZoomLevel)) / mZoomLevelList.get(mZoomLevel + 1);
            float newOffset = newOffsetCenter - centerMs;

            newOffset = newOffset < 0 ? 0 : newOffset;
            float widthScroll = getScrollWidth();
            int scroll = (int) (newOffset > widthScroll ? widthScroll : newOffset);
            setScrollX(scroll);
            mHeightsAtThisZoomLevel = null;
            recomputeTimecode();
            invalidate();
        }
    }

    /**
     * Zoom in given the current parameters.
     */
    public void zoomIn() {
        // Same re-centring upward: from zoom 1 at scroll 0 and width 1080, centre 540 becomes
        // 1080, so scroll becomes 540, within the new scroll width of 1080.
        if (canZoomIn()) {
            mZoomLevel++;
            mCurrentZoom = mZoomLevelList.get(mZoomLevel);
            int measuredWidth = getMeasuredWidth();
            float offsetCenter = getScrollX();
            float centerMs = measuredWidth / 2f;
            float centerValue = offsetCenter + centerMs;
            float newOffsetCenter = (centerValue * mZoomLevelList.get(mZoomLevel)) / mZoomLevelList.get(mZoomLevel - 1);
            float newOffset = newOffsetCenter - centerMs;
            newOffset = newOffset < 0 ? 0 : newOffset;
            float widthScroll = getScrollWidth();
            int scroll = (int) (newOffset > widthScroll ? widthScroll : newOffset);
            setScrollX(scroll);
            mHeightsAtThisZoomLevel = null;
            recomputeTimecode();
            invalidate();
        }
    }

    /**
     * onPlayPosition receives the marker position in ms; onRange receives start and end in ms plus
     * the handle being dragged.
     */
    public interface OnRangeSeekBarChangeListener {
        void onPlayPosition(long position, int action);

        void onRange(long min, long max, int action, PlaybackState type);
    }

    public enum PlaybackState {
        NONE,
        START,
        END,
        PLAY
    }

    /**
     * One autoscroll step: moves a handle by the ms worth of 12px and scrolls the view 12px the
     * same way. isLeft picks the start handle, and isRight means moving left.
     */
    public class ScrollRunnable implements Runnable {
        private final boolean isLeft;
        private final boolean isRight;

        public ScrollRunnable(boolean isLeft, boolean isRight) {
            this.isLeft = isLeft;
            this.isRight = isRight;
        }

        @Override
        public void run() {
            if (isLeft && isRight) {
                mSelectionStart -= getOffset(12);
            } else if (isLeft) {
                mSelectionStart += getOffset(12);
            } else if (isRight) {
                mSelectionEnd -= getOffset(12);
            } else {
                mSelectionEnd += getOffset(12);
            }
            // Hitting any bound clamps the handle, ends autoscroll and skips the scroll for that
            // step.
            if (mSelectionStart < 0) {
                mSelectionStart = 0;
                scrollFinish();
            } else if (mSelectionStart > mSelectionEnd - mOffset) {
                mSelectionStart = mSelectionEnd - mOffset;
                scrollFinish();
            } else if (mSelectionEnd > mMaxProgress) {
                mSelectionEnd = mMaxProgress;
                scrollFinish();
            } else if (mSelectionEnd < mSelectionStart + mOffset) {
                mSelectionEnd = mSelectionStart + mOffset;
                scrollFinish();
            } else {
                int scroll = 0;
                if (isRight) {
                    scroll = getScrollX() - 12;
                } else {
                    scroll = getScrollX() + 12;
                }
                if (scroll < 0) {
                    scroll = 0;
                } else if (scroll > getScrollWidth()) {
                    scroll = getScrollWidth();
                }
                scrollTo(scroll, getScrollY());
                // Reposts only while mIsMove holds; scrollFinish clears it.
                if (mIsMove) {
                    beginScroll(isLeft, isRight);
                    if (mDisableCallback) {
                        if (state == PlaybackState.START || state == PlaybackState.END) {
                            if (seekBarChangeListener != null) {
                                seekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), MotionEvent.ACTION_MOVE, state);
                            }
                        }
                    }
                    invalidate();
                }
            }
        }
    }
    /**
     * Trim modes: TRIM keeps the range between the handles, while TRIM_MIDDLE shades and
     * de-emphasizes it.
     */
    public @interface TrimType {
        int TRIM = 0;
        int TRIM_MIDDLE = 1;
    }
}
