/*
 * Runs the withdraw screen for the current coin type. initView resolves the coin type, wires the
 * withdraw-method list and retry taps, then hands off to registerObserve, which reacts to the
 * balance, the deposit/withdraw switch, the method list and member info. Once member info arrives
 * and a payment password exists, the main panel is shown and the switch, the method list and the
 * withdraw limits are each fetched only if not already loaded. Every withdraw entry point first
 * checks, in order: visitor status, bound phone, real name and a non-zero balance. onResume
 * re-fetches member data when returning with any of those prerequisites still unmet.
 */
package com.alnonia.module_member.withdraw2024

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.R
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.recharge.DepositWithdrawSwitchBean
import com.alnonia.module_member.bean.net.withdraw.WithDrawType2024Bean
import com.alnonia.module_member.comm.CommBindActivity
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.databinding.ActivityWithdraw2024Binding
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.item.withdraw2024.WithdrawType2024Item
import com.alnonia.module_member.personal.fragment.OtherWithdrawTypeFragment
import com.alnonia.module_member.recharge2024.viewmodel.RechargeWithdraw2024ViewModel
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.alnonia.module_member.user.TransactionDetailsFragment
import com.alnonia.module_member.user.UserBindPhoneFragment
import com.alnonia.module_member.user.UserInfoEditFragment
import com.alnonia.module_member.utils.MyDialogUtils
import com.alnonia.module_member.utils.SpanUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rdc.live.common.ext.click
import rdc.live.common.ext.delEnd0
import rdc.live.common.ext.gone
import rdc.live.common.ext.isVisible
import rdc.live.common.ext.mContext
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone
import rdc.live.common.live.MyObserver
import rdc.live.common.util.CoinUtils
import rdc.live.common.util.MoneyShowUtils2
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.manager.CoinTypeManager
import rdc.live.coremodel.manager.MemberUserLoginManager
import rxhttp.onStart
import viewkit.visible

@Route(path = "/member/aty/withDraw2024")
class Withdraw2024Activity : CommBindActivity<ActivityWithdraw2024Binding>() {

    // 防止弹窗弹出多个
    private var hasShowDialog: Boolean = false

    /**
     * Last balance from balanceLiveData, with null stored as 0.0.
     */
    private var mBalanceValue: Double = 0.0
    private val TEXT_COLOR_RED = Color.parseColor("#C62430")

    /**
     * The instance is created and held by this activity, so its LiveData values last only as long
     * as the activity does.
     */
    private val mViewModel2024: RechargeWithdraw2024ViewModel by lazy { RechargeWithdraw2024ViewModel() }
    /**
     * Holds WithDrawType2024Bean rows. It is empty until the first successful method-list
     * response, and the loading and refresh logic depends on that.
     */
    private var mAdapterType = MultiTypeAdapter()

    /**
     * initView already requests member data, so the first onResume skips the re-fetch.
     */
    private var isFirstResume = true

    /**
     * Counts a phone as bound only if it is non-null and has non-whitespace characters.
     */
    private fun checkBindPhoneNumb(): Boolean {
        val infoData = (AppLiveData.userInfoLiveData.value)?.userInfo?.phone
        return !infoData.isNullOrBlank()
    }

    private fun checkRealName(): Boolean {
        val infoData = (AppLiveData.userInfoLiveData.value)?.userInfo?.realName
        return !infoData.isNullOrBlank()
    }

