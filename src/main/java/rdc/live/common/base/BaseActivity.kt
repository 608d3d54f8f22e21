/*
 * Gives subclasses one loading dialog, made on first use and reused across show and hide calls.
 */
package rdc.live.common.base

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import rdc.live.lottery.utils.DialogUtils

/** The base of the plain (non-binding) activities: the activity as context, and a loading dialog. */
open class BaseActivity : AppCompatActivity() {
    val mContext: Context get() = this

    private var loading: Dialog? = null

    fun showLoading() {
        val dialog = loading ?: DialogUtils.createLoadDialog(this, true).also { loading = it }
        // Does nothing while the activity is finishing, and a dialog that is already showing is
        // not shown twice.
        if (!isFinishing && !dialog.isShowing) dialog.show()
    }

    fun hideLoading() {
        loading?.takeIf { it.isShowing }?.dismiss()
    }
}
