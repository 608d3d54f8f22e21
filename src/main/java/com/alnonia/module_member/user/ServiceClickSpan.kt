/*
 * Styles a tappable link and handles its tap by routing to the customer service page through
 * ARouter.
 */
package com.alnonia.module_member.user

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** A link in a text that opens the customer service ("/member/aty/service"), drawn in a gradient from [startColor] to
 * [endColor]. */
class ServiceClickSpan(private val startColor: Int, private val endColor: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        ARouter.getInstance().build("/member/aty/service").navigation(widget.context)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = startColor
        // The gradient spans the width of eight "0" digits (at 10 px each, 80 px); CLAMP keeps any
        // text past that in endColor.
        ds.shader = LinearGradient(0f, 0f, ds.measureText("0") * 8, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        ds.isUnderlineText = false
    }
}
