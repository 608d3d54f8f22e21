/*
 * Shows a drop-down popup listing coin types under an anchor view, dims the host activity while it
 * is open, and resets the window alpha to 1 when it closes. Whether callBackClick is null picks
 * one of two modes. In wallet mode (null callback), each coin gets an amount computed from the
 * balance, and the current coin type is marked and moved to the top. In picker mode, an "all"
 * entry can be prepended and amounts are cleared. Tapping an unselected coin reorders the list; in
 * wallet mode it then closes the popup and opens showConfirmDialog, whose confirm button makes
 * that coin current in AppLiveData and stores its id with MMkvUtils.
 */
package com.alnonia.module_member.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.LayoutLanguagePopBinding
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.item.CoinTypeItem
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.mContentView
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.util.MMkvUtils
import rdc.live.common.util.MoneyShowUtils2
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.manager.CoinTypeManager

object CoinPopUtils {
    /**
     * Asks the user before switching the main wallet. It returns without showing anything when the
     * top activity is not a FragmentActivity.
     */
    private fun showConfirmDialog(bean: CoinTypeBean) {
        val mBaseActivity = ActivityUtils.getTopActivity() as? FragmentActivity
            ?: return
        val coinManager = mBaseActivity.supportFragmentManager
        NoticeDialog.newInstance().apply {
            title = "提示"
            content = "设为主钱包\n${bean.name}"
            jsonName1 = "notice_no_loop.json"
            jsonName2 = "notice_loop.json"
            showCancel = true
            // On confirm, the copy becomes the current coin type and its id is saved; a null id is
            // saved as an empty string.
            confirmCallback = {
                AppLiveData.setCurrentCoinType(bean.myCopy())
                MMkvUtils.setCoinType(bean.id.orEmpty())
            }
            mGravity = Gravity.CENTER
            // The dialog is 0.7777778 of the screen width, so a 1080 px screen gives 840 px.
            mWidth = (ScreenUtils.getScreenWidth() * 0.7777778f).toInt()
            // Neither the back key nor an outside tap closes the dialog, so only its own buttons
            // end it.
            canTouchOutside = false
            isCancelable = false
        }.show(coinManager)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showCoinPop(
        locationView: View,
        offsetY: Int = 0,
        callBackDismiss: () -> Unit,
        callBackClick: ((CoinTypeBean) -> Unit)? = null,
        selectName: String? = null,
        offsetX: Int = 80,
        showAll: Boolean = true,
        hideUsdt: Boolean = false
    ): PopupWindow {
        val popup = PopupWindow(locationView.context)
        // Every dismiss path runs this listener: the cancel button, a root tap, an item tap or a
        // caller dismissing the returned popup. It undoes the 0.2 alpha set at the end of
        // showCoinPop, then calls callBackDismiss.
        popup.setOnDismissListener {
            val activity = locationView.context as? Activity
            if (activity != null) {
                val lp = activity.window.attributes
                lp.alpha = 1.0f
                activity.window.attributes = lp
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            callBackDismiss()
        }

        val mBinding: LayoutLanguagePopBinding =
            LayoutLanguagePopBinding.inflate(LayoutInflater.from(locationView.context))

        mBinding.tvCancel.pressEffectAlpha()
        mBinding.tvCancel.click {
            popup.dismiss()
        }
        mBinding.root.click {
            popup.dismiss()
        }
        val adapter = MultiTypeAdapter()
        // The first argument is true only in wallet mode. The selected name comes from selectName
        // in picker mode, or from the current coin type otherwise; it falls back to an empty
        // string.
        val ite = CoinTypeItem(
            callBackClick == null,
            if (callBackClick != null) (if (selectName == null) "" else selectName)
            else (AppBaseLiveData.coinTypeLiveData.value?.name ?: "")
        ).apply {
            setOnItemClick {
                // isDis is set when the popup was already closed before the confirm dialog opened,
                // so the delayed dismiss below is skipped.
                var isDis = false
                if (!it.isSel) {
                    // The selection is reset by name across the adapter's coin beans, and the
                    // newly selected coin is moved to index 0 before a full refresh.
                    val list = adapter.items.toMutableList() as MutableList<Any>
                    list.filterIsInstance<CoinTypeBean>().forEach { it1 ->
                        it1.sel = it1.name == it.name
                    }
                    val c = list.filterIsInstance<CoinTypeBean>().find { it1 -> it1.sel }
                    if (c != null) {
                        list.remove(c)
                        list.add(0, c)
                    }
                    adapter.items = list
                    adapter.notifyDataSetChanged()
                    if (callBackClick != null) {
                        callBackClick(it)
                    } else {
                        isDis = true
                        popup.dismiss()
                        showConfirmDialog(it.myCopy())
                    }
                }
                // Tapping the already-selected coin, or any coin in picker mode, closes the popup
                // after 100 ms.
                if (!isDis) {
                    mBinding.root.postDelayed({
                        popup.dismiss()
                    }, 100)
                }
            }
        }
        adapter.register(CoinTypeBean::class.java, ite)
        // selectedId falls back to the default coin type when no current coin type is set.
        val selectedId = (AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.defaultCoinType).id.orEmpty()
        // MMkvUtils.getCoinTypeList is called when the manager holds at most one coin type, before
        // its list is copied.
        if (CoinTypeManager.mCoinTypeList.size <= 1) MMkvUtils.getCoinTypeList()
        // Only the list is copied, so removing and reordering entries leaves the manager's list
        // alone. The sel and money writes below still land on the beans it shares.
        var list = CoinTypeManager.mCoinTypeList.toMutableList()
        if (callBackClick == null) {
            (AppBaseLiveData.balanceLiveData.value ?: 0.0).apply {
                if (hideUsdt) {
                    val u = list.find { it1 -> it1.isUsdt }
                    if (u != null) {
                        list.remove(u)
                    }
                }
                // Each amount is getShowMoney3(typeRate × balance); for example, rate 2 and
                // balance 5.0 give getShowMoney3(10.0). A balance of 0.0 shows "0". Only the coin
                // whose id equals selectedId is marked selected.
                list.filterIndexed { index, coinTypeBean ->
                    coinTypeBean.money =
                        if (this == 0.0) "0" else MoneyShowUtils2.getShowMoney3(coinTypeBean.typeRate * this)
                    coinTypeBean.sel = coinTypeBean.id == selectedId
                    index != 0
                }
                list.find { it1 -> it1.sel }.apply {
                    if (this != null) {
                        list.remove(this)
                        list.add(0, this)
                    }
                }

            }
        } else {
            // The "all" entry is added before USDT is filtered out.
            if (showAll) list.add(0, CoinTypeManager.allCoinTypeBean)
            if (hideUsdt) {
                val u = list.find { it1 -> it1.isUsdt }
                if (u != null) {
                    list.remove(u)
                }
            }
            list.filterIndexed { index, coinTypeBean ->
                if (selectName.isNullOrBlank()) {
                    // With no selectName, only the "all" entry at index 0 is selected, and only
                    // when showAll is true; otherwise no entry is selected.
                    coinTypeBean.sel = showAll && index == 0
                } else {
                    coinTypeBean.sel = coinTypeBean.name == selectName
                }
                coinTypeBean.money = null
                true
            }
        }
        adapter.items = list
        mBinding.recyclerCoinType.adapter = adapter
        // Above 7 rows, the list is 7 × 54dp + 36dp tall. It is then capped to the space from the
        // anchor's bottom to the content view's bottom, minus 40dp. For example, with the content
        // view at y 0 and 2000 px tall, and an anchor at y 300 that is 100 px tall, the cap is
        // 1600 px minus 40dp.
        if (list.size > 7) {
            mBinding.recyclerCoinType.layoutParams.height =
                (54.dp2px() * 7) + 36.dp2px()
            // 可用高度计算
            val allArr = intArrayOf(0, 0)
            val titleArr = intArrayOf(0, 0)
            val act = locationView.context as Activity
            val contentView = act.mContentView
            locationView.getLocationOnScreen(allArr)
            contentView.getLocationOnScreen(titleArr)
            val bottomB = titleArr[1] + contentView.height - (allArr[1] + locationView.height) - 40.dp2px()
            val canHeight = bottomB
            if (mBinding.recyclerCoinType.layoutParams.height > canHeight) {
                mBinding.recyclerCoinType.layoutParams.height = canHeight
            }
        }
        if (callBackClick != null) {
            mBinding.flContent.setBackgroundResource(R.drawable.shape_r20_white)
        } else {
            mBinding.flContent.setBackgroundResource(R.drawable.shape_r20_white)
        }


        popup.contentView = mBinding.root
        // The popup spans the full screen width and is shifted right by offsetX, which defaults to
        // 80.
        popup.width = ScreenUtils.getScreenWidth()
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = false
        popup.showAsDropDown(locationView, offsetX, offsetY, Gravity.NO_GRAVITY)
        // The window is dimmed to 0.2 alpha only after the popup is shown, and only when the
        // anchor's context is an Activity.
        val activity = locationView.context as? Activity
        activity?.let {
            val lp = it.window.attributes
            lp.alpha = 0.2f
            it.window.attributes = lp
            it.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return popup
    }
}
