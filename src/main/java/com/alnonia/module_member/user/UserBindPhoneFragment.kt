/*
 * Runs the screen for binding or changing a phone number: the user picks a country code, enters
 * phone, SMS code and password, then submits a bind request with the password hashed. Getting a
 * code goes through one of three verification dialogs or a direct request, chosen on each
 * tvSendCode click, and each path ends in a view model call. Results come back on three LiveData
 * streams handled in addObserve. A successful send starts a 60-second countdown whose start time
 * is saved through MMkvUtils, so onResume can rebuild it. Codes the server rejects are kept in
 * mListUsedCode, so submit refuses them until a new code is sent.
 */
package com.alnonia.module_member.user

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.R
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.toastFailed
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.cv.impl.utils.MyApiException
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.base.DataState.FailRefresh
import com.alnonia.module_member.base.DataState.Start
import com.alnonia.module_member.base.DataState.SuccessRefresh
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentUserBindPhoneBinding
import com.alnonia.module_member.dialog.DialogCountrySelDialog
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.dialog.VerificationDialog1
import com.alnonia.module_member.dialog.VerificationDialog2
import com.alnonia.module_member.dialog.VerificationDialog3
import com.alnonia.module_member.user.viewmodel.BindPhoneViewModel
import com.alnonia.module_member.utils.DateUtil
import com.alnonia.module_member.utils.PatternUtils
import com.sens.LanguageUtil
import rdc.live.common.ext.click
import rdc.live.common.ext.hidePwd
import rdc.live.common.ext.isShowPwd
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.selectionEnd
import rdc.live.common.ext.showPwd
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.common.util.MMkvUtils
import rdc.live.coremodel.datamodel.http.entities.member.VerificationBean

class UserBindPhoneFragment : CommBindFragment<FragmentUserBindPhoneBinding>() {
    /**
     * Stops the country dialog from opening twice; it is set when the dialog opens and cleared in
     * the dialog's dismissCallback.
     */
    private var hasShow = false
    /**
     * The current countdown. It is replaced on each successful send and in onResume, and cancelled
     * in onPause.
     */
    private var mTimeDown: TimeDown? = null
    /**
     * Built in lazyInit. The verification observer fills it with fetched data and shows it.
     */
    private var mVerificationDialog1: VerificationDialog1? = null
    var mVerificationDialog2: VerificationDialog2? = null
    var mVerificationDialog3: VerificationDialog3? = null
    /**
     * One instance per fragment, created on first access.
     */
    val mViewModel: BindPhoneViewModel by lazy {
        BindPhoneViewModel()
    }
    /**
     * Codes rejected with error 21048 since the last successful send; it is cleared whenever a new
     * code goes out.
     */
    var mListUsedCode = mutableListOf<String>()

    companion object {
        // Read in lazyInit: 0, or a missing value, gives the bind title; any other value gives the
        // change title.
        private const val INTENT_KEY_TYPE = "INTENT_KEY_TYPE"
        // Held in the companion, so the debounce is shared by every call in the process.
        private var mLastOpenTime = 0L
        // Opens nothing if the top activity already hosts this fragment, or if the last accepted
        // call was under 2000 ms ago. For example, accepted calls at t=1000 and t=2500 differ by
        // 1500, so the second is ignored. The timestamp moves only when a fragment is actually
        // opened.
        fun startFragment(context: Context, type: Int) {
            val curActivity = ActivityUtils.getTopActivity()
            if (curActivity is FragmentParentActivity) {
                if (curActivity.mFragmentName == UserBindPhoneFragment::class.java.name) {
                    return
                }
            }
            if (System.currentTimeMillis() - mLastOpenTime < 2000) {
                return
            }
            mLastOpenTime = System.currentTimeMillis()
            val bundle = Bundle()
            bundle.putInt(INTENT_KEY_TYPE, type)
            FragmentParentActivity.startFragment(context, UserBindPhoneFragment::class.java, bundle)
        }
    }

