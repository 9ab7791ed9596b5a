/*
 * Draws an audio waveform as vertical bars with a tick ruler, time labels, a playback marker and a
 * trimmable selection, and turns touches into scrolling, seeking and range edits. setSoundFile
 * runs computeDoublesForAllZoomLevels, which smooths and normalises frame gains into bar values
 * for every zoom level; onDraw later scales the current level to pixel heights through
 * computeHeightsAtThisZoomLevel. Positions convert between milliseconds and pixels with getOffset
 * and getSelectedPosition, both linear over the zoomed width less two margins and scaled by the
 * duration from setParameters. onTouchEvent updates mSelectionStart, mSelectionEnd and
 * mSelectionMid and reports them to an OnRangeSeekBarChangeListener, while ScrollRunnable keeps
 * nudging a dragged edge and the scroll position when a handle nears either side.
 */
package com.dortazo.recorderapp.ui.view.waveview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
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

/**
 * Selection and playback values are milliseconds on the same scale as mMaxProgress; pixel
 * positions come from the content start, which is drawn mMarginStart to the right of the scroll
 * origin.
 */
public class SimpleWavePlayView extends View {

    /**
     * Int constants used through the annotation on setTrimType; with TRIM, bars inside the
     * selection get mSelectedWavePaint and outside ones mUnselectedWavePaint, other values swap
     * them, and TRIM_MIDDLE also keeps a playback drag outside the selection.
     */
    public @interface TrimType {
        int TRIM = 0;
        int TRIM_MIDDLE = 1;
    }

    /**
     * Computed once from the system display density when the class loads; a margin of zero makes
     * the bar pitch equal to the stroke width.
     */
    private final static float mWaveMargin = dpToPixel(0);
    private final static float mWaveStroke = dpToPixel(2);
    /**
     * Short tick height; every fifth tick uses the taller mHeightLineCode2.
     */
    private final static float mHeightLineCode1 = dpToPixel(8);
    private final static float mHeightLineCode2 = dpToPixel(12);
    /**
     * Horizontal spacing between ruler ticks, also the pixel distance whose duration becomes
     * mOffset.
     */
    private final static float mMarginLineCode = dpToPixel(9);
    private final static float mRadiusPlayPosition = dpToPixel(3);


    /**
     * Factors that multiply the measured width to give the content width; mZoomLevel indexes this
     * list and mCurrentZoom holds the chosen factor.
     */
    private static final List<Float> mZoomLevelList = Arrays.asList(1F, 2F, 3F, 4F, 5F);
    private static final int mNumZoomLevel = mZoomLevelList.size();

    private final Paint mPositionPaint;
    private final Paint mSelectedWavePaint;
    private final Paint mLineCodePaint;
    private final Paint mTimeCodePaint;
    private final Paint mUnselectedWavePaint;
    private final Paint mTextPaint;
    /**
     * Reused by drawTimecode and onDraw to measure label text before centring it.
     */
    private final Rect rectText;


    /**
     * When it equals 1, the next onDraw drops the sound file, resets it to 0 and draws nothing.
     */
    private int mStopped = 0;
    private float mCurrentZoom = 1.0F;
    private int mMaxProgress = 0;
    /**
     * Pixel spacing between time labels; zero turns labels off in drawLineAndTimeCode.
     */
    private int mDistanceCode = 0;
    /**
     * Milliseconds added per label step, so label n reads n times this value.
     */
    private int mTimeCodeMs = 0;
    /**
     * Set while an auto-scroll chain is running so a move event does not start a second one.
     */
    private boolean mScrolling = false;
    /**
     * Each ScrollRunnable reposts itself only while this stays true; scrollFinish clears it.
     */
    private boolean mIsMove = false;
    /**
     * Delay in milliseconds between auto-scroll steps.
     */
    private long mDelay = 32L;

    /**
     * Touch handling is left to the base view while this is not above mMinCutTime.
     */
    private double mEndTime;

    private long mSelectionMid = 0;
    private long mSelectionStart = 0;
    private long mSelectionEnd = 1;

    /**
     * Default threshold in milliseconds, changed with setMinCutTime.
     */
    private long mMinCutTime = 1000L;
    /**
     * Touch coordinates and scroll position captured at the start of a gesture, used to turn later
     * moves into scroll distance.
     */
    private float mFocusX;
    private float mFocusY;
    private float mScrollX;
    /**
     * Vertical shift added to the handle hit centre.
     */
    private float mTopOval = 0F;
    /**
     * Minimum selection length in milliseconds, equal to the time covered by one tick spacing;
     * recomputeTimecode sets it.
     */
    private int mOffset;
    /**
     * Id of the pointer whose x drives handle dragging and the slop test.
     */
    private int pointerId = 255;
    private int mSelectedWith;
    /**
     * What the current gesture is moving; null before the first touch and reset to NONE after an
     * up event that moved something.
     */
    private PlaybackState state;
    private boolean mDisableCallback = false;
    /**
     * Half-side of the square hit box around each selection handle.
     */
    private int mRadiusX;
    private Paint mBitmapPaint;
    private boolean mDown;
    private int mTouchSlop;
    private Paint mOvalPaint;
    private Paint mSelectionPaint;
    /**
     * Distance from the bottom edge used to place the handle hit centre.
     */
    private int mMarginHandle;
    private OnRangeSeekBarChangeListener mSeekBarChangeListener;

    private int mTrimType = 0;
    private int mZoomLevel;

    /**
     * Needed before onDraw draws anything; set by setSoundFile.
     */
    private SimpleSoundFile soundFile = null;
    /**
     * Bar count per zoom level, and per level the bar values computed by
     * computeDoublesForAllZoomLevels.
     */
    private int[] mLenByZoomLevel = null;
    private double[][] mValuesByZoomLevel = null;
    /**
     * Pixel half-heights of the bars at the current level; null means onDraw rebuilds it before
     * drawing.
     */
    private int[] mHeightsAtThisZoomLevel = null;
    /**
     * Content x of the playback marker, margin included.
     */
    private int mPlaybackStartX = -1;
    /**
     * Set once bar values exist; setPlayback does nothing until then.
     */
    private boolean mInitialized = false;
    private final int mMarginTop = dpToPx(16);
    private final int mMarginStart = dpToPx(16);
    /**
     * In TRIM_MIDDLE mode, records that a playback drag began at or after the selection end, so
     * moves keep the marker on that side.
     */
    private boolean isRight;

