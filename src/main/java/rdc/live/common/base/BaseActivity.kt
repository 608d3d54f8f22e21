package rdc.live.common.base

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import rdc.live.lottery.utils.DialogUtils

/** An activity that shows a loading dialog while it waits. */
abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null

    fun showLoading() {
        (loadingDialog ?: DialogUtils.createLoadDialog(this, false).also { loadingDialog = it }).show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
