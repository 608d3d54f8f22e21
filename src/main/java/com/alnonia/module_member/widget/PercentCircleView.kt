/*
 * Draws a filled ring split into green, yellow and orange parts. Green and orange take the
 * fractions passed to setPercentData, and yellow fills whatever is left of the circle. The three
 * sectors are filled as pie slices, then a white disc is drawn over them so only a band
 * circleWidth wide remains. The bounds are set in onSizeChanged, so nothing is drawn before the
 * first layout. While either fraction is still negative, a plain light-grey ring is shown instead.
 */
package com.alnonia.module_member.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.cv.impl.config.AppConfig
import kotlin.jvm.JvmOverloads
import rdc.live.common.ext.dp2px

class PercentCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val colorOrange = Color.parseColor("#f5741d")
    private val colorYellow = Color.parseColor("#f7b605")
    private val colorGreen = Color.parseColor("#18ac5a")


    private var mRectF: RectF? = null // 确定圆形区域
    private var circleWidth = dp2px(7) * 1f

    private var mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL // 填充
        strokeWidth = 0f // 线的宽度
        strokeCap = Paint.Cap.SQUARE //  设置线冒样式
    }

    /**
     * -999f marks a value that has not been set yet. Any negative value sends onDraw to the grey
     * placeholder.
     */
    private var mPercentGreen: Float = -999f
    private var mPercentOrange: Float = -999f

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mRectF != null && canvas != null) {
            if (mPercentGreen < 0f || mPercentOrange < 0f) {
                mPaint.color = Color.parseColor("#f7f7f7")
                canvas.drawArc(mRectF!!, 270f, 361f, true, mPaint)
                mPaint.color = Color.WHITE
                // 分别是圆心的x坐标，y坐标，半径，画笔,实际上绘制出来是一个圆形
                canvas.drawCircle(
                    width.toFloat() / 2,
                    height.toFloat() / 2,
                    width.toFloat() / 2 - circleWidth,
                    mPaint
                )
                return
            }
            // 画绿色
            val p1 = (360f * mPercentGreen).toInt().toFloat()
            val p2 = (360f * mPercentOrange).toInt().toFloat()
            // 计算黄色的大小
            val p3 = 360f - p1 - p2
            mPaint.color = colorGreen
            // Each sector that is not empty is drawn one degree wider so it overlaps the next one
            // and leaves no gap. Green starts at 270°, the top, and runs clockwise.
            canvas.drawArc(mRectF!!, 270f, p1 + (if (p1 > 0f) 1 else 0), true, mPaint)
            mPaint.color = colorYellow
            canvas.drawArc(
                mRectF!!,
                270f + p1,
                p3 + (if (p3 > 0f) 1 else 0),
                true,
                mPaint
            )
            mPaint.color = colorOrange
            // Orange starts where yellow ends: 270 + 90 + 234 = 594, which is 234°. With its extra
            // degree it runs back around to the top.
            canvas.drawArc(
                mRectF!!,
                270f + p1 + p3,
                p2 + (if (p2 > 0f) 1 else 0),
                true,
                mPaint
            )
            mPaint.color = Color.WHITE
            // 分别是圆心的x坐标，y坐标，半径，画笔,实际上绘制出来是一个圆形
            canvas.drawCircle(
                width.toFloat() / 2,
                height.toFloat() / 2,
                width.toFloat() / 2 - circleWidth,
                mPaint
            )
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // In debug builds, a view that never received data shows random fractions below 0.4 each.
        if (AppConfig.isDebug && mPercentOrange == -999f && mPercentGreen == -999f) {
            mPercentOrange = (Math.random() * 0.4).toFloat()
            mPercentGreen = (Math.random() * 0.4).toFloat()
        }
        // 设置圆弧的大小
        mRectF = RectF(0f, 0f, 1f * w, 1f * h)
    }

    /**
     * @param orange 橙色 大小，比例
     * @param green 绿色，大小比例
     */
    fun setPercentData(
        orange: Float, green: Float
    ) { // 用于获取对于角度所占的比例
        mPercentOrange = orange
        mPercentGreen = green
        postInvalidate()
    }
}
