// Stand-in for XPopup's builder (com.lxj.xpopup.XPopup.Builder; the library is not served, see stubs/com/lxj/xpopup/):
// XPopup.Builder(context).dismissOnTouchOutside(Boolean).asCustom(popup), which hands back the popup to show().
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup {
    @Suppress("UNUSED_PARAMETER")
    class Builder(context: Context?) {
        private var dismissOnTouchOutside = true

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }

        /** A tap outside the content closes the popup when asked. */
        fun asCustom(popup: BasePopupView): BasePopupView = popup.apply {
            if (dismissOnTouchOutside) {
                container.isClickable = true
                setOnClickListener { dismiss() }
            }
        }
    }
}
