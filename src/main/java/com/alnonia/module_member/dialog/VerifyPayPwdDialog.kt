/*
 * Shows a payment-password prompt and checks the entered password against the server. Confirm runs
 * verifyPwd, which hashes the text with PatternUtils.getMD5Pwd and sends it through
 * MainRepository.verifyPayPwd on an IO thread, then handles the reply on the main thread. Typing
 * clears any error text, and Cancel closes the dialog. The caller learns the outcome through the
 * callback fields, so they should be set before the user can press Confirm. The pending request is
 * disposed in onDestroy.
 */
package com.alnonia.module_member.dialog

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentManager
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.alnonia.module_member.bean.response.BaseResponse
import com.alnonia.module_member.databinding.DialogVerifyPayPwdBinding
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.alnonia.module_member.utils.PatternUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

/**
 * desc:校验支付密码
 */
class VerifyPayPwdDialog : BaseBindFragmentDialog<DialogVerifyPayPwdBinding>() {
    companion object {
        /**
         * The outside flag is passed to setCanTouchOutside and defaults to true.
         */
        fun newInstance(outside: Boolean = true): VerifyPayPwdDialog {
            val dialog = VerifyPayPwdDialog()
            dialog.setCanTouchOutside(outside)
            return dialog
        }
    }

    /**
     * Receives the value returned by PatternUtils.getMD5Pwd, not the typed text, and only after
     * the dialog has been dismissed.
     */
    var sucCallback: ((json: String) -> Unit)? = null
    var failCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    /**
     * Called with true when a request starts or an identical one is still pending, and with false
     * on every failure path; success never calls it with false.
     */
    var loadingCallback: ((Boolean) -> Unit)? = null

    //处理网络请求问题
    var hasConfirm: Boolean = false
    /**
     * Stops a second Confirm from starting a parallel request; both result branches and the error
     * handler reset it to false.
     */
    var isRequesting: Boolean = false
    /**
     * Together with mDisposable, this lets verifyPwd skip resending the same password while the
     * earlier subscription has not been disposed.
     */
    private var mLastPws: String = ""
    private var mDisposable: Disposable? = null

    override fun initView() {
        hasConfirm = false
        isRequesting = false
        viewBindingDialog.tvConfirm.run {
            pressEffectAlpha()
            click {
                hasConfirm = true
                if (isRequesting) {
                    xmlToast(R.string.正在请求请稍等)
                    return@click
                }
                verifyPwd()
            }
        }
        viewBindingDialog.tvCancel.run {
            pressEffectAlpha()
            click {
                hasConfirm = false
                isRequesting = false
                dismissAllowingStateLoss()
            }
        }
        viewBindingDialog.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The error text is cleared only when non-blank, so each keystroke after an error
                // removes the message once.
                if (viewBindingDialog.tvError.text.toString().isNotBlank()) {
                    viewBindingDialog.tvError.text = ""
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        viewBindingDialog.amnesiaView.click {
            ServiceActivity.startActivity()
        }
    }

    private fun verifyPwd() {
        viewBindingDialog.tvError.text = ""
        val judgePwd = viewBindingDialog.etInput.text.toString()
        // An empty or whitespace-only input never reaches the network and shows the not-null
        // message instead.
        if (judgePwd.isNullOrBlank()) {
            viewBindingDialog.tvError.text = xmlToString(R.string.not_null_payPass)
            return
        }
        if (mLastPws == judgePwd && mDisposable?.isDisposed == false) {
            loadingCallback?.invoke(true)
            return
        }
        mLastPws = judgePwd
        isRequesting = true
        loadingCallback?.invoke(true)
        val pwd = PatternUtils.getMD5Pwd(judgePwd)
        mDisposable = MainRepository.verifyPayPwd(pwd)
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({ baseBean: BaseResponse<Int> ->
                if (baseBean.code == 200) {
                    // A null data value is treated as 0, so only a data value whose text is "1"
                    // counts as a correct password.
                    if ("${baseBean.data ?: 0}" == "1") {
                        dismissAllowingStateLoss()
                        sucCallback?.invoke(pwd)
                    } else {
                        failCallback?.invoke()
                        loadingCallback?.invoke(false)
                        viewBindingDialog.tvError.text = xmlToString(R.string.支付密码错误请重新输入)
                    }
                } else {
                    failCallback?.invoke()
                    loadingCallback?.invoke(false)
                    // For any non-200 code, the server's msg is shown, or empty text when msg is
                    // null.
                    viewBindingDialog.tvError.text = baseBean.msg ?: ""
                }
                isRequesting = false
            }, { it.printStackTrace()
                isRequesting = false
                loadingCallback?.invoke(false)
                failCallback?.invoke()
                viewBindingDialog.tvError.text =
                    xmlToString(rdc.live.xpj8160.R.string.网络有点小问题请稍后重试)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops late replies from touching the binding after the fragment is gone.
        mDisposable?.dispose()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.apply {
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Always uses the fixed tag "VerifyPayPwdDialog".
        super.show(fragmentManager, "VerifyPayPwdDialog")
    }

}
