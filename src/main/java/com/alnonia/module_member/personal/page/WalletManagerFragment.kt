/*
 * Shows the user's list of digital wallets inside a host activity, and puts the add-wallet action
 * behind a chain of account checks. startFragment in the companion debounces launches and skips
 * them when the top activity already hosts this page. initCenterView sets up the toolbar, list,
 * add button and StateLayout, then observes walletListData: a non-null list fills the adapter and
 * null shows the error view. onResume and the error view's retry both request the list again.
 * showVerifyDialog runs its checks in a fixed order and ends either in a pay-password dialog that
 * opens AddDigitalWalletFragment on success or in navigation to the set-pay-password route.
 */
package com.alnonia.module_member.personal.page

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.ext.xmlToString
import com.drake.statelayout.StateLayout
import com.alnonia.module_member.R
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.databinding.FragmentManagerWalletBinding
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.dialog.VerifyPayPwdDialog
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.personal.adapter.WalletManagerAdapter
import com.alnonia.module_member.personal.model.MyWalletModel
import com.alnonia.module_member.user.UserBindPhoneFragment
import com.alnonia.module_member.user.UserInfoEditFragment
import com.alnonia.module_member.utils.MyDialogUtils
import com.fondesa.recyclerviewdivider.dividerBuilder

import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.loadDrawable
import rdc.live.common.util.StringUtils
import rdc.live.common.widget.DrawableTextView
import rdc.live.coremodel.datamodel.http.entities.member.MyUserInfoParent
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.manager.MemberUserLoginManager

class WalletManagerFragment : CommBindFragment<FragmentManagerWalletBinding>() {