    @SuppressLint("SetTextI18n")
    private fun fillRechargeSwitch(depositWithdrawSwitchBean: DepositWithdrawSwitchBean, coinType: CoinTypeBean) {
        // The card appears only when both withdrawEntrance and withdrawVip are exactly "0". Any
        // other value, including null, hides it.
        val isAbpayShow = depositWithdrawSwitchBean.withdrawEntrance == "0" && depositWithdrawSwitchBean.withdrawVip == "0"

        viewBinding.clAbpay.visibleGone(isAbpayShow)

        if (isAbpayShow) {
            viewBinding.tvGivePercent.text = "+${delEnd0(depositWithdrawSwitchBean.withdrawGive)}%"
            // The elvis binds tighter than the comparison, so a null withdrawGive becomes 0.0 and
            // the badge hides. "5" shows it, and "0" hides it.
            viewBinding.tvGivePercent.visibleGone(depositWithdrawSwitchBean.withdrawGive?.toDouble() ?: 0.0 > 0.0)
            viewBinding.clAbpay.click {
                if (MemberUserLoginManager.getInstance().isVisitor()) {
                    MyDialogUtils.showNeedLoginByTravel()
                    return@click
                }
                if (!checkBindPhoneNumb()) {
                    showBindPhoneNumbDialog()
                    return@click
                }
                if (!checkRealName()) {
                    showFillInfoDialog()
                    return@click
                }

                // This balance check runs after the account checks, so a visitor with zero balance
                // sees the login prompt, not the zero-balance toast.
                if ((AppBaseLiveData.balanceLiveData.value ?: 0.0) == 0.0) {
                    xmlToast(R.string.当前余额为零不可提现)
                } else {
                    // This path always uses the default coin id and 0, not the coin type resolved
                    // in initView.
                    Withdraw2024ByAbpay1Fragment.startFragment(mContext, AppConfig.DEFAULT_COIN_ID, 0)
                }
            }
        }
    }

    /**
     * Holds the withdraw-info request so that a repeat call cancels the one still in flight.
     */
    private var mJob3: Job? = null

    private fun getWithdrawInfo() {
        // Cancelling first keeps two responses from racing to write the hint text.
        mJob3?.cancel()
        mJob3 = lifecycleScope.launch {
            val request = MainRepository.getPaymentWithdrawInfo()
                .onStart { }
            runCatching { request.await() }
                .onSuccess { withdrawData ->
                    MainRepository.mWithDrawData = withdrawData

                    var withdrawaDailyNum = withdrawData.withdrawaDailyNum ?: "?"
                    // A daily limit of "-1" is shown as "9999". For example, withdrawaDailyNum
                    // "-1" displays 9999, "3" displays 3, and null displays "?".
                    if (withdrawData.withdrawaDailyNum == "-1") withdrawaDailyNum = "9999"
                    val withdrawMinAmount = withdrawData.withdrawMinAmount ?: "?"
                    val withdrawMaxAmount = withdrawData.withdrawMaxAmount ?: "?"
                    // Unlike the other fields, a missing used-count defaults to "0" and not to
                    // "?".
                    val dailyWithdrawNumber = withdrawData.dailyWithdrawNumber ?: "0"
                    val withdrawRolling = withdrawData.withdrawRolling ?: "?"

                    // 提现说明：金额范围、每日次数、已提现次数、打码量
                    val hintString = SpannableStringBuilder()
                        .append(xmlToString(R.string.withdraw_note_1))
                        .append(" ")
                        .append(SpanUtils.getSpanSimple(withdrawMinAmount, TEXT_COLOR_RED, false))
                        .append(" - ")
                        .append(SpanUtils.getSpanSimple(withdrawMaxAmount, TEXT_COLOR_RED, false))
                        .append(xmlToString(R.string.withdraw_note_2))
                        .append(" ")
                        .append(SpanUtils.getSpanSimple(withdrawaDailyNum, TEXT_COLOR_RED, false))
                        .append(" ")
                        .append(xmlToString(R.string.withdraw_note_3))
                        .append(" ")
                        .append(SpanUtils.getSpanSimple(dailyWithdrawNumber, TEXT_COLOR_RED, false))
                        .append(" ")
                        .append(xmlToString(R.string.withdraw_note_4))
                        .append(" ")
                        .append(SpanUtils.getSpanSimple("${AppConfig.APP_COIN_PREFIX}${withdrawRolling}", TEXT_COLOR_RED, false))
                        .append(" ")
                        .append(xmlToString(R.string.withdraw_note_5))
                        .append("\n")
                        .append(xmlToString(R.string.withdraw_note_6))
                        .append("\n")
                        .append(xmlToString(R.string.withdraw_note_7))
                    viewBinding.tvHintWithdrawNote.text = hintString
                    viewBinding.tvHintWithdrawNote.visible()

                    // The member-info observer checks whether this view is visible to decide
                    // whether to fetch again. Failures are swallowed and leave it hidden, so the
                    // next member-info emission retries.
                    viewBinding.tvHintWithdraw.visible()
                }
                .onFailure { }
        }
    }

