/*
 * Shows a bank remittance form and submits it as a pay order. startFragment serializes a
 * PayAwayBean to JSON and passes it, with a coin id and amount, in a bundle to
 * FragmentParentActivity. lazyInit reads that bundle, fills the read-only receiving-account fields
 * and their copy buttons, and wires the time, transfer-type and payer-name inputs. Text watchers
 * on those inputs call checkSubmit, which enables the button. Submit runs savePayOrder, which
 * builds the request map and observes the view-model result. isRequesting is set there and cleared
 * in the observer, so only one request is in flight at a time.
 */
package com.alnonia.module_member.recharge2024

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.MyToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.cv.impl.ext.xmlToast
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.PayAwayBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentRecharge2024ByBank2Binding
import com.alnonia.module_member.dialog.DialogDateSelDialog
import com.alnonia.module_member.dialog.DialogTransferSelDialog
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.utils.DateUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.extKeyBoard
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.viewmodel.member.MemberUserViewModel

class Recharge2024ByBank2Fragment : CommBindFragment<FragmentRecharge2024ByBank2Binding>() {
    /**
     * Set by the keyboard listener in lazyInit and read by dispatchChildTouchEvent; true while the
     * reported height difference is positive.
     */
    private var isKeyOpen = false
    /**
     * True from savePayOrder until its observer fires; both the submit click and savePayOrder
     * check it before sending.
     */
    private var isRequesting = false
    /**
     * Sent as remitType. It stays "1" until the DialogTransferSelDialog callback replaces it with
     * the chosen id.
     */
    private var mTransferType = "1"
    private var mCoinId = ""
    private val mViewModelMemberUser by lazy { MemberUserViewModel(Utils.getApp()) }
    /**
     * Kept as the string from the arguments, shown in tvRechargeAmount and sent unchanged as
     * amount.
     */
    private var mInputMoney = "0"