    /**
     * Created on first access without locking and scoped to this fragment, so the observer, the
     * retry handler and onResume all share one MyWalletModel.
     */
    private val viewModel: MyWalletModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(MyWalletModel::class.java) }

    /**
     * One adapter per fragment; each non-null emission replaces its whole data set rather than
     * appending.
     */
    private val walletAdapter = WalletManagerAdapter()

    companion object {
        const val paramsKey = ""
        // Kept in the companion object, so the timestamp is shared by every call in the process,
        // not per instance.
        private var lastClickTime = 0L
        fun startFragment(context: Context?, vipJson: String? = null) {
            val activity = ActivityUtils.getTopActivity()
            // Returns without launching when the topmost activity is a FragmentParentActivity
            // already showing this fragment, so a second copy is not stacked on top.
            if (activity is FragmentParentActivity && activity.mFragmentName == WalletManagerFragment::class.java.name) {
                return
            }
            // A call within 2000 ms of the last accepted one is dropped: with the last launch at
            // 10000 and a call at 11500, 1500 < 2000, so it returns. Only accepted calls update
            // lastClickTime.
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            val bundle = Bundle()
            // The extra is added only when a JSON string is passed; otherwise the bundle goes out
            // empty.
            if (vipJson != null) {
                bundle.putString(paramsKey, vipJson)
            }
            FragmentParentActivity.startFragment(context, WalletManagerFragment::class.java, bundle)
        }
    }

    override fun lazyInit() {}

    // 检测是否绑定手机号
    private fun checkBindPhoneNumb(): Boolean {
        // Returns true when the phone is missing, including when no user info is cached: a null
        // user gives a null phone, which isNullOrBlank treats as blank.
        val user = AppLiveData.userInfoLiveData.value as MyUserInfoParent?
        return user?.userInfo?.phone.isNullOrBlank()
    }

    // 检测是否实名
    private fun checkRealName(): Boolean {
        // Same rule: true when the real name is blank or no user info is loaded.
        val user = AppLiveData.userInfoLiveData.value as MyUserInfoParent?
        return user?.userInfo?.realName.isNullOrBlank()
    }

    private fun showBindPhoneNumbDialog() {
        val dialog = NoticeDialog.newInstance()
        dialog.apply {
            this.title = xmlToString(com.cv.impl.R.string.您需要完善账户信息)
            this.content = xmlToString(com.cv.impl.R.string.bind_phone_numb_waring)
            jsonName1 = "notice_no_loop.json"
            jsonName2 = "notice_loop.json"
            showCancel = true
            // Only confirm leads to the bind-phone page; cancel or an outside touch just dismisses
            // the dialog.
            confirmCallback = {
                UserBindPhoneFragment.startFragment(this@WalletManagerFragment.mContext, 0)
            }
            mGravity = Gravity.CENTER
            // Width is 0.7777778 times the value of ScreenUtils.getScreenWidth(). For example, 1080 gives 840.
            mWidth = (ScreenUtils.getScreenWidth() * 0.7777778f).toInt()
            canTouchOutside = true
            isCancelable = true
        }
        dialog.show(childFragmentManager)
    }

    private fun showFillInfoDialog() {
        val dialog = NoticeDialog.newInstance()
        dialog.apply {
            this.title = xmlToString(com.cv.impl.R.string.您需要完善账户信息)
            this.content = xmlToString(com.cv.impl.R.string.为了您的账户和资金安全请完善账户数据)
            jsonName1 = "notice_no_loop.json"
            jsonName2 = "notice_loop.json"
            showCancel = true
            // Confirm opens the profile edit page so the missing real name can be filled in.
            confirmCallback = {
                UserInfoEditFragment.startFragment(this@WalletManagerFragment.mContext)
            }
            mGravity = Gravity.CENTER
            mWidth = (ScreenUtils.getScreenWidth() * 0.7777778f).toInt()
            canTouchOutside = true
            isCancelable = true
        }
        dialog.show(childFragmentManager)
    }

    /**
     * Only the first unmet requirement is handled, in this order: visitor login, then phone
     * binding, then real name, then pay password. Only a user who passes every check reaches the
     * verify dialog.
     */
    internal fun showVerifyDialog() {
        // 当前是否是游客
        if (MemberUserLoginManager.getInstance().isVisitor()) {
            MyDialogUtils.showNeedLoginByTravel()
            return
        } else {
            if (checkBindPhoneNumb()) {
                showBindPhoneNumbDialog()
            } else if (checkRealName()) {
                showFillInfoDialog()
            } else {
                // 检测是否设置过支付密码
                if (UserManagerApp.myInfoData?.hasPayPwd == true) {
                    // 验证支付密码
                    val dialog = VerifyPayPwdDialog.newInstance()
                    dialog.apply {
                        // Lets the dialog drive this fragment's loading indicator during
                        // verification: true shows it, false hides it.
                        this.loadingCallback = {
                            if (it) {
                                this@WalletManagerFragment.showLoadingDialog()
                            } else {
                                this@WalletManagerFragment.hideLoadingDialog()
                            }
                        }
                        // Hides the loading indicator first so it is not left showing when the
                        // add-wallet page opens.
                        this.sucCallback = {
                            this@WalletManagerFragment.hideLoadingDialog()
                            AddDigitalWalletFragment.startFragment(this@WalletManagerFragment.mContext)
                        }
                        this.hasConfirm = false
                        mGravity = Gravity.CENTER
                        // Slightly narrower than the notice dialogs: a 1080 px screen gives 792
                        // px.
                        mWidth = (ScreenUtils.getScreenWidth() * 0.73333335f).toInt()
                        // Back presses and outside touches do not dismiss this dialog.
                        canTouchOutside = false
                        isCancelable = false
                    }
                    dialog.show(childFragmentManager)
                } else {
                    // 跳转到页面设置支付密码，设置完后回到当前页回调接口
                    ARouter.getInstance()
                        .build("/member/aty/setPayPass")
                        .navigation(mContext, 102)
                }
            }
        }
    }


    override fun initCenterView() {

        // The loading state stays until the observer switches to content or error.
        viewBinding.stateLayout.showLoading()

        viewBinding.toolbarView.toolbarRight.loadDrawable(R.drawable.ic_customer_service, 0, 0, 0, 20)

        viewBinding.toolbarView.titleName.text = xmlToString(com.cv.impl.R.string.虚拟钱包管理)
        viewBinding.toolbarView.root.setBackgroundColor(Color.WHITE)
        viewBinding.toolbarView.ivBack.setOnClickListener {
            requireActivity().finish()
        }

        viewBinding.recyclerView.adapter = walletAdapter
        // A 10 dp divider with color 0, which is fully transparent, so it only adds spacing
        // between wallet items.
        viewBinding.recyclerView.addItemDecoration(
            requireContext().dividerBuilder().size(10.dp2px()).color(
                0
            ).build()
        )

        viewBinding.toolbarView.toolbarRight.click {
            ServiceActivity.startActivity()
        }

        viewBinding.addView.click {
            showVerifyDialog()
        }

        // Runs when the error state is shown. The message tells no connection apart from a failed
        // request, and tapping it goes back to loading and requests the list again.
        viewBinding.stateLayout.onError {
            val tv = findViewById<DrawableTextView>(R.id.itemEmptyErrorTv)
            tv.text = if (NetworkUtils.isConnected()) {
                StringUtils.getString2(com.cv.impl.R.string.加载失败点击屏幕重试)
            } else {
                StringUtils.getString2(com.cv.impl.R.string.网络异常点击屏幕重试)
            }
            tv.click {
                viewBinding.stateLayout.showLoading()
                viewModel.getMyWalletList()
            }
        }
        // Tied to the fragment's lifecycle; a null value is treated as a failed load.
        viewModel.walletListData.observe(this) {
            if (it != null) {
                walletAdapter.setNewInstance(it)
                viewBinding.stateLayout.showContent()
            } else {
                viewBinding.stateLayout.showError()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests the list on every resume, so coming back from adding a wallet or setting a
        // password shows fresh data.
        viewModel.getMyWalletList()
    }
}