    private fun hasSetPwd(): Boolean {
        // A missing member record counts as no payment password.
        val pwd = UserManagerApp.myInfoData?.hasPayPwd
        return pwd ?: false
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun registerObserve(coinTypeBean: CoinTypeBean) {
        AppBaseLiveData.balanceLiveData.observe(this, MyObserver { balance ->
            mBalanceValue = balance ?: 0.0
            val transRate = AppBaseLiveData.coinTypeLiveData.value?.typeRate ?: 1.0
            val coinName = AppBaseLiveData.coinTypeLiveData.value?.name ?: AppConfig.APP_COIN_PREFIX_NAME()
            viewBinding.tvBalance.text =
                "${coinName} ${CoinUtils.getTransBalanceStrByRate(transRate)}"
            viewBinding.tvBalanceAbPay.text =
                MoneyShowUtils2.getShowMoney3(balance)
            // Redraws existing method rows whenever the balance changes. An empty list needs no
            // refresh.
            if (mAdapterType.items.isNotEmpty()) {
                mAdapterType.notifyDataSetChanged()
            }
        })

        // Setting a payment password goes through the same visitor, phone and real-name checks as
        // withdrawing.
        viewBinding.layoutSetPwd.containerSettingPwd.click {
            if (MemberUserLoginManager.getInstance().isVisitor()) {
                MyDialogUtils.showNeedLoginByTravel()
                return@click
            }
            if (!checkBindPhoneNumb()) {
                showBindPhoneNumbDialog()
                return@click
            }
            if (!checkRealName()) {
                showFillInfoDialog()
                return@click
            }
            ARouter.getInstance().build("/member/aty/setPayPass").navigation()
        }

        mViewModel2024.mLiveDataSwitch.observe(
            this, MyObserver { result ->
                if (result is DataState.SuccessRefresh) {
                    result.data?.let {
                        fillRechargeSwitch(it, coinTypeBean)
                    }
                }
            }
        )

        mViewModel2024.mLiveDataWithdrawType.observe(
            this, MyObserver { result ->
                if (result is DataState.Start) {
                    // The loading text is shown only when no methods are listed yet, so a reload
                    // keeps the current list on screen.
                    if (mAdapterType.items.isEmpty()) {
                        viewBinding.tvLoading2.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                        viewBinding.tvLoading2.visible()
                    }
                } else if (result is DataState.SuccessRefresh) {
                    // An empty or null list leaves tvLoading2 visible with the "no other methods"
                    // text. That text does not match the retry strings, so tapping it does
                    // nothing.
                    if (result.data.isNullOrEmpty()) {
                        viewBinding.tvLoading2.text = xmlToString(R.string.暂无其他提现方式)
                    } else {
                        viewBinding.tvLoading2.gone()
                        viewBinding.recyclerWithdrawType.visible()
                        mAdapterType.items = result.data
                        mAdapterType.notifyDataSetChanged()
                    }
                } else if (result is DataState.FailRefresh) {
                    // The message depends on whether the device is connected. Both messages are
                    // retry strings that the tvLoading2 click handler recognises.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading2.text = xmlToString(R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading2.text = xmlToString(R.string.网络异常点击屏幕重试)
                    }
                }
            }
        )

        UserManagerApp.memberInfoLiveData.observe(this, MyObserver {
            // Null emissions are ignored, so the loading or retry text stays in place.
            if (it != null) {
                viewBinding.tvLoading1.gone()
                if (hasSetPwd()) {
                    viewBinding.nsv.visible()
                    viewBinding.layoutSetPwd.root.gone()

                    // Each request is made only when its LiveData has no data yet, so repeated
                    // member-info emissions do not refetch loaded content.
                    if (mViewModel2024.mLiveDataSwitch.value?.data == null)
                        mViewModel2024.requestSwitch()
                    if (mViewModel2024.mLiveDataWithdrawType.value?.data == null)
                        // A null coin id is sent as an empty string.
                        mViewModel2024.requestWithdrawType(coinTypeBean.id ?: "")
                    if (!viewBinding.tvHintWithdraw.isVisible()) {
                        getWithdrawInfo()
                    }

                } else {
                    // Without a payment password the withdraw panel stays hidden and only the
                    // set-password layout is shown.
                    viewBinding.nsv.gone()
                    viewBinding.layoutSetPwd.root.visible()
                }
            }
        })
    }

