/*
 * Builds the dialog but leaves showing and dismissing it to the caller.
 */
package rdc.live.lottery.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.alnonia.module_member.R

/**
 * Dialogs shared by the screens.
 */
object DialogUtils {
    /** The loading dialog: a spinner over a dimmed screen. */
    @JvmStatic
    fun createLoadDialog(context: Context, cancelable: Boolean): Dialog = Dialog(context).apply {
        setContentView(R.layout.dialog_loading)
        setCancelable(cancelable)
        // The same flag governs the back key and a touch outside, so both cancel or neither does.
        setCanceledOnTouchOutside(cancelable)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