    /**
     * Each stream shows the loading dialog on Start and dismisses it on success or failure.
     * lazyInit calls this after building the dialogs, because the first observer uses
     * mVerificationDialog1.
     */
    private fun addObserve() {
        mViewModel.verificationLiveData.observe(this, MyObserver { state: DataState<VerificationBean?> ->
            when (state) {
                is Start -> {
                    mLoadingDialog?.show()
                }

                is SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    // If both Base64 images are present they are passed on with the height;
                    // otherwise the dialog is marked as failed. Either way, the dialog is shown if
                    // it is not already open. A null payload only dismisses the loading dialog.
                    state.data?.run {
                        val bg90PBase64 = big
                        val bg10PBase64 = small
                        if (bg90PBase64 != null && bg10PBase64 != null) {
                            mVerificationDialog1?.setData(bg90PBase64, bg10PBase64, height)
                        } else {
                            mVerificationDialog1?.setRefreshFail()
                        }
                        if (mVerificationDialog1?.isShowing == false) {
                            mVerificationDialog1?.show()
                        }
                    }

                }

                is FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    mVerificationDialog1?.setRefreshFail()
                    state.exc.toast()
                }

                else -> Unit
            }
        })

        // A successful send records its time for onResume, forgets the rejected codes and starts a
        // fresh 60-second countdown.
        mViewModel.codeLiveData.observe(this, MyObserver { state: DataState<Pair<Boolean, Int>?> ->
            when (state) {
                is Start -> {
                    mLoadingDialog?.show()
                }

                is SuccessRefresh -> {
                    // Stores the returned type globally, so later tvSendCode clicks use it instead
                    // of cycling. A null payload leaves the type unchanged.
                    state.data?.let { AppConfig.VERIFICATION_TYPE = it.second }
                    viewBinding.tvService.visible()
                    viewBinding.tvSendCode.isEnabled = false
                    mLoadingDialog?.dismiss()
                    MMkvUtils.setLastSendCodeTime(System.currentTimeMillis())
                    mListUsedCode.clear()
                    mTimeDown = TimeDown(60 * 1000)
                    mTimeDown?.start()
                }

                is FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    state.exc.toast()
                }

                else -> Unit
            }
        })

        // On success the notice dialog appears, and its confirm button finishes the activity. On
        // failure the error is shown as a toast.
        mViewModel.bindLiveData.observe(this, MyObserver { state: DataState<Boolean?> ->
            when (state) {
                is Start -> {
                    mLoadingDialog?.show()
                }

                is SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    showSucDialog()
                }

                is FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    state.exc?.run {
                        toast()
                        // remember the rejected code so it is not submitted again
                        if (this is MyApiException && errCode == 21048) {
                            val code = viewBinding.editSMS.text.toString().trim()
                            mListUsedCode.add(code)
                        }
                    }
                }

                else -> Unit
            }
        })
    }

    /**
     * Focus and the caret are moved to the end, so typing continues after the existing text once
     * the visibility changes.
     */
    fun changePwdStatus(editText: EditText, ivEye: ImageView, isShow: Boolean) {
        if (isShow) {
            editText.showPwd()
            ivEye.setImageResource(com.alnonia.module_member.R.drawable.icon_eye_new_open)
        } else {
            editText.hidePwd()
            ivEye.setImageResource(com.alnonia.module_member.R.drawable.icon_eye_new_close)
        }

        editText.requestFocus()
        editText.selectionEnd()
    }

    /**
     * Enables submit only when all four fields are non-blank. Password length is not checked here;
     * checkInputToast does that on click.
     */
    private fun checkInputStatus() {
        val countryCode = viewBinding.editCountryCode.text.toString()
        val phone = viewBinding.editPhone.text.toString()
        val code = viewBinding.editSMS.text.toString().trim()
        val pwd = viewBinding.editPWD.text.toString()
        val canClickBtn = !(countryCode.isBlank() || phone.isBlank() || code.isBlank() || pwd.isBlank())
        viewBinding.tvSubmit.isEnabled = canClickBtn

    }

    /**
     * Checks in order: country code, phone, then (only when isSend is false) SMS code and password
     * length 6 to 12 inclusive. It toasts the first failure and returns false. For example, a
     * 5-character password gets the 6-to-12 message. Sending a code needs only the first two
     * checks.
     */
    fun checkInputToast(isSend: Boolean): Boolean {
        val countryCode = viewBinding.editCountryCode.text.toString()
        val phone = viewBinding.editPhone.text.toString()
        if (countryCode.isBlank()) {
            R.string.请选择区码.xmlToast()
            return false
        } else if (phone.isBlank()) {
            R.string.wrong_phone.xmlToast()
            return false
        }
        if (isSend) return true
        val code = viewBinding.editSMS.text.toString().trim()
        if (code.isBlank()) {
            R.string.please_input_code.xmlToast()
            return false
        }
        val pwd = viewBinding.editPWD.text.toString()
        if (pwd.isBlank()) {
            R.string.请输入登录密码.xmlToast()
            return false
        } else if (pwd.length < 6 || pwd.length > 12) {
            R.string.请输入6到12位密码.xmlToast()
            return false
        }
        return true
    }

    /**
     * The arrow is rotated while the dialog is open, and the current code is passed so the dialog
     * knows it. Picking a code writes the field, which triggers its watcher and checkInputStatus.
     */
    fun showSelCountryDialog() {
        if (hasShow) return
        hasShow = true
        viewBinding.ivMore.rotation = 180f
        val countryCode = viewBinding.editCountryCode.text.toString()
        DialogCountrySelDialog.newInstance().run {
            mCallBack = { select ->
                viewBinding.editCountryCode.setText(select.code)
            }
            dismissCallback = {
                hasShow = false
                viewBinding.ivMore.rotation = 0f
            }
            currentRegion = countryCode
            show(this@UserBindPhoneFragment.childFragmentManager)
        }
    }

    /**
     * The dialog cannot be cancelled or closed by touching outside it, so confirm is the only way
     * out, and it finishes the host activity.
     */
    private fun showSucDialog() {
        NoticeDialog.newInstance().run {
            title = R.string.绑定成功.xmlToString()
            content = R.string.已绑定密保手机.xmlToString()
            jsonName1 = "success_no_loop.json"
            jsonName2 = "success_loop.json"
            confirmCallback = {
                mActivity.finish()
            }
            mGravity = Gravity.CENTER
            // The width is a fraction of the screen: a 1080 px screen gives 1080 × 0.7777778 ≈
            // 840.00002, truncated to 840 px.
            mWidth = (ScreenUtils.getScreenWidth() * 0.7777778f).toInt()
            canTouchOutside = false
            isCancelable = false
            show(this@UserBindPhoneFragment.childFragmentManager)
        }
    }

    /**
     * Sets up views, dialogs and listeners first, then attaches the observers and sets the
     * starting state of the submit button.
     */
    override fun lazyInit() {
        viewBinding.apply {
            flTitle.ivBack.run {
                pressEffectAlpha()
                click {
                    mActivity.finish()
                }
            }
            ivPWD.pressEffectAlpha(0.7f)
            (arguments?.getInt(INTENT_KEY_TYPE, 0) ?: 0).let {
                if (it == 0) {
                    flTitle.titleName.text = R.string.绑定密保手机.xmlToString()
                } else {
                    flTitle.titleName.text = R.string.修改密保手机.xmlToString()
                }
            }

            // The clickable span covers the whole service string.
            val spannableString = SpannableString(R.string.联系7x24客服.xmlToString())
            val gradientStart = Color.parseColor("#FFC62430")
            val gradientEnd = Color.parseColor("#FFC62430")

            val clickableSpan = ServiceClickSpan(gradientStart, gradientEnd)
            spannableString.setSpan(clickableSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The field is prefilled from the current region code, falling back to the app default
            // when that is blank. The text watchers are added later, so the final checkInputStatus
            // call accounts for this value.
            val cacheData = LanguageUtil.mCurrentRegionCode
            if (cacheData.isNotBlank()) {
                editCountryCode.setText(cacheData)
            } else {
                editCountryCode.setText(AppConfig.DEFAULT_COUNTRY_CODE)
            }

            val builder = SpannableStringBuilder()
            val text = R.string.若您未收到验证码_请.xmlToString()
            // A space separates the two parts except when DateUtil reports a Chinese locale.
            builder.append(text).append(if (DateUtil.isZH_CN()) "" else " ").append(spannableString)

            // The code observer makes tvService visible after a successful send.
            tvService.text = builder

            // getVerificationClick trims the phone, toasts if it is blank, and otherwise refetches
            // verification data, which the first observer delivers back to this dialog. checkClick
            // validates only the country and phone, then sends the SMS as type 1 using the
            // dialog's value as text.
            mVerificationDialog1 = VerificationDialog1(mContext, getVerificationClick = {
                val phone = viewBinding.editPhone.text.toString().trim()

                if (phone.isBlank()) {
                    R.string.wrong_phone.xmlToast()
                    return@VerificationDialog1
                }

                mLoadingDialog?.show()
                val countryCode = viewBinding.editCountryCode.text.toString()
                mViewModel.sendVerificationCode(countryCode, phone)
            }, checkClick = {
                if (checkInputToast(isSend = true)) {
                    val countryCode = viewBinding.editCountryCode.text.toString()
                    val phone = viewBinding.editPhone.text.toString()

                    mViewModel.sendSms(phone, countryCode, null, it.toString(), 1)
                }
            }, themeResource = com.alnonia.module_member.R.style.custom_dialog_style
            )

            // An empty validate string counts as failure and shows a toast. Any other value is
            // sent as the type 2 token.
            mVerificationDialog2 = VerificationDialog2(
                messageHandler = { code, validate, msg ->
                    if (TextUtils.isEmpty(validate)) { // 失败
                        R.string.验证失败.toastFailed(false)
                    } else {
                        val countryCode = viewBinding.editCountryCode.text.toString()
                        val phone = viewBinding.editPhone.text.toString()

                        mViewModel.sendSms(phone, countryCode, null, validate, 2)
                    }
                })


            // Registered with the fragment lifecycle here and removed in onDestroy.
            lifecycle.addObserver(mVerificationDialog2!!)

            // The model from this dialog is passed as the third sendSms argument, with type 3.
            mVerificationDialog3 = VerificationDialog3(mContext).apply {
                mCallBack = { model ->
                    val countryCode = viewBinding.editCountryCode.text.toString()
                    val phone = viewBinding.editPhone.text.toString()
                    mViewModel.sendSms(phone, countryCode, model, null, 3)
                }
            }

            vBg1.click {
                showSelCountryDialog()
            }
            // All four watchers only recompute whether submit is enabled.
            editCountryCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    checkInputStatus()
                }
            })
            editPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    checkInputStatus()
                }
            })
            editSMS.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    checkInputStatus()
                }
            })

            editPWD.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    checkInputStatus()
                }
            })

            // VERIFICATION_TYPE is -1 until a send succeeds. Until then, the first click takes
            // getVerificationType() and records its index, and later clicks step through
            // OPEN_VERIFICATION. For example, with a starting index of 1, the next click uses
            // entry 2 % size. If the type is not in the list, indexOf gives -1, so the next click
            // starts over.
            tvSendCode.click {
                if (checkInputToast(true)) {
                    var type = AppConfig.VERIFICATION_TYPE
                    if (type == -1) {
                        // cycle through the enabled verification types on each retry
                        if (indexVerification == -1) {
                            type = AppConfig.getVerificationType()
                            indexVerification = AppConfig.OPEN_VERIFICATION.indexOf(type)
                        } else {
                            indexVerification += 1
                            type = AppConfig.OPEN_VERIFICATION[indexVerification % AppConfig.OPEN_VERIFICATION.size]
                        }
                    }
                    // Type 1 asks for verification data, which opens the first dialog once it
                    // arrives. A type outside 1 to 3 does nothing.
                    when (type) {
                        1 -> {
                            val countryCode = viewBinding.editCountryCode.text.toString()
                            val phone = viewBinding.editPhone.text.toString()
                            mViewModel.sendVerificationCode(countryCode, phone)
                        }
                        2 -> {
                            mVerificationDialog2?.showVerification(mActivity)
                        }
                        3 -> {
                            if (mVerificationDialog3?.isShowing == false) mVerificationDialog3?.show()
                        }
                    }
                }
            }

            ivPWD.click {
                changePwdStatus(editPWD, ivPWD, !editPWD.isShowPwd())
            }

            // The field is cleared before sending, which also disables submit through its watcher
            // until a new code is typed. The password is sent as PatternUtils.getMD5Pwd of the
            // typed text.
            tvSubmit.click {
                if (checkInputToast(false)) {
                    val countryCode = viewBinding.editCountryCode.text.toString()
                    val phone = viewBinding.editPhone.text.toString()
                    val code = viewBinding.editSMS.text.toString().trim()
                    val pwd = viewBinding.editPWD.text.toString()
                    if (mListUsedCode.contains(code)) {
                        R.string.验证码已使用请重新获取验证码.xmlToast()
                        return@click
                    }
                    viewBinding.editSMS.setText("")
                    mViewModel.bindPhone(phone, countryCode, code, PatternUtils.getMD5Pwd(pwd))
                }
            }

        }

        addObserve()
        checkInputStatus()
    }

    /**
     * Detaches the second dialog from the lifecycle it was registered with in lazyInit.
     */
    override fun onDestroy() {
        super.onDestroy()
        mVerificationDialog2?.let { lifecycle.removeObserver(it) }
    }

    /**
     * The timer is stopped here and rebuilt in onResume from the saved send time, so the countdown
     * stays correct across pauses.
     */
    override fun onPause() {
        super.onPause()
        mTimeDown?.cancel()
    }

    /**
     * Example: if the last send was 20,500 ms ago, remain is 39,500 and remainSec is 39 + 1 = 40,
     * so a 40-second timer starts. A delta of 0 or less, or 60,000 or more, re-enables the button
     * and clears its text.
     */
    override fun onResume() {
        super.onResume()
        val last = MMkvUtils.getLastSendCodeTime()
        val now = System.currentTimeMillis()
        val delta = now - last
        if (delta > 0 && delta < 60 * 1000) {
            viewBinding.tvSendCode.isEnabled = false
            val remain = 60 * 1000 - delta
            val remainSec = remain / 1000 + 1
            mTimeDown = TimeDown(remainSec * 1000)
            mTimeDown?.start()
        } else {
            viewBinding.tvSendCode.isEnabled = true
            viewBinding.tvSendCode.setText("")
        }
    }

    /**
     * Position in OPEN_VERIFICATION of the last type tried by tvSendCode cycling, or -1 before the
     * first pick.
     */
    var indexVerification = -1

    /**
     * Ticks every 1000 ms. Each tick disables the button and shows the seconds left, rounded up by
     * adding 1: for example, 59,400 ms shows 60. The label is Chinese text or an "s" suffix
     * depending on DateUtil's locale check.
     */
    inner class TimeDown(millTime: Long) : CountDownTimer(millTime, 1000) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            viewBinding.tvSendCode.isEnabled = false
            if (DateUtil.isZH_CN()) {
                viewBinding.tvSendCode.text = "${(millisUntilFinished / 1000 + 1)}秒再获取"
            } else {
                viewBinding.tvSendCode.text = "${(millisUntilFinished / 1000 + 1)}s"
            }
        }

        /**
         * Clearing the text lets the resend hint show on the re-enabled button.
         */
        override fun onFinish() {
            viewBinding.tvSendCode.isEnabled = true
            viewBinding.tvSendCode.hint = R.string.重新发送.xmlToString()
            viewBinding.tvSendCode.text = ""
        }

    }

}
