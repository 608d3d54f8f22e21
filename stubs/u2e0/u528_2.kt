// The names under which the app's code builds an XPopup popup (com.lxj.xpopup.XPopup.Builder; the library is not
// served, see stubs/com/lxj/xpopup/): u528_2.u528_3(context) is the builder, ޱ(Boolean) its dismissOnTouchOutside,
// ވ(popup) its asCustom, which hands back the popup to show().
package u2e0

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class u528_2 {
    @Suppress("UNUSED_PARAMETER")
    class u528_3(context: Context?) {
        private var dismissOnTouchOutside = true

        /** dismissOnTouchOutside */
        fun ޱ(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }

        /** asCustom: a tap outside the content closes the popup when asked. */
        fun ވ(popup: BasePopupView): BasePopupView = popup.apply {
            if (dismissOnTouchOutside) {
                container.isClickable = true
                setOnClickListener { dismiss() }
            }
        }
    }
}
