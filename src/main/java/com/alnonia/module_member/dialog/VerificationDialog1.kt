/*
 * Shows a slider puzzle: the piece picture rides over the background in a FrameLayout and moves
 * right with the SeekBar. setData loads both Base64 pictures and the piece's top, and placePiece
 * sizes and places the piece by the ratio of shown to real background width. Releasing the slider
 * converts the shift back to bitmap pixels for checkClick, then dismisses.
 */
package com.alnonia.module_member.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px

/**
 * The slider captcha: the background with a gap and the piece, which the user drags into the gap. Letting go sends the
 * offset through [checkClick] and closes; "refresh" asks for new pictures through [getVerificationClick].
 */
class VerificationDialog1(
    context: Context,
    private val getVerificationClick: () -> Unit,
    private val checkClick: (Int) -> Unit,
    themeResource: Int
) : Dialog(context, themeResource) {
    private val bigView = ImageView(context).apply { adjustViewBounds = true }
    private val smallView = ImageView(context)
    private val hintView = TextView(context).apply { text = xmlToString(R.string.向右拖动滑块完成验证) }
    private val slider = SeekBar(context)
    private var pieceTop = 0

    init {
        val frame = FrameLayout(context).apply {
            addView(bigView)
            addView(smallView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        // bigView.width is 0 until the first layout, so the piece is placed again whenever
        // bigView's bounds change.
        bigView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> placePiece() }
        val refresh = TextView(context).apply { text = xmlToString(R.string.刷新); click { getVerificationClick() } }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            setPadding(12.dp2px(), 12.dp2px(), 12.dp2px(), 12.dp2px())
            addView(frame)
            addView(hintView)
            addView(slider)
            addView(refresh)
        })
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The default SeekBar range 0..100 maps onto the free travel: with bigView 600 px
                // and the piece 100 px wide, progress 40 gives 500 * 40 / 100 = 200 px.
                smallView.translationX = (bigView.width - smallView.width).coerceAtLeast(0) * progress / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Sent in bitmap pixels: a 300 px bitmap shown 600 px wide has scale 2, so 200 px
                // on screen sends 100. Each release answers once and closes.
                checkClick((smallView.translationX / imageScale()).toInt())
                dismiss()
            }
        })
    }

    /** Shows new pictures (Base64) with the piece [height] px from the top, the slider back at the start. */
    fun setData(big: String, small: String, height: Int) {
        bigView.setImageBitmap(decode(big))
        smallView.setImageBitmap(decode(small))
        pieceTop = height
        placePiece()
        slider.progress = 0
        slider.isEnabled = true
        hintView.text = xmlToString(R.string.向右拖动滑块完成验证)
    }

    /** The pictures could not be read: the slider is off until a refresh. */
    fun setRefreshFail() {
        slider.isEnabled = false
        hintView.text = xmlToString(R.string.验证失败)
    }

    private fun imageScale(): Float {
        val image = (bigView.drawable as? BitmapDrawable)?.bitmap
        // Falls back to 1 when there is no bitmap or a width is 0, so no division by 0 happens.
        return if (image == null || image.width == 0 || bigView.width == 0) 1f else bigView.width.toFloat() / image.width
    }

    private fun placePiece() {
        val piece = (smallView.drawable as? BitmapDrawable)?.bitmap ?: return
        val scale = imageScale()
        val w = (piece.width * scale).toInt()
        val h = (piece.height * scale).toInt()
        val params = smallView.layoutParams
        // Writing layoutParams requests a new layout, so it happens only when the size changes.
        if (params.width != w || params.height != h) {
            params.width = w
            params.height = h
            smallView.layoutParams = params
        }
        smallView.translationY = pieceTop * scale
    }

    /**
     * substringAfter(",") drops a data-URI head if there is one; with no comma, the whole string
     * is decoded.
     */
    private fun decode(base64: String) = Base64.decode(base64.substringAfter(","), Base64.DEFAULT)
        .let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
