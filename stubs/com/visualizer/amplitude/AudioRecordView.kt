// Stand-in for com.visualizer.amplitude.AudioRecordView (a View drawing recording amplitudes): keeps the amplitudes
// given to update() and draws the latest ones that fit as bars, newest on the right; recreate() clears them.
package com.visualizer.amplitude

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class AudioRecordView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val amplitudes = ArrayList<Int>()
    private val barWidth = 3 * resources.displayMetrics.density
    private val step = 2 * barWidth
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    fun update(amplitude: Int) {
        amplitudes.add(amplitude)
        val fit = (width / step).toInt()
        while (fit > 0 && amplitudes.size > fit) amplitudes.removeAt(0)
        invalidate()
    }

    fun recreate() {
        amplitudes.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val middle = height / 2f
        var x = width - barWidth
        for (i in amplitudes.indices.reversed()) {
            if (x < 0) break
            // MediaRecorder.getMaxAmplitude() reports 0..32767; the smallest bar stays a dot
            val half = maxOf(barWidth / 2, amplitudes[i].coerceIn(0, 32767) * middle / 32767)
            canvas.drawRect(x, middle - half, x + barWidth, middle + half, paint)
            x -= step
        }
    }
}