    /**
     * Builds the paints from theme colours, then initParameters creates the handle-related sizes
     * and paints.
     */
    public SimpleWavePlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setFocusable(false);

        mPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPositionPaint.setStrokeWidth(dpToPixel(1));
        mPositionPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.txt_red, getContext().getTheme()));

        mSelectedWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedWavePaint.setStrokeWidth(mWaveStroke);
        mSelectedWavePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.select_wave, getContext().getTheme()));

        mLineCodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLineCodePaint.setStrokeWidth(dpToPixel(1));
        mLineCodePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.tint_icon, getContext().getTheme()));


        mTimeCodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeCodePaint.setTextSize(dpToPixel(12));
        mTimeCodePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.tint_icon, getContext().getTheme()));


        mUnselectedWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnselectedWavePaint.setStrokeWidth(mWaveStroke);
        mUnselectedWavePaint.setColor(ResourcesCompat.getColor(getResources(), R.color.txt_red, getContext().getTheme()));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Raw pixel size, which setTextSize scales from 12.
        mTextPaint.setTextSize(12);
        mTextPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.tint_icon, getContext().getTheme()));
        mTextPaint.setShadowLayer(2, 1, 1, 0xaa000000);

        rectText = new Rect();
        initParameters();

    }

    /**
     * Hit-tests in content coordinates, checking both handles first, then the playback marker;
     * when a touch lands on both handles at once neither is picked and NONE lets the gesture
     * scroll instead. The 4 is ignored by the handle tests and widens the marker tolerance to four
     * radii, for example 24 px with a 3 dp radius at density 2.
     */
    @NonNull
    private PlaybackState getPlayState(float x, float y) {
        boolean isInStart = isSelectionStart(x, y, mSelectionStart, 4);
        boolean isInEnd = isSelectionEnd(x, y, mSelectionEnd, 4);
        if (isInStart && isInEnd) {
            return PlaybackState.NONE;
        }
        if (isInStart) {
            return PlaybackState.START;
        }
        if (isInEnd) {
            return PlaybackState.END;
        }
        if (isSelectionPlay(x, y, 4)) return PlaybackState.PLAY;
        return PlaybackState.NONE;
    }

    /**
     * Posts one step after mDelay ms; the step calls back here while mIsMove is true. Flags (true,
     * true) move the start earlier and scroll left, (true, false) start later and right, (false,
     * true) end earlier and left, (false, false) end later and right.
     */
    public void beginScroll(boolean isLeft, boolean isRight) {
        this.mIsMove = true;
        postDelayed(new ScrollRunnable(isLeft, isRight), mDelay);
    }


    /**
     * Needs a non-null sound file and a measured width, as bar counts come from getMeasuredWidth.
     * A file with zero frames leaves every array empty.
     */
    public final void computeDoublesForAllZoomLevels() {
        int numFrames = soundFile.getNumFrames();
        int[] frameGains = soundFile.getFrameGains();
        double[] smoothedGains = new double[numFrames];
        if (numFrames == 1) {
            smoothedGains[0] = frameGains[0];
        } else if (numFrames == 2) {
            smoothedGains[0] = frameGains[0];
            smoothedGains[1] = frameGains[1];
        } else if (numFrames > 2) {
            // Each gain is averaged with its neighbours
            smoothedGains[0] = (frameGains[0] / 2.0) + (frameGains[1] / 2.0);
            int i = 1;
            while (i < numFrames - 1) {
                smoothedGains[i] = (((frameGains[i - 1] / 3.0) + (frameGains[i] / 3.0)) + (frameGains[i + 1] / 3.0));
                i++;
            }
            smoothedGains[numFrames - 1] = (frameGains[numFrames - 2] / 2.0) + (frameGains[numFrames - 1] / 2.0);
        }
        // Starting at 1 keeps the scale factor at 1 for silent or near-silent input.
        double maxGain = 1.0;
        for (int i = 0; i < numFrames; i++) {
            if (smoothedGains[i] > maxGain) {
                maxGain = smoothedGains[i];
            }
        }
        // Squeezes gains into the 0 to 255 histogram range; a peak of 510 gives a factor of 0.5.
        double scaleFactor = maxGain > 255.0 ? 255.0 / maxGain : 1.0;
        int[] histogram = new int[256];
        double highwater = 0.0;
        for (int i = 0; i < numFrames; i++) {
            int smoothedScaledGain = (int) (smoothedGains[i] * scaleFactor);
            if (smoothedScaledGain < 0) {
                smoothedScaledGain = 0;
            }
            if (smoothedScaledGain > 255) {
                smoothedScaledGain = 255;
            }
            if (smoothedScaledGain > highwater) {
                highwater = smoothedScaledGain;
            }
            histogram[smoothedScaledGain] = histogram[smoothedScaledGain] + 1;
        }
        // lobeThresh ends one past the level at which the quietest 5 percent of frames has been
        // counted; with 1000 frames and 5 frames in each of levels 0 to 9, the count reaches 50 at
        // level 9 and lobeThresh becomes 10, so frames at or below that draw as zero.
        double lobeThresh = 0.0;
        int k = 0;
        while (lobeThresh < 255.0 && k < numFrames / 20) {
            k += histogram[(int) lobeThresh];
            lobeThresh += 1.0;
        }
        // Walks down from the peak until the loudest 1 percent of frames is counted, stopping at
        // 2, so a few spikes do not set the full-scale height.
        int k2 = 0;
        while (highwater > 2.0 && k2 < numFrames / 100) {
            k2 += histogram[(int) highwater];
            highwater -= 1.0;
        }
        double[] heights = new double[numFrames];
        // The ceiling is 80 for quiet material, 142 for a peak between 50 and 120, else peak plus
        // 10; subtracting the floor gives the span. A peak of 100 and floor of 10 give 132.
        double range = (highwater <= 50.0 ? 80.0 : (highwater > 50.0 && highwater < 120.0) ? 142.0 : highwater + 10.0) - lobeThresh;
        for (int i = 0; i < numFrames; i++) {
            // Maps each frame into 0 to 1 across that span and squares it; with scaled gain 76,
            // floor 10 and span 132 the value is 0.5 and the height 0.25, so quiet frames shrink
            // more than loud ones.
            double value = (((smoothedGains[i] * scaleFactor) - lobeThresh) / range);
            if (value < 0.0) {
                value = 0.0;
            }
            if (value > 1.0) {
                value = 1.0;
            }
            heights[i] = value * value;
        }
        mLenByZoomLevel = new int[mNumZoomLevel];
        mValuesByZoomLevel = new double[mNumZoomLevel][];
        float dwidth = getMeasuredWidth();
        int i = 0;
        zoomLevels:
        while (i < mZoomLevelList.size()) {
            // Number of bars that fit in the zoomed width less both margins at the bar pitch;
            // width 1080, zoom 2, margin 48 and stroke 6 give (2160 - 96) / 6 = 344 bars.
            float strokeZoomWidth = (mZoomLevelList.get(i) * 1.0F * dwidth - 2.0F * mMarginStart) / (mWaveStroke + mWaveMargin);
            float framesScale = strokeZoomWidth / numFrames;
            // Equals the bar count above truncated to an int; float rounding can make it one
            // lower.
            int lenByZoomLevel = (int) (numFrames * framesScale);

            mLenByZoomLevel[i] = lenByZoomLevel;
            mValuesByZoomLevel[i] = new double[lenByZoomLevel];
            // Starts at bar 1, so bar 0 keeps its default of 0.
            int j = 1;
            while (j < lenByZoomLevel) {
                try {
                    // When there are at least as many frames as bars, each bar takes the single
                    // frame at j / framesScale, so frames in between are skipped rather than
                    // averaged.
                    if (numFrames >= lenByZoomLevel) {
                        mValuesByZoomLevel[i][j] = heights[(int) (j * 1.0F / framesScale)];
                    } else {
                        // Interpolate between the neighbouring frames
                        int f0 = (int) (j / framesScale);
                        int b = j - 1;
                        int f1 = f0;
                        while (f1 == f0) {
                            f1 = (int) (b / framesScale);
                            b--;
                        }
                        int e = j + 1;
                        int f2 = f0;
                        while (f2 == f0) {
                            f2 = (int) (e / framesScale);
                            e++;
                        }
                        // Bars whose following frame lies past the end keep their default of 0.
                        if (f2 >= 0 && f2 < numFrames) {
                            double v = (heights[f0] * highwater) * (j - b - 1);
                            double span = e - b - 2;
                            mValuesByZoomLevel[i][j] = ((heights[f2] * highwater) * (e - j - 1)) / span + v / span;
                        }
                    }
                    j++;
                    highwater = 1.0;
                } catch (Throwable th) {
                    continue zoomLevels;
                }
            }
            i++;
            highwater = 1.0;
        }
        // Marks the data ready and selects the first zoom level.
        mZoomLevel = 0;
        mInitialized = true;
    }

    /**
     * Turns the current level's bar values into pixel half-heights. Height 600 and top margin 48
     * give (300 - 48) / 1.6 = 157.5, so upEdge is 156 and a value of 1.0 reaches 156 px above and
     * below the centre line. An exception leaves the array as far as it was filled.
     */
    public final void computeHeightsAtThisZoomLevel() {
        float dy = ((getMeasuredHeight() / 2 - mMarginTop) / 1.6F);
        try {
            int upEdge = (int) (dy - 1.0F);
            mHeightsAtThisZoomLevel = new int[mLenByZoomLevel[mZoomLevel]];
            for (int i = 0; i < mLenByZoomLevel[mZoomLevel]; i++) {
                mHeightsAtThisZoomLevel[i] = (int) (mValuesByZoomLevel[mZoomLevel][i] * upEdge);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stops a scrolling parent from taking over the drag once a handle or marker is being moved.
     */
    public final void disallowInterceptTouchEvent() {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Draws two full-width bands half of mSelectedWith thick, one at the top margin and one at the
     * bottom margin, over the bars already drawn.
     */
    public void drawHandle(Canvas canvas) {
        try {
            int height = getMeasuredHeight();
            int width = getMeasuredWidth();
            canvas.drawRect(0, mMarginTop, width, mMarginTop + mSelectedWith / 2F, mSelectionPaint);
            canvas.drawRect(0, height - mMarginTop, width, height - mMarginTop + mSelectedWith / 2F, mSelectionPaint);
        } catch (Throwable throwable) {
            System.gc();
        }
    }

    /**
     * Draws ticks only for indices visible between scrollX and scrollX plus the view width;
     * scrollX 540 with a 27 px spacing starts at tick 20.
     */
    public void drawLineAndTimeCode(Canvas canvas) {
        int i = (int) (getScrollX() / mMarginLineCode);
        int measuredWidth = getMeasuredWidth();
        while (i < (getScrollX() + measuredWidth) / mMarginLineCode) {
            int scrollWidth = getScrollWidth() + measuredWidth;
            // Skips ticks that would fall past the right content margin.
            if (i * mMarginLineCode + mMarginStart <= scrollWidth - mMarginStart) {
                float mHeightLineCode = i % 5 == 0 ? mHeightLineCode2 : mHeightLineCode1;
                canvas.drawLine(i * mMarginLineCode + mMarginStart, mMarginTop, i * mMarginLineCode + mMarginStart, mMarginTop + mHeightLineCode, mLineCodePaint);
            }
            i++;
        }

        // A zero label spacing would divide by zero, so labels are skipped; otherwise every label
        // up to the content width is drawn and the canvas clips those off screen.
        if (mDistanceCode != 0) {
            for (int index = 0; index < (getTotalWidth() / mDistanceCode) + 1; index++) {
                drawTimecode(canvas, index);
            }
        }
    }

    public void drawTimecode(Canvas canvas, int index) {
        // Label index sits at index * mDistanceCode + margin, shows index * mTimeCodeMs, and is
        // centred on that x with its baseline at the text height.
        int totalWidth = (mDistanceCode * index) + mMarginStart;
        String formatTime = formatTime(mTimeCodeMs * index);
        mTimeCodePaint.getTextBounds(formatTime, 0, formatTime.length(), rectText);
        canvas.drawText(formatTime, (totalWidth) - (rectText.width() / 2f), rectText.height(), mTimeCodePaint);
    }

    public void drawWaveformLine(Canvas canvas, int bar, int y0, int y1, Paint paint) {
        // Spreads the zoomed content width, less both margins, over maxPos() bars. x is the left
        // edge of that bar.
        float x = ((getMeasuredWidth() * mCurrentZoom - 2 * mMarginStart) / maxPos()) * bar + mMarginStart;
        // The rounded rectangle reaches 5 px past both ends and uses half the stroke as corner
        // radius, so bar ends look round.
        canvas.drawRoundRect(x, y0 - 5, x + mWaveStroke, y1 + 5, mWaveStroke / 2, mWaveStroke / 2, paint);
    }


    /**
     * Returns mm:ss, or hh:mm:ss once an hour is reached; 61000 ms gives 01:01 and 3725000 ms
     * gives 01:02:05. Hours are not capped, so 100 hours shows three digits.
     */
    public final String formatTime(long ms) {
        long seconds = ms / 1000;
        long h = seconds / 3600;
        int m = (int) ((seconds % 3600) / 60);
        int s = (int) seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h < 10 ? "0" + h : h);
            sb.append(":");
            sb.append(m < 10 ? ("0" + m) : m);
            sb.append(":");
            sb.append(s < 10 ? ("0" + s) : s);
        } else {
            sb.append(m < 10 ? ("0" + m) : m);
            sb.append(":");
            sb.append(s < 10 ? ("0" + s) : s);
        }
        return sb.toString();
    }

    /**
     * Converts a pixel offset into a bar index by dividing by the bar pitch and clamps it to 0 and
     * the bar count; 300 px with a 6 px pitch gives bar 50.
     */
    public int getLenByZoomLevel(int i) {
        int dwidth = (int) (i / (mWaveStroke + mWaveMargin));
        if (dwidth < 0) {
            dwidth = 0;
        }
        return Math.min(dwidth, mLenByZoomLevel[mZoomLevel]);
    }


    /**
     * Runs from the constructor and again from setTime, creating new paints each time.
     */
    public final void initParameters() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mRadiusX = dpToPx(15);
        mSelectedWith = dpToPx(2);
        mMarginHandle = dpToPx(28);
        mOvalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOvalPaint.setStyle(Paint.Style.FILL);
        mOvalPaint.setColor(0xFF208CE2);
        mSelectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectionPaint.setStyle(Paint.Style.FILL);
        mSelectionPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.color_line1, getContext().getTheme()));
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setColor(ResourcesCompat.getColor(getResources(), R.color.txt_red, getContext().getTheme()));

    }

    /**
     * Square hit box of half-side mRadiusX centred on the handle x and on a y of mTopOval plus
     * height minus (mMarginHandle + mRadiusX); height 600 with 84 px and 45 px gives y 471. The d
     * argument is not read.
     */
    public boolean isSelectionEnd(float x, float y, long selectionValue, double d) {
        float selectedPosition = getSelectedPosition(selectionValue) + mMarginStart - mSelectedWith / 2F;
        float ry = mTopOval + getMeasuredHeight() - (mMarginHandle + mRadiusX);
        return Math.abs(x - selectedPosition) <= mRadiusX && Math.abs(y - ry) <= mRadiusX;
    }

    /**
     * Same box as isSelectionEnd, evaluated at the start value passed in.
     */
    public boolean isSelectionStart(float x, float y, long selectionValue, double d) {
        float selectedPosition = getSelectedPosition(selectionValue) + mMarginStart - (mSelectedWith / 2F);
        float ry = mTopOval + getMeasuredHeight() - (mMarginHandle + mRadiusX);
        return Math.abs(x - selectedPosition) <= mRadiusX && Math.abs(y - ry) <= mRadiusX;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int offsetGoal = getMeasuredHeight();
        int start = getScrollX();
        // Consumes the stop request and skips this frame entirely.
        if (mStopped == 1) {
            soundFile = null;
            mStopped = 0;
            return;
        }
        if (soundFile != null) {
            // Rebuilds pixel heights lazily after a zoom, a text size change or a new sound file.
            if (mHeightsAtThisZoomLevel == null) {
                computeHeightsAtThisZoomLevel();
            }
            int measuredHeight = offsetGoal / 2;
            drawLineAndTimeCode(canvas);
            // Content pixel at the left view edge; when scrollX is below the margin it is
            // negative, so drawing starts at bar 0 and the visible range grows by that amount.
            int i = start - mMarginStart;
            int maxPos = getLenByZoomLevel(i >= 0 ? i : 0);
            int end = getLenByZoomLevel(Math.abs(i) + width);
            // Selection edges as bar indices so each bar can be coloured by which side it lies on.
            int waveFormStart = getSelectionIndex(mSelectionStart);
            int waveFormEnd = getSelectionIndex(mSelectionEnd);
            while (maxPos < end) {
                Paint colorPaint;
                // Bars at or before the start index, or after the end index, count as outside the
                // selection.
                if (maxPos <= waveFormStart || maxPos > waveFormEnd) {
                    colorPaint = (mTrimType != TrimType.TRIM && mTrimType != 4) ? mSelectedWavePaint : mUnselectedWavePaint;
                } else {
                    colorPaint = (mTrimType != TrimType.TRIM && mTrimType != 4) ? mUnselectedWavePaint : mSelectedWavePaint;
                }
                // Bars are symmetric about the vertical centre, with the lower half one pixel
                // longer.
                int measuredHeightMinY = measuredHeight - mHeightsAtThisZoomLevel[maxPos];
                int measuredHeightMaxY = measuredHeight + 1 + mHeightsAtThisZoomLevel[maxPos];
                drawWaveformLine(canvas, maxPos, measuredHeightMinY, measuredHeightMaxY, colorPaint);
                maxPos++;
            }
            // The marker line spans between the two margins, capped by small circles just above
            // the top margin and just below the bottom one.
            canvas.drawLine((float) mPlaybackStartX, (float) mMarginTop, (float) mPlaybackStartX, (float) (offsetGoal - mMarginTop), mPositionPaint);
            canvas.drawOval((float) mPlaybackStartX - mRadiusPlayPosition, (float) mMarginTop - 2 * mRadiusPlayPosition, (float) mPlaybackStartX + mRadiusPlayPosition, (float) mMarginTop, mPositionPaint);
            canvas.drawOval((float) mPlaybackStartX - mRadiusPlayPosition, (float) (offsetGoal - mMarginTop), (float) mPlaybackStartX + mRadiusPlayPosition, 2 * mRadiusPlayPosition + (float) (offsetGoal - mMarginTop), mPositionPaint);
            // The playback time is centred under the marker near the bottom edge.
            String string = formatTime(mSelectionMid);
            mTimeCodePaint.getTextBounds(string, 0, string.length(), rectText);
            drawHandle(canvas);
            canvas.drawText(string, ((float) mPlaybackStartX) - (((float) rectText.width()) / 2F), offsetGoal - mRadiusPlayPosition / 2F, mTimeCodePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Short recordings get no editing gestures at all.
        if (mEndTime <= mMinCutTime) {
            return super.onTouchEvent(motionEvent);
        }
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            Log.e("waveview", "ACTION_DOWN");
            // Only one pointer exists at ACTION_DOWN, so this picks that pointer.
            pointerId = motionEvent.getPointerId(motionEvent.getPointerCount() - 1);
            int index = motionEvent.findPointerIndex(pointerId);
            mFocusX = motionEvent.getX(index);
            mFocusY = motionEvent.getY(index);
            mScrollX = getScrollX();
            // Adds scroll so hit tests compare content coordinates with handle and marker
            // positions.
            state = this.getPlayState(mScrollX + mFocusX, mFocusY);
            // Returning true keeps the move events coming, which then scroll the view.
            if (state == PlaybackState.NONE) {
                return true;
            }
            if (state == PlaybackState.PLAY) {
                // Converts the touch to milliseconds, clamps it to the duration and reports it at
                // once.
                long r = getOffset((long) (mScrollX + mFocusX - mMarginStart));
                if (r < 0) {
                    r = 0;
                } else if (r > mMaxProgress) {
                    r = mMaxProgress;
                }
                // In TRIM_MIDDLE a seek at or after the selection end stays on the right side for
                // the rest of the drag.
                if (mTrimType == TrimType.TRIM_MIDDLE && r >= mSelectionEnd) {
                    isRight = true;
                } else {
                    isRight = false;
                }
                if (mSeekBarChangeListener != null) {
                    mSeekBarChangeListener.onPlayPosition(r, action);
                }
                setPressed(true);
                setDown();
                setMinMaxValues(motionEvent);
                disallowInterceptTouchEvent();
                if (mSeekBarChangeListener != null) {
                    if (state == PlaybackState.START || state == PlaybackState.END) {
                        mSeekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), action, state);
                    }
                }
            } else {
                // A handle was hit, so it jumps to the finger and the listener hears the new range
                // with ACTION_DOWN.
                setPressed(true);
                setDown();
                setMinMaxValues(motionEvent);
                disallowInterceptTouchEvent();
                if (mSeekBarChangeListener != null) {
                    if (state == PlaybackState.START || state == PlaybackState.END) {
                        mSeekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), action, state);
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            Log.e("waveview", "ACTION_UP");
            // Ends any auto-scroll chain before the final position is applied.
            scrollFinish();
            if (state != PlaybackState.NONE) {
                // Both branches apply the final touch position to the dragged handle and leave
                // mDown cleared.
                if (mDown) {
                    setMinMaxValues(motionEvent);
                    releaseDown();
                    setPressed(false);
                } else {
                    setDown();
                    setMinMaxValues(motionEvent);
                    releaseDown();
                }
                invalidate();

                // Reports the final playback position or range, then clears the gesture state.
                if (mSeekBarChangeListener != null) {
                    if (state == PlaybackState.PLAY) {
                        mSeekBarChangeListener.onPlayPosition(mSelectionMid, action);
                    } else if (state == PlaybackState.START) {
                        mSeekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), action, state);
                    } else if (state == PlaybackState.END) {
                        mSeekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), action, state);
                    }
                }
                state = PlaybackState.NONE;
                isRight = false;
            }


        } else if (action != MotionEvent.ACTION_MOVE) {
            Log.e("waveview", "ACTION_MOVE");
            if (action == MotionEvent.ACTION_CANCEL) {
                if (mDown) {
                    releaseDown();
                    setPressed(false);
                }
                invalidate();
            } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                int index = motionEvent.getPointerCount() - 1;
                mFocusX = motionEvent.getX(index);
                mFocusY = motionEvent.getY(index);
                pointerId = motionEvent.getPointerId(index);
                invalidate();
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                pointerUp(motionEvent);
                invalidate();
            }
        } else {
            // Scrolls by the drag distance since the down event, clamped to the scroll range;
            // scroll 100 at down, finger moved from 500 to 400, gives scroll 200.
            if (state == PlaybackState.NONE) {
                Log.e("waveview", "PlaybackState.NONE");
                int fx = (int) (mScrollX - motionEvent.getX() + mFocusX);
                if (fx < 0) {
                    fx = 0;
                } else if (fx > getScrollWidth()) {
                    fx = getScrollWidth();
                }
                scrollTo(fx, 0);
            } else if (state == PlaybackState.PLAY) {
                Log.e("waveview", "PlaybackState.PLAY");
                float scroll = getScrollX();
                long r = getOffset((long) (motionEvent.getX() + scroll - mMarginStart));
                // TRIM keeps the marker within the selection; TRIM_MIDDLE keeps it at or after the
                // end when isRight is set, otherwise at or before the start. The duration clamp
                // runs last.
                if (mTrimType == TrimType.TRIM) {
                    if (r > mSelectionStart) {
                        if (r >= mSelectionEnd) {
                            r = mSelectionEnd;
                        }
                    } else {
                        r = mSelectionStart;
                    }
                } else {
                    if (isRight) {
                        if (r <= mSelectionEnd) {
                            r = mSelectionEnd;
                        }
                    } else {
                        if (r >= mSelectionStart) {
                            r = mSelectionStart;
                        }
                    }

                }
                if (r <= 0) {
                    r = 0;
                } else if (r >= mMaxProgress) {
                    r = mMaxProgress;
                }
                mSelectionMid = r;
                mPlaybackStartX = getSelectedPosition(mSelectionMid) + mMarginStart;
                invalidate();
                if (mSeekBarChangeListener != null) {
                    mSeekBarChangeListener.onPlayPosition(r, action);
                }
            } else if (state != null) {
                if (mDown) {
                    Log.e("waveview", "mDown");
                    setMinMaxValues(motionEvent);
                    if (PlaybackState.START == state) {
                        if (Math.abs(getScrollX() - getSelectedPosition((int) mSelectionStart)) < 100) {
                            if (!mScrolling) {
                                mScrolling = true;
                                beginScroll(true, true);
                            }
                        } else if (Math.abs(getScrollX() + getMeasuredWidth() - 2 * mMarginStart - getSelectedPosition((int) mSelectionStart)) < 100) {
                            if (!mScrolling) {
                                mScrolling = true;
                                beginScroll(true, false);
                            }
                        } else {
                            scrollFinish();
                        }
                    } else if (Math.abs(getScrollX() - getSelectedPosition((int) mSelectionEnd)) < 100) {
                        if (!mScrolling) {
                            mScrolling = true;
                            beginScroll(false, true);
                        }
                    } else if (Math.abs(getScrollX() + getMeasuredWidth() - 2 * mMarginStart - getSelectedPosition((int) mSelectionEnd)) < 100) {
                        if (!mScrolling) {
                            mScrolling = true;
                            beginScroll(false, false);
                        }
                    } else {
                        scrollFinish();
                    }
                } else {
                    // Before dragging, the handle only starts moving after the finger travels more
                    // than the touch slop horizontally from the down point.
                    if (Math.abs(motionEvent.getX(motionEvent.findPointerIndex(pointerId)) - mFocusX) > mTouchSlop) {
                        setPressed(true);
                        invalidate();
                        setDown();
                        setMinMaxValues(motionEvent);
                        disallowInterceptTouchEvent();
                    }
                }
                // Reports the range on each move unless callbacks are disabled.
                if (!mDisableCallback && mSeekBarChangeListener != null) {
                    mSeekBarChangeListener.onRange(getSelectedMinValue(), getSelectedMaxValue(), action, state);
                }
            }
        }

        return true;
    }

    public final void pointerUp(MotionEvent motionEvent) {
        // Extracts the pointer index from the action bits; if the lifted pointer is the tracked
        // one, tracking moves to index 1 when index 0 left, else to index 0.
        int action = (motionEvent.getAction() & 0xFF00) >> 8;
        if (motionEvent.getPointerId(action) == pointerId) {
            int index = action == 0 ? 1 : 0;
            mFocusX = motionEvent.getX(index);
            pointerId = motionEvent.getPointerId(index);
        }
    }


    /**
     * Picks label spacing so about three label steps fit per screen width at any zoom. Width 1080,
     * margin 48, tick 27, 60 s: at zoom 1 the step is 56 s, labels every 18666 ms and 306 px; at
     * zoom 2 it is 58 s, labels every 9666 ms and 332 px. A zero duration yields a zero spacing,
     * which hides labels.
     */
    public void recomputeTimecode() {
        int width = getMeasuredWidth();
        float mDuration = mMaxProgress / 1000.0F;
        float mNumberTickPerSecond = 3f;
        float widthForDuration = width * mCurrentZoom - mMarginLineCode * 2 - mMarginStart * 2.0F;
        int widthForStep = (int) (widthForDuration * mDuration / (width * mCurrentZoom - mMarginStart * 2.0F));
        float secondStep = widthForStep > 0 ? widthForStep : 0.0F;
        mTimeCodeMs = (int) ((1000.0F * secondStep) / mNumberTickPerSecond / mCurrentZoom);
        mDistanceCode = (int) (((width * mCurrentZoom - 2.0F * mMarginStart) * secondStep / mDuration) / mNumberTickPerSecond / mCurrentZoom);
        // The minimum selection length is the time spanned by one tick spacing.
        mOffset = getOffset((long) mMarginLineCode);
        // Moves the marker to match the new scale.
        mPlaybackStartX = getSelectedPosition(mSelectionMid) + mMarginStart;
    }

    public void scrollFinish() {
        mIsMove = false;
        mScrolling = false;
    }

    /**
     * Takes a content pixel offset, as setMinMaxValues passes, and converts it to milliseconds;
     * the minimum-length rule runs after the duration clamp, so it takes precedence.
     */
    public void setMaxValueMs(long ms) {
        mSelectionEnd = getOffset(ms);
        if (mSelectionEnd > mMaxProgress) {
            mSelectionEnd = mMaxProgress;
        }
        if (mSelectionEnd < mSelectionStart + mOffset) {
            mSelectionEnd = mSelectionStart + mOffset;
        }
        invalidate();
    }

    /**
     * Moves whichever handle the gesture state names to the tracked pointer, only when one pointer
     * is down; if the lookup throws, the handles stay as they were.
     */
    public final void setMinMaxValues(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() <= 1) {
            try {
                float x = motionEvent.getX(motionEvent.findPointerIndex(pointerId));
                if (PlaybackState.START == state) {
                    setMinValueMs((long) (getScrollX() + x - mMarginStart));
                } else if (PlaybackState.END == state) {
                    setMaxValueMs((long) (getScrollX() + x - mMarginStart));
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Takes a content pixel offset; the end-minus-minimum-length rule runs last, so with an end
     * below mOffset the start can go negative.
     */
    public void setMinValueMs(long ms) {
        mSelectionStart = getOffset(ms);
        if (mSelectionStart < 0) {
            mSelectionStart = 0;
        }
        if (mSelectionStart > mSelectionEnd - mOffset) {
            mSelectionStart = mSelectionEnd - mOffset;
        }
        invalidate();
    }

    /**
     * Expects the view to be measured, since recomputeTimecode derives spacing and the marker
     * position from the measured width.
     */
    public void setParameters(int durationMs, int mSelectionStart, int mSelectionEnd) {
        this.mMaxProgress = durationMs;
        this.mSelectionStart = mSelectionStart;
        this.mSelectionEnd = mSelectionEnd;
        recomputeTimecode();
    }

    public void setPlayback(long pos) {
        if (isInitialized()) {
            mSelectionMid = pos;
            mPlaybackStartX = getSelectedPosition(pos) + mMarginStart;
            invalidate();
        }
    }

    /**
     * Call after layout, as bar counts depend on the measured width; pixel heights are rebuilt on
     * the next draw.
     */
    public void setSoundFile(SimpleSoundFile soundFile) {
        this.soundFile = soundFile;
        computeDoublesForAllZoomLevels();
        mHeightsAtThisZoomLevel = null;
    }

    /**
     * Scales the 12 px base size, so 1.5 gives 18 px.
     */
    public void setTextSize(final float scale) {
        mHeightsAtThisZoomLevel = null;
        mTextPaint.setTextSize((int) (12 * scale));
        invalidate();
    }

    /**
     * Stores the end time that gates touch handling and the trim mode, then rebuilds the paints
     * and sizes.
     */
    public void setTime(long time, long endTime, int trimType) {
        mEndTime = endTime;
        mTrimType = trimType;
        initParameters();
    }

    public void setTrimType(@TrimType int trimType) {
        mTrimType = trimType;
        invalidate();
    }

    /**
     * Steps one level at a time so each step recentres the scroll.
     */
    @Deprecated
    public void setZoomLevel(int newZoomLevel) {
        while (mZoomLevel > newZoomLevel) {
            zoomOut();
        }
        while (mZoomLevel < newZoomLevel) {
            zoomIn();
        }
    }

    /**
     * Keeps the content point under the view centre in place: new scroll = newZoom times (scroll +
     * width / 2) / oldZoom minus width / 2. Width 1080 at scroll 0 zooming from 1 to 2 gives 540,
     * clamped to the scroll range.
     */
    public void zoomIn() {
        if (!canZoomIn()) {
            return;
        }
        mZoomLevel++;
        mCurrentZoom = mZoomLevelList.get(mZoomLevel);
        int ctrX = getMeasuredWidth();
        float ss = getScrollX();
        float moveX = (mZoomLevelList.get(mZoomLevel) * (ss + ctrX * 1.0F / 2) / mZoomLevelList.get(mZoomLevel - 1) - ctrX * 1.0F / 2);
        if (moveX < 0) {
            moveX = 0;
        }
        int fx = (int) (moveX > getScrollWidth() ? getScrollWidth() : moveX);
        setScrollX(fx);
        mHeightsAtThisZoomLevel = null;
        recomputeTimecode();
        invalidate();
    }

    /**
     * Same recentring in the other direction; width 1080 at scroll 540 zooming from 2 to 1 gives
     * 0.
     */
    public void zoomOut() {
        if (!canZoomOut()) {
            return;
        }
        mZoomLevel--;
        mCurrentZoom = mZoomLevelList.get(mZoomLevel);
        int ctrX = getMeasuredWidth();
        float ss = getScrollX();
        float moveX = (mZoomLevelList.get(mZoomLevel) * (ss + ctrX * 1.0F / 2) / mZoomLevelList.get(mZoomLevel + 1) - ctrX * 1.0F / 2);
        if (moveX < 0) {
            moveX = 0;
        }
        int fx = (int) (moveX > getScrollWidth() ? getScrollWidth() : moveX);
        setScrollX(fx);
        mHeightsAtThisZoomLevel = null;
        recomputeTimecode();
        invalidate();
    }

    public boolean canZoomIn() {
        return mZoomLevel < mNumZoomLevel - 1;
    }

    public boolean canZoomOut() {
        return mZoomLevel > 0;
    }

    public float getMaxPosition() {
        return getSelectedPosition(mSelectionEnd) + mMarginStart;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public float getMinPosition() {
        return getSelectedPosition(mSelectionStart) + mMarginStart;
    }

    /**
     * Converts a content pixel offset to milliseconds across the zoomed width less margins, with
     * the product computed as a long; duration 60000 over 984 px maps 492 px to 30000.
     */
    public int getOffset(long temp) {
        float offsetGoal = getMeasuredWidth() * mCurrentZoom - mMarginStart * 2.0F;
        return (int) ((mMaxProgress * temp) / offsetGoal);
    }

    public float getPlayPosition(long mProgress) {
        return getSelectedPosition(mProgress) + mMarginStart;
    }

    /**
     * Largest scrollX, which is 0 at zoom 1.
     */
    public int getScrollWidth() {
        return (int) (getMeasuredWidth() * (mCurrentZoom - 1));
    }

    public long getSelectedMaxValue() {
        return mSelectionEnd;
    }

    public long getSelectedMinValue() {
        return mSelectionStart;
    }

    /**
     * Inverse of getOffset, from milliseconds to a content pixel offset; 30000 of 60000 over 984
     * px gives 492.
     */
    public int getSelectedPosition(long position) {
        float s = mMarginStart * 2.0F;
        float measuredWidth = getMeasuredWidth() * mCurrentZoom;
        return (int) (((measuredWidth - s) * position) / mMaxProgress);
    }


    /**
     * Converts milliseconds to a bar index; 30000 of 60000 with 164 bars gives 82.
     */
    public int getSelectionIndex(long position) {
        int offsetGoal = maxPos();
        return (int) ((position * offsetGoal) / ((float) mMaxProgress));
    }

    public int getTotalWidth() {
        return (int) (getMeasuredWidth() * mCurrentZoom - 2 * mMarginStart);
    }

    public int getTotalWidthWithPadding() {
        return (int) (getMeasuredWidth() * mCurrentZoom);
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * True when x is within mRadiusPlayPosition times the third argument of the marker; the second
     * argument is not read.
     */
    public boolean isSelectionPlay(float x, float selectedMinValue, float selectedMaxValue) {
        return Math.abs(x - mPlaybackStartX) <= mRadiusPlayPosition * selectedMaxValue;
    }

    public int maxPos() {
        return mLenByZoomLevel[mZoomLevel];
    }

    /**
     * mDown marks that a handle or marker drag is under way.
     */
    public void releaseDown() {
        mDown = false;
    }

    public void setDown() {
        mDown = true;
    }

    public void setMinCutTime(long minCutTime) {
        mMinCutTime = minCutTime;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener onRangeSeekBarChangeListener) {
        mSeekBarChangeListener = onRangeSeekBarChangeListener;
    }

    public @Nullable
    PlaybackState getPlayState() {
        return state;
    }


    public enum PlaybackState {
        NONE,
        START,
        END,
        PLAY
    }

    /**
     * Positions and ranges are in milliseconds; action is the MotionEvent action, with ACTION_MOVE
     * sent by auto-scroll steps.
     */
    public interface OnRangeSeekBarChangeListener {
        void onPlayPosition(long position, int action);

        void onRange(long minValue, long maxValue, int action, PlaybackState state);
    }

    /**
     * Each step moves the chosen edge by the milliseconds that 12 px span and scrolls 12 px the
     * same way, so the handle keeps its place on screen.
     */
    public class ScrollRunnable implements Runnable {
        private final boolean isLeft;
        private final boolean isRight;

        public ScrollRunnable(boolean isleft, boolean isright) {
            this.isLeft = isleft;
            this.isRight = isright;
        }

        @Override
        public void run() {
            if (this.isLeft && this.isRight) {
                mSelectionStart -= getOffset(12);
            } else if (this.isLeft) {
                mSelectionStart += getOffset(12);
            } else if (this.isRight) {
                mSelectionEnd -= getOffset(12);
            } else {
                mSelectionEnd += getOffset(12);
            }
            // Reaching zero, the minimum length or the duration clamps the edge and stops the
            // chain.
            if (mSelectionStart < 0) {
                mSelectionStart = 0;
                scrollFinish();
                return;
            } else if (mSelectionStart > mSelectionEnd - mOffset) {
                mSelectionStart = mSelectionEnd - mOffset;
                scrollFinish();
            } else if (mSelectionEnd > getMaxProgress(SimpleWavePlayView.this)) {
                mSelectionEnd = getMaxProgress(SimpleWavePlayView.this);
                scrollFinish();
            } else {
                // While the selection still meets the minimum length, it scrolls within range and
                // reposts while mIsMove holds.
                if (mSelectionEnd >= mSelectionStart + mOffset) {
                    int i;
                    if (isRight) {
                        i = getScrollX() - 12;
                    } else {
                        i = getScrollX() + 12;
                    }
                    int scrollX = i;
                    if (scrollX < 0) {
                        scrollX = 0;
                    } else if (scrollX > getScrollWidth()) {
                        scrollX = getScrollWidth();
                    }
                    scrollTo(scrollX, getScrollY());
                    if (isMove(SimpleWavePlayView.this)) {
                        beginScroll(this.isLeft, this.isRight);
                        if (isDisableCallback(SimpleWavePlayView.this)
                                && (getState(SimpleWavePlayView.this) == PlaybackState.START || getState(SimpleWavePlayView.this) == PlaybackState.END)
                                && getSeekBarChangeListener(SimpleWavePlayView.this) != null)
                            getSeekBarChangeListener(SimpleWavePlayView.this).onRange(getSelectedMinValue(), getSelectedMaxValue(), MotionEvent.ACTION_MOVE, getState(SimpleWavePlayView.this));
                        invalidate();
                        return;
                    }
                    return;
                }
                // The end fell below start plus the minimum length, so it is pulled back and the
                // chain stops.
                mSelectionEnd = mSelectionStart + mOffset;
                scrollFinish();
            }
        }
    }

    /**
     * Static accessors give outside callers access to this view's private fields.
     */
    public static boolean isDisableCallback(SimpleWavePlayView view) {
        return view.mDisableCallback;
    }

    public static boolean isMove(SimpleWavePlayView view) {
        return view.mIsMove;
    }

    public static int getMaxProgress(SimpleWavePlayView view) {
        return view.mMaxProgress;
    }

    public static int getOffset(SimpleWavePlayView view) {
        return view.mOffset;
    }

    /**
     * Uses system display metrics because it runs in static initialisers; dpToPx uses this view's
     * resources and truncates to an int.
     */
    private static float dpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    private int dpToPx(final float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public static long getSelectionEnd(SimpleWavePlayView view) {
        return view.mSelectionEnd;
    }

    public static long getSelectionStart(SimpleWavePlayView view) {
        return view.mSelectionStart;
    }

    public static OnRangeSeekBarChangeListener getSeekBarChangeListener(SimpleWavePlayView view) {
        return view.mSeekBarChangeListener;
    }

    public static PlaybackState getState(SimpleWavePlayView view) {
        return view.state;
    }

    public static void setSelectionEnd(SimpleWavePlayView view, long selectionEnd) {
        view.mSelectionEnd = selectionEnd;
    }

    public static void setSelectionStart(SimpleWavePlayView view, long selectionStart) {
        view.mSelectionStart = selectionStart;
    }
}
