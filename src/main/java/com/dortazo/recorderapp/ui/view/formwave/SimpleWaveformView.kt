package com.dortazo.recorderapp.ui.view.formwave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.dortazo.recorderapp.R

/**
 * Draws an amplitude curve from AudioDecoder as vertical bars mirrored about the middle line,
 * the whole curve stretched over the view's width and the loudest value filling its height.
 */
class SimpleWaveformView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ResourcesCompat.getColor(resources, R.color.color_wave1, context.theme)
    }
    private var waveform = IntArray(0)

    fun setWaveform(waveform: IntArray) {
        this.waveform = waveform
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val max = waveform.maxOrNull() ?: return
        if (max == 0 || width == 0) return
        val step = width.toFloat() / waveform.size
        paint.strokeWidth = maxOf(1f, step * 0.6f)
        val middle = height / 2f
        for (i in waveform.indices) {
            val half = middle * waveform[i] / max
            val x = i * step + step / 2
            canvas.drawLine(x, middle - half, x, middle + half, paint)
        }
    }
}
