/*
 * Lets the user add a crypto wallet address. MyWalletModel supplies the wallet types, the user
 * picks one in a selection dialog, and the chosen type id is submitted with an address and a
 * remark. initCenterView wires the toolbar, the state layout, the dialog and the LiveData
 * observers, and lazyInit asks for the type list. When the list arrives it fills walletList and
 * the dialog entries. Picking a name in the dialog maps it back to walletId, which submitInfo
 * needs along with a non-empty address. isLoading blocks a second submission while a save is
 * pending.
 */
package com.alnonia.module_member.personal.page

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MyToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentAddDigitalWalletBinding
import com.alnonia.module_member.dialog.DialogTransferSelDialog
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.personal.model.MyWalletModel
import rdc.live.common.ext.click
import rdc.live.common.ext.loadDrawable
import rdc.live.common.util.StringUtils
import rdc.live.common.widget.DrawableTextView
import rdc.live.coremodel.datamodel.http.entities.member.NumberMoneyType

class AddDigitalWalletFragment : CommBindFragment<FragmentAddDigitalWalletBinding>() {

    companion object {
        private const val paramsKey = ""
        private var lastClickTime = 0L

        /**
         * Opening is skipped if the top activity already hosts this fragment, or if less than 2000
         * ms have passed since the last accepted call. lastClickTime is shared by all calls. For
         * example, a call at 10000 ms opens the screen, one at 11500 ms is ignored, and one at
         * 12100 ms opens it.
         */
        fun startFragment(context: Context?, mtv: String? = null) {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is FragmentParentActivity) {
                if (topActivity.mFragmentName == AddDigitalWalletFragment::class.java.name) {
                    return
                }
            }
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime < 2000L) {
                return
            }
            lastClickTime = System.currentTimeMillis()

            val bundle = Bundle()
            if (mtv != null) {
                bundle.putString(paramsKey, mtv)
            }
            FragmentParentActivity.startFragment(context, AddDigitalWalletFragment::class.java, bundle)
        }
    }

    private var walletId: String? = null

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(MyWalletModel::class.java)
    }

    /**
     * Stays null until the list observer fires. The dialog callback looks up ids here.
     */
    private var walletList: List<NumberMoneyType>? = null
    private val walletDialog by lazy(LazyThreadSafetyMode.NONE) {
        DialogTransferSelDialog.newInstance(titleText = xmlToString(com.cv.impl.R.string.钱包类型))
    }

    var isLoading = false
    /**
     * Returns silently, with no message, when the address is empty or no wallet type has been
     * picked.
     */
    private fun submitInfo() {
        val remark = viewBinding.remarkView.text.toString()
        val cryptoAddress = viewBinding.addressView.text.toString()
        if (cryptoAddress.isEmpty()) {
            return
        }
        val typeId = walletId
        if (typeId == null || typeId.isEmpty()) {
            return
        }
        isLoading = true
        showLoadingDialog()
        val saveWalletInfo = viewModel.saveWalletInfo(
            typeId, cryptoAddress, remark
        )
        //观察网络请求
        saveWalletInfo.observe(this) {
            isLoading = false
            hideLoadingDialog()
            //判断是否成功
            if (it != null) {
                // Only the exact text "success" closes the host activity. Any other message
                // becomes a centered toast only if it is not blank, the app is in the foreground,
                // it is not the literal "null", it has no "cancelled", and it is not made only of
                // hex digits (so "3fa9" is hidden). The previous toast is cancelled first.
                if (it.msg == "success") {
                    requireActivity().finish()
                } else {
                    if (!it.msg.isNullOrBlank() && AppUtils.isAppForeground()
                        && it.msg.toString().lowercase() != "null"
                        && !it.msg.toString().contains("cancelled") &&
                        !it.msg.toString().matches(Regex("[0-9a-fA-F]+"))
                    ) {
                        MyToastUtils.cancel()
                        MyToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(it.msg)
                    }
                }
            } else {
                // A null result shows the error state, and its retry reloads the wallet list
                // rather than repeating the save.
                viewBinding.stateLayout.showError()
            }
        }
    }

    override fun initCenterView() {
        val stateLayout = viewBinding.stateLayout
        stateLayout.showLoading()
        val toolbarRight = viewBinding.toolbarView.toolbarRight
        toolbarRight.loadDrawable(R.drawable.ic_customer_service, 0, 0, 0, 20)
        viewBinding.toolbarView.titleName.text = xmlToString(com.cv.impl.R.string.添加虚拟钱包)
        viewBinding.toolbarView.root.setBackgroundColor(Color.WHITE)
        viewBinding.toolbarView.ivBack.setOnClickListener { requireActivity().finish() }
        toolbarRight.click {
            ServiceActivity.startActivity()
        }
        // While a save is pending, a tap only shows the loading dialog again instead of sending a
        // second request.
        viewBinding.submitView.click {
            if (!isLoading) {
                submitInfo()
            } else {
                showLoadingDialog()
            }
        }

        //重试
        viewBinding.stateLayout.onError { val view = this
            val errorTv = view.findViewById<DrawableTextView>(R.id.itemEmptyErrorTv)
            errorTv.text =
                if (NetworkUtils.isConnected()) StringUtils.getString2(com.cv.impl.R.string.加载失败点击屏幕重试) else StringUtils.getString2(
                    com.cv.impl.R.string.网络异常点击屏幕重试
                )
            errorTv.click {
                viewBinding.stateLayout.showLoading()
                viewModel.getWalletList()
            }
        }
        viewBinding.walletTypeView.click {
            walletDialog.show(childFragmentManager)
        }
        // Matches by display name, so if two types share a name the first one's id is used. No
        // match leaves walletId null, which blocks submitting.
        walletDialog.mCallBack = { _, value ->
            viewBinding.walletTypeView.text = value
            walletId = walletList?.firstOrNull { it.name == value }?.id
        }
        viewModel.walletListData.observe(this) {
            if (it != null) {
                walletList = it
                // Every entry must have a non-null name, or the !! throws.
                walletDialog.listData = it.flatMap { data ->
                    listOf(data.name!!)
                }
                viewBinding.stateLayout.showContent()
            } else {
                viewBinding.stateLayout.showError()
            }
        }
    }


    override fun lazyInit() {
        // The state layout is already showing loading from initCenterView, and this result ends it
        // through the walletListData observer.
        viewModel.getWalletList()
    }

}