    /**
     * Holds the member request so that retry taps and onResume calls cancel any request still in
     * flight.
     */
    private var mJob: Job? = null

    fun requestAppMemberData() {
        mJob?.cancel()
        mJob = lifecycleScope.launch {
            val request = MainRepository.getAppMember()
                .onStart {
                    // The spinner appears only on a cold load. When cached member data exists, the
                    // refresh happens silently.
                    if (UserManagerApp.myInfoData == null) {
                        viewBinding.tvLoading1.visible()
                    }
                }
            val result = runCatching {
                request.await()
            }

            if (result.isSuccess) {
                // Stores the result in myInfoData, which hasSetPwd and the onStart check read.
                UserManagerApp.myInfoData = result.getOrThrow()
            }
            if (result.isFailure) {
                // A failure swaps tvLoading1 to a retry string, which re-arms its click handler in
                // initView.
                if (NetworkUtils.isConnected()) {
                    viewBinding.tvLoading1.text = xmlToString(R.string.加载失败点击屏幕重试)
                } else {
                    viewBinding.tvLoading1.text = xmlToString(R.string.网络异常点击屏幕重试)
                }
            }
        }
    }

    fun showBindPhoneNumbDialog() {
        // Returns without doing anything while either notice dialog is showing. The flag is set
        // before show so that rapid repeated calls are dropped.
        if (!hasShowDialog) {
            hasShowDialog = true
            NoticeDialog.newInstance().apply {
                title = xmlToString(R.string.您需要完善账户信息)
                content = xmlToString(R.string.bind_phone_numb_waring)
                jsonName1 = "notice_no_loop.json"
                jsonName2 = "notice_loop.json"
                showCancel = true
                // Clears the shared flag however the dialog closes, so the next check can prompt
                // again.
                dismissCallback = {
                    hasShowDialog = false
                }
                confirmCallback = {
                    UserBindPhoneFragment.startFragment(mContext, 0)
                }
                mGravity = Gravity.CENTER
                // The width is a fixed fraction of the screen width. For example, a 1080 px screen
                // gives 840 px.
                mWidth = (ScreenUtils.getScreenWidth() * 0.7777778f).toInt()
                canTouchOutside = true
                setCancelable(true)
            }.show(supportFragmentManager)
        }
    }

    fun showFillInfoDialog() {
        if (!hasShowDialog) {
            hasShowDialog = true
            NoticeDialog.newInstance().apply {
                title = xmlToString(R.string.您需要完善账户信息)
                content = xmlToString(R.string.为了您的账户和资金安全请完善账户数据)
                jsonName1 = "notice_no_loop.json"
                jsonName2 = "notice_loop.json"
                showCancel = true
                dismissCallback = {
                    hasShowDialog = false
                }
                confirmCallback = {
                    UserInfoEditFragment.startFragment(mContext)
                }
                mGravity = Gravity.CENTER
                mWidth = (ScreenUtils.getScreenWidth() * 0.7777778f).toInt()
                canTouchOutside = true
                setCancelable(true)
            }.show(supportFragmentManager)
        }
    }

