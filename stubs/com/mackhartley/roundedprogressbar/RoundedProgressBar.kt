// Stand-in for com.mackhartley.roundedprogressbar.RoundedProgressBar (a rounded progress bar View): draws the
// percentage it is given as a filled rounded bar with "n%" on it, at once (no animation).
package com.mackhartley.roundedprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlin.math.roundToInt

class RoundedProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var progressPercentage = 0.0
        private set

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#CFD8DC") }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#42A5F5") }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#212121")
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }
    private val rect = RectF()

    /**
     * shouldAnimate is ignored, so the bar jumps straight to the new value; the real
     * RoundedProgressBar animates the change when it is true.
     */
    fun setProgressPercentage(progressPercentage: Double, shouldAnimate: Boolean) {
        this.progressPercentage = progressPercentage
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, track)
        rect.right = (width * progressPercentage.coerceIn(0.0, 100.0) / 100).toFloat()
        canvas.drawRoundRect(rect, radius, radius, bar)
        val baseline = height / 2f - (label.descent() + label.ascent()) / 2
        canvas.drawText("${progressPercentage.coerceIn(0.0, 100.0).roundToInt()}%", width / 2f, baseline, label)
    }
}