    /**
     * Acts only while the keyboard is open and only on ACTION_DOWN; masking the action ignores the
     * pointer-index bits. A down that isTouchViewOut does not report as out of tvSubmit hides the
     * keyboard and clicks submit if it is enabled. A down out of editUser only hides the keyboard.
     * Downs inside editUser pass through normally.
     */
    override fun dispatchChildTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null)
            if (isKeyOpen && ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
                if (!isTouchViewOut(viewBinding.tvSubmit, ev)) {
                    KeyboardUtils.hideSoftInput(mActivity)
                    if (viewBinding.tvSubmit.isEnabled)
                        viewBinding.tvSubmit.performClick()
                    // Consuming the down keeps the gesture from reaching the children, so
                    // performClick above is the only click this touch produces.
                    return true
                }
                if (isTouchViewOut(viewBinding.editUser, ev)) {
                    KeyboardUtils.hideSoftInput(mActivity)
                    return true
                }
            }
        return super.dispatchChildTouchEvent(ev)
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun lazyInit() {

        viewBinding.flTitle.ivBack.pressEffectAlpha()
        viewBinding.tvCopyBank1.pressEffectAlpha()
        viewBinding.tvCopyBank2.pressEffectAlpha()
        viewBinding.tvCopyAccount.pressEffectAlpha()
        viewBinding.tvCopyBankNum.pressEffectAlpha()
        viewBinding.tvCopyAmount.pressEffectAlpha()

        viewBinding.flTitle.ivBack.click {
            mActivity.finish()
        }
        viewBinding.flTitle.titleName.text = xmlToString(com.cv.impl.R.string.汇款信息)

        // Missing arguments fall back to an empty coin id and an amount of "0".
        mCoinId = arguments?.getString(INTENT_KEY_COIN_ID, "") ?: ""
        mInputMoney = arguments?.getString(INTENT_KEY_AMOUNT, "0") ?: "0"
        // The bean is stored in the companion field that the submit click reads. If
        // INTENT_KEY_DATA is absent, that field is not reset and keeps any value an earlier
        // instance set.
        arguments?.getString(INTENT_KEY_DATA)?.let {
            val bean = GsonUtils.fromJson(it, PayAwayBean::class.java)
            mPayAwayBean = bean
            bean?.let {
                fillData(it)
            }
        }

        viewBinding.tvRechargeAmount.text = mInputMoney


        // Written in the order the submit reads it: yyyy-MM-dd in zh_CN, dd-MM-yyyy elsewhere.
        val str = SimpleDateFormat(if (DateUtil.isZH_CN()) "yyyy-MM-dd HH:mm" else "dd-MM-yyyy HH:mm", Locale.getDefault()).format(Date())
        viewBinding.editTime.setText(str)

        viewBinding.vBgTime.click {
            val dialog = DialogDateSelDialog.newInstance()
            // setText fires the editTime watcher, so checkSubmit reruns after every pick.
            dialog.mCallBack = { dateStr, timeHH, timeMM ->
                viewBinding.editTime.setText("$dateStr $timeHH:$timeMM")
            }
            dialog.show(childFragmentManager)
        }
        viewBinding.vBgType.click {
            val text = viewBinding.editType.text.toString()
            val dialog = DialogTransferSelDialog.newInstance()
            // The id goes to mTransferType for remitType; the name only fills the field.
            dialog.mCallBack = { id, name ->
                mTransferType = id
                viewBinding.editType.setText(name)
            }
            // Passes the current name so the dialog can start from the present choice.
            dialog.currentName = text
            dialog.show(childFragmentManager)
        }

        // Each copy button toasts first, then copies the text currently shown in its paired view.
        viewBinding.tvCopyBank1.click {
            xmlToast(com.cv.impl.R.string.复制成功)
            ClipboardUtils.copyText(viewBinding.tvBankName2.text.toString())
        }
        viewBinding.tvCopyBank2.click {
            xmlToast(com.cv.impl.R.string.复制成功)
            ClipboardUtils.copyText(viewBinding.tvBankName3.text.toString())
        }
        viewBinding.tvCopyAccount.click {
            xmlToast(com.cv.impl.R.string.复制成功)
            ClipboardUtils.copyText(viewBinding.tvAccount.text.toString())
        }
        viewBinding.tvCopyBankNum.click {
            xmlToast(com.cv.impl.R.string.复制成功)
            ClipboardUtils.copyText(viewBinding.tvBankNum.text.toString())
        }
        viewBinding.tvCopyAmount.click {
            xmlToast(com.cv.impl.R.string.复制成功)
            ClipboardUtils.copyText(viewBinding.tvRechargeAmount.text.toString())
        }

        // Each of the three watchers reruns checkSubmit after every change, so the button tracks
        // all three fields.
        viewBinding.editTime.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkSubmit()
            }
        })
        viewBinding.editType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkSubmit()
            }
        })
        viewBinding.editUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkSubmit()
            }
        })

        // A click while a request is pending only toasts. With no bean in mPayAwayBean, the click
        // does nothing.
        viewBinding.tvSubmit.click {
            if (isRequesting) {
                xmlToast(com.cv.impl.R.string.正在请求请稍等)
            } else {
                mPayAwayBean?.let {
                    savePayOrder(it)
                }
            }
        }
        // Starts disabled; the checkSubmit call at the end of lazyInit recomputes the state.
        viewBinding.tvSubmit.isEnabled = false

        // Scrolls nsv so the bottom of editUser sits 10.dp2px() above the keyboard. It takes the
        // gap between the root's screen bottom and editUser's bottom, then scrolls by heightDiff
        // minus that gap plus the margin. For example, heightDiff 800 with root bottom 2000 and
        // edit bottom 1500 gives a gap of 500 and a scroll of 300 plus the margin. A gap larger
        // than heightDiff gives a negative scroll.
        mActivity.extKeyBoard { _, _, heightDiff ->
            isKeyOpen = heightDiff > 0
            if (heightDiff > 0) {
                val nsvLocation = intArrayOf(0, 0)
                val editLocation = intArrayOf(0, 0)
                viewBinding.root.getLocationOnScreen(nsvLocation)
                viewBinding.editUser.getLocationOnScreen(editLocation)
                val nsvY = nsvLocation[1] + viewBinding.root.height
                val editY = editLocation[1] + viewBinding.editUser.height
                viewBinding.nsv.scrollBy(0, (heightDiff - (nsvY - editY) + 10.dp2px()))
            }
        }

        checkSubmit()
    }

    /**
     * Enabled only when time, type and payer name are all non-blank. The background drawable is
     * switched to match. For example, a filled time with a blank type leaves it disabled.
     */
    private fun checkSubmit() {
        var isEnable = !viewBinding.editTime.text.toString().isBlank()
        if (isEnable && viewBinding.editType.text.toString().isBlank()) {
            isEnable = false
        }
        if (isEnable && viewBinding.editUser.text.toString().isBlank()) {
            isEnable = false
        }
        if (isEnable) {
            viewBinding.tvSubmit.setBackgroundResource(R.drawable.shape_r12_btn_recharge_enable)
        } else {
            viewBinding.tvSubmit.setBackgroundResource(R.drawable.shape_r12_btn_recharge_disable)
        }
        viewBinding.tvSubmit.isEnabled = isEnable
    }

    private fun fillData(it: PayAwayBean) {
        viewBinding.tvBankName2.text = it.paywayName
        viewBinding.tvBankName3.text = it.receivingBank
        // llSub is hidden when receivingBank is null or blank, though tvBankName3 is still
        // assigned.
        viewBinding.llSub.visibleGone(!it.receivingBank.isNullOrBlank())
        viewBinding.tvAccount.text = it.reveivingName
        viewBinding.tvBankNum.text = it.receivingCardNo
    }

    /**
     * The blank-name check returns before isRequesting is set, so no loading dialog appears. Null
     * bean fields are sent as "", and a missing user info gives an empty realName.
     */
    private fun savePayOrder(it: PayAwayBean) {
        val payingName = viewBinding.editUser.text.toString().trim()
        if (payingName.isBlank()) {
            xmlToast(com.cv.impl.R.string.请输入汇款人姓名)
            return
        }
        if (isRequesting) return
        showLoadingDialog()
        isRequesting = true
        val myUserInfoParent = AppLiveData.userInfoLiveData.value
        val realName = myUserInfoParent?.userInfo?.realName ?: ""
        val map = HashMap<String, Any>()
        val randomUUID: UUID = UUID.randomUUID()
        // Each call gets a new random UUID, stored as the UUID object rather than a string.
        map["requestSeq"] = randomUUID
        map["amount"] = mInputMoney
        map["receivingName"] = it.reveivingName ?: ""
        map["receivingBank"] = it.receivingBank ?: ""
        map["receivingCardNo"] = it.receivingCardNo ?: ""
        map["paywayId"] = it.id ?: ""
        map["paywayName"] = it.paywayName ?: ""
        map["payingName"] = payingName
        map["realName"] = realName
        map["type"] = 1
        map["remitType"] = mTransferType
        // Outside zh_CN the field text (initial or the date dialog's) reads "dd-MM-yyyy HH:mm" and is
        // reordered to "yyyy-MM-dd HH:mm". Text without a space and two dashes fails the indexing.
        val remitTimeStr = viewBinding.editTime.text.toString().let {
            if (DateUtil.isZH_CN()) {
                it
            } else {
                val split = it.split(" ")
                val split1 = split[0].split("-")
                "${split1[2]}-${split1[1]}-${split1[0]} ${split[1]}"
            }
        }
        // Parsed with the fixed "yyyy-MM-dd HH:mm" pattern, which is why the non-zh_CN text is
        // reordered first.
        map["remitTime"] = TimeUtils.string2Millis(remitTimeStr, "yyyy-MM-dd HH:mm")
        map["rateType"] = mCoinId
        val result = mViewModelMemberUser.savePayOrder(map)
        // Observed with this fragment as lifecycle owner. Every emission clears isRequesting and
        // the loading dialog, even a null one. Code "200" shows the success dialog; any other code
        // toasts msg.
        result.observe(this) { baseData ->
            isRequesting = false
            hideLoadingDialog()
            baseData?.let {
                if ("200" == it.code) {
                    //成功
                    val dialog = NoticeDialog.newInstance()
                    dialog.setShowCancel(false)
                    dialog.setTitle(xmlToString(com.cv.impl.R.string.充值提交成功))
                    dialog.setContent(xmlToString(com.cv.impl.R.string.您的充值我们将尽快充值到账请注意查看))
                    dialog.setJsonName1("success_no_loop.json")
                    dialog.setJsonName2("success_loop.json")
                    dialog.setConfirmText(xmlToString(com.cv.impl.R.string.确定))
                    // Finishes the first listed activity hosting Recharge2024ByBank1Fragment, if
                    // any, and then this one. The dialog cannot be cancelled or dismissed by an
                    // outside touch, so confirm is its only exit.
                    dialog.setConfirmCallback {
                        val lastActivity = ActivityUtils.getActivityList()
                            .firstOrNull {
                                it is FragmentParentActivity && it.mFragmentName == Recharge2024ByBank1Fragment::class.java.name
                            }
                        lastActivity?.finish()
                        mActivity.finish()
                    }
                    dialog.setMGravity(Gravity.CENTER)
                    // Width is 0.7777778 of ScreenUtils.getScreenWidth(), truncated. For example, 900 gives 700.
                    dialog.setMWidth((ScreenUtils.getScreenWidth() * 0.7777778f).toInt())
                    dialog.setCanTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show(childFragmentManager)
                } else {
                    MyToastUtils.showLong(it.msg)
                }
            }
        }
    }

    companion object {
        private const val INTENT_KEY_DATA = "INTENT_KEY_DATA"
        private const val INTENT_KEY_COIN_ID = "INTENT_KEY_COIN_ID"
        private const val INTENT_KEY_AMOUNT = "INTENT_KEY_AMOUNT"
        /**
         * Held in the companion object, so it spans every launch of this fragment in the process.
         */
        private var mLastOpenTime = 0L
        private var mPayAwayBean: PayAwayBean? = null
        /**
         * Returns early if the top activity already hosts this fragment, or if the last launch was
         * under 2000 ms ago. mLastOpenTime is updated only when both checks pass. For example,
         * after a launch at 10000, a call at 11500 is dropped and one at 12000 proceeds.
         */
        fun startFragment(context: Context, bean: PayAwayBean, coinId: String, amount: String) {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is FragmentParentActivity && topActivity.mFragmentName == Recharge2024ByBank2Fragment::class.java.name) {
                return
            }
            if (System.currentTimeMillis() - mLastOpenTime < 2000L) return
            mLastOpenTime = System.currentTimeMillis()
            val bundle = Bundle()
            // The bean travels as a JSON string; lazyInit parses it back with GsonUtils.
            bundle.putString(INTENT_KEY_DATA, GsonUtils.toJson(bean))
            bundle.putString(INTENT_KEY_COIN_ID, coinId)
            bundle.putString(INTENT_KEY_AMOUNT, amount)
            FragmentParentActivity.startFragment(context, Recharge2024ByBank2Fragment::class.java, bundle)
        }
    }

}
