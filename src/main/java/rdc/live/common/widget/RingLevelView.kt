/*
 * Draws a two-layer stroked ring: setLevel stores the sweep angle, stroke width and both colours,
 * then invalidate triggers onDraw, which paints the full background circle and then the progress
 * arc over it.
 */
package rdc.live.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A progress ring: a [bgColor] circle with a [progressColor] arc of level / max, strokes [width] px wide. */
class RingLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * One Paint is reused for both arcs, so onDraw must set its colour before each draw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()
    private var sweep = 0f
    private var bgColor = 0
    private var progressColor = 0

    fun setLevel(level: Int, max: Int, width: Float, bgColor: Int, progressColor: Int) {
        // Example: level 30 and max 120 give 90°. Level 150 is clamped to 120, giving a full ring.
        // A max of 0 or less gives an empty arc and avoids dividing by zero.
        sweep = if (max > 0) 360f * level.coerceIn(0, max) / max else 0f
        paint.strokeWidth = width
        this.bgColor = bgColor
        this.progressColor = progressColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val half = paint.strokeWidth / 2
        // The stroke is centred on the oval, so the oval is inset by half the stroke. Otherwise
        // the outer half would be cut off at the view's edges.
        oval.set(half, half, width - half, height - half)
        paint.color = bgColor
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = progressColor
        // Starting at -90° puts the arc's start at twelve o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(oval, -90f, sweep, false, paint)
    }
}
