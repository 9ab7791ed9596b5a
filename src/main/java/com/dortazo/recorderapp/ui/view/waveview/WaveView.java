/*
 * Each wave is a polyline sampled every few pixels across the width, and its angle adds a shared
 * phase. The animator sweeps that phase from 0 to 2π every 2000 ms on repeat, so each wave shifts
 * left by one period per sweep and the loop has no jump. addDefaultWaves fills the list,
 * startAnimation begins the sweep, and onDetachedFromWindow cancels it.
 */
package com.dortazo.recorderapp.ui.view.waveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.dortazo.recorderapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Decorative sine waves across the view that drift sideways while the animation runs. Nothing is
 * drawn until addDefaultWaves is called.
 */
public class WaveView extends View {
    /**
     * Points along x are this far apart: a width of 1080 gives 271 points from 0 to 1080, and a
     * width not divisible by 4 ends up to 3 px short of the right edge.
     */
    private static final int STEP_PX = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<Wave> waves = new ArrayList<>();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private float phase = 0f;

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 2 dp, in pixels.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * Adds count waves, each making cycles full periods across the width. Each next wave is lower,
     * a quarter period behind and drawn in the other wave colour.
     */
    public void addDefaultWaves(int count, int cycles) {
        int[] colors = {
                ResourcesCompat.getColor(getResources(), R.color.color_wave1, getContext().getTheme()),
                ResourcesCompat.getColor(getResources(), R.color.color_wave2, getContext().getTheme())
        };
        for (int i = 0; i < count; i++) {
            // Example with count 3: heights 1, 1/2 and 1/3 of the full amplitude, offsets 0, π/2
            // and π, colours wave1, wave2, wave1. Calling again appends more waves to those
            // already there.
            waves.add(new Wave(1f / (i + 1), cycles, (float) (i * Math.PI / 2), colors[i % 2]));
        }
        invalidate();
    }

    public void startAnimation() {
        animator.start();
    }

    public void pauseAnimation() {
        // The animator ignores pause and resume until startAnimation has run.
        animator.pause();
    }

    public void resumeAnimation() {
        animator.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animation from invalidating the view after it leaves the window.
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        // One stroke width is kept free above and below, so the crests of a height-1 wave are not
        // clipped at the view's edges.
        float maxAmplitude = middle - paint.getStrokeWidth();
        for (Wave wave : waves) {
            path.reset();
            for (int x = 0; x <= width; x += STEP_PX) {
                double angle = 2 * Math.PI * wave.cycles * x / width + phase + wave.offset;
                float y = middle + (float) (maxAmplitude * wave.height * Math.sin(angle));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(wave.color);
            canvas.drawPath(path, paint);
        }
    }

    private static final class Wave {
        final float height;
        final int cycles;
        final float offset;
        final int color;

        Wave(float height, int cycles, float offset, int color) {
            this.height = height;
            this.cycles = cycles;
            this.offset = offset;
            this.color = color;
        }
    }
}
