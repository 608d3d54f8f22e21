/*
 * Collects a reward amount in a centered dialog, checks it, and requires pay-password verification
 * before handing the amount to a callback. On submit, initView rejects an empty or "0" amount and
 * any amount over maxRewardAmount, then calls checkPayPwd. If the user has a pay password, a
 * nested verification dialog drives the host activity's loading UI. On success it passes the
 * entered text and its own result to mCallBack. Without a pay password, the user is routed to the
 * set-password screen. Set name and maxRewardAmount before showing, since initView reads them
 * once.
 */
package com.alnonia.module_member.heartwater.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.MyToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindActivity
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.databinding.DialogRewardBinding
import com.alnonia.module_member.dialog.VerifyPayPwdDialog
import rdc.live.common.base.BaseActivity
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click

class RewardDialog : BaseBindFragmentDialog<DialogRewardBinding>() {

    /**
     * First argument is the raw amount text from etJinge; second is the value the verification
     * dialog hands to sucCallback.
     */
    var mCallBack: ((String, String) -> Unit)? = null
    var mCancelCallBack: (() -> Unit)? = null
    var name = ""
    /**
     * Zero disables the upper-limit check in initView.
     */
    var maxRewardAmount = 0

    companion object {
        fun newInstance(touchCancel: Boolean = false): RewardDialog {
            val dialog = RewardDialog()
            dialog.setMGravity(Gravity.CENTER)
            dialog.setCanTouchOutside(touchCancel)
            dialog.setMAnimation(R.style.BottomDialogAnimation)
            dialog.setMWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            return dialog
        }
    }

    /**
     * The dialog passed in is dismissed only after verification succeeds; initView passes this
     * dialog itself.
     */
    fun checkPayPwd(dialog: BaseBindFragmentDialog<*>) {
        val context = context as? Activity
        val myInfo = UserManagerApp.myInfoData
        if (myInfo?.hasPayPwd == true) {
            val manager = childFragmentManager
            val fragmentDialog = VerifyPayPwdDialog.newInstance()
                .apply {
                    // Both casts are tried, so whichever base activity hosts the dialog gets its
                    // loading indicator toggled.
                    loadingCallback = { status ->
                        if (status) {
                            (context as? BaseActivity)?.showLoading()
                            (context as? BaseBindActivity<*>)?.mLoadingDialog?.show()
                        } else {
                            (context as? BaseActivity)?.hideLoading()
                            (context as? BaseBindActivity<*>)?.mLoadingDialog?.dismiss()
                        }
                    }
                    sucCallback = {
                        (context as? BaseActivity)?.hideLoading()
                        (context as? BaseBindActivity<*>)?.mLoadingDialog?.dismiss()
                        mCallBack?.invoke(this@RewardDialog.viewBindingDialog.etJinge.text.toString(), it)
                        dialog.dismissAllowingStateLoss()
                    }
                    hasConfirm = false
                    setMGravity(Gravity.CENTER)
                    setMWidth((ScreenUtils.getScreenWidth() * 0.73333335f).toInt())
                    setCanTouchOutside(false)
                    setCancelable(false)
                }
            fragmentDialog.show(manager)
        } else {
            // Opened with request code 102 on the host activity; this dialog stays open and
            // mCallBack is not invoked.
            ARouter.getInstance().build("/member/aty/setPayPass")
                .navigation(context, 102)
        }
    }

    override fun initView() {
        viewBindingDialog.tvName.text = name
        viewBindingDialog.tvCommit.click {
            // Only the exact text "0" is rejected here, so input such as "00" passes on to the
            // limit check.
            if (viewBindingDialog.etJinge.text.isNullOrEmpty() || viewBindingDialog.etJinge.text.toString() == "0") {
                MyToastUtils.showShort(com.cv.impl.R.string.输入金额不能为空或者0)
                return@click
            }
            // Non-numeric or overflowing text parses to null and becomes Long.MAX_VALUE, so it
            // always fails when a cap is set. For example, with cap 100, "150" gives 150 > 100 and
            // shows the toast. With cap 0, the same text goes on to verification.
            if (maxRewardAmount != 0 && (viewBindingDialog.etJinge.text.toString()
                    .toLongOrNull() ?: Long.MAX_VALUE) > maxRewardAmount
            ) {
                MyToastUtils.showShort(com.cv.impl.R.string.打赏金额超过限制)
                return@click
            }
            checkPayPwd(this)
        }

        viewBindingDialog.ivClose.click {
            dismissAllowingStateLoss()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "RewardDialog")
    }
}