    override fun initView() {
        // Falls back to the default coin type when none is set. The resolved value is captured by
        // the click handlers and the observers for the rest of the screen's life.
        val coinTypeBean = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()

        viewBinding.ivBack.pressEffectAlpha()
        viewBinding.tvDetail.pressEffectAlpha()

        viewBinding.ivBack.click {
            finish()
        }

        viewBinding.tvDetail.click {
            TransactionDetailsFragment.startFragment(mContext, 2)
        }

        // Each tapped method row goes through the same ordered gate as the other entry points
        // before dispatching on bean.type.
        mAdapterType.register(WithDrawType2024Bean::class.java, WithdrawType2024Item { bean ->
            if (MemberUserLoginManager.getInstance().isVisitor()) {
                MyDialogUtils.showNeedLoginByTravel()
                return@WithdrawType2024Item
            }
            if (!checkBindPhoneNumb()) {
                showBindPhoneNumbDialog()
                return@WithdrawType2024Item
            }
            if (!checkRealName()) {
                showFillInfoDialog()
                return@WithdrawType2024Item
            }

            if ((AppBaseLiveData.balanceLiveData.value ?: 0.0) == 0.0) {
                xmlToast(R.string.当前余额为零不可提现)
            } else {
                // Types "1" to "3" open the same fragment with the type as its mode. For example,
                // type "2" passes 2. Types "4" to "6" open the generic other-methods page. Any
                // other type, including null, shows a not-supported toast.
                when (bean.type) {
                    "1" -> {
                        Withdraw2024ByOther1Fragment.startFragment(mContext, coinTypeBean.id ?: "", 1)
                    }

                    "2" -> {
                        Withdraw2024ByOther1Fragment.startFragment(mContext, coinTypeBean.id ?: "", 2)
                    }

                    "3" -> {
                        Withdraw2024ByOther1Fragment.startFragment(mContext, coinTypeBean.id ?: "", 3)
                    }

                    "4", "5", "6" -> {
                        OtherWithdrawTypeFragment.startFragment(mContext)
                    }

                    else -> {
                        xmlToast(R.string.暂不支持)
                    }
                }
            }
        })
        viewBinding.recyclerWithdrawType.adapter = mAdapterType

        // Observers are registered after the adapter is attached, so a cached method list lands in
        // a ready RecyclerView.
        registerObserve(coinTypeBean)

        viewBinding.tvLoading1.click {
            val text = viewBinding.tvLoading1.text.toString()
            // Only a retry string triggers a new request, so taps while loading are ignored.
            if (text == xmlToString(R.string.加载失败点击屏幕重试) || text == xmlToString(R.string.网络异常点击屏幕重试)) {
                viewBinding.tvLoading1.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                requestAppMemberData()
            }
        }

        viewBinding.tvLoading2.click {
            val text = viewBinding.tvLoading2.text.toString()
            if (text == xmlToString(R.string.加载失败点击屏幕重试) || text == xmlToString(R.string.网络异常点击屏幕重试)) {
                viewBinding.tvLoading2.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                mViewModel2024.requestWithdrawType(coinTypeBean.id ?: "")
            }
        }

        // Member data is fetched here only when memberInfoLiveData has no value yet. Otherwise the
        // observer works from what is already cached.
        if (UserManagerApp.memberInfoLiveData.value == null) {
            requestAppMemberData()
        }

        // Requests a fresh balance, which reaches the screen through balanceLiveData.
        MainRepository.refreshMyBalanceNew()

        // At most one prompt opens on entry, and the phone prompt takes priority. The real-name
        // prompt shows only once a phone is bound.
        if (!checkBindPhoneNumb()) {
            showBindPhoneNumbDialog()
        } else if (!checkRealName()) {
            showFillInfoDialog()
        }
    }


    override fun onResume() {
        super.onResume()

        if (!isFirstResume) {
            // When returning from a bind, edit or set-password screen, member data is re-fetched
            // only if one of the three prerequisites is still unmet.
            if (!checkRealName() || !checkBindPhoneNumb() || !hasSetPwd()) {
                requestAppMemberData()
            }
        }
        isFirstResume = false
    }


}
