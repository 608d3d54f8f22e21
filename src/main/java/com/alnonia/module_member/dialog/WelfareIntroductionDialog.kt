/*
 * Shows a bottom popup that renders the explain text as HTML in an HtmlWebViewDes, with its height
 * capped at 400 dp.
 */
package com.alnonia.module_member.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.alnonia.module_member.R
import com.alnonia.module_member.widget.HtmlWebViewDes
import rdc.live.common.ext.dp2px

class WelfareIntroductionDialog(context: Context, private val explain: String?) :
    BottomPopupView(context) {

    override fun getMaxHeight(): Int {
        return 400.dp2px()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_welfare_introduction
    }

    override fun onCreate() {
        super.onCreate()
        val des: HtmlWebViewDes = findViewById(R.id.contentView)
        // A null explain is replaced by an empty string, so loadHtml never receives null.
        des.loadHtml(explain ?: "")
    }
}
