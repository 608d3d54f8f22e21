/*
 * Shows a paged list of orders of one type and status for the current month, built on
 * DataListFragment. The constructor writes the type and status into the arguments, and the getters
 * read them back on each access. requestParams gives the first query a range from the start of the
 * month to now and chooses the endpoint by orderType. refreshData later replaces only that range
 * and reloads. Item taps open the details only for signed-in users and settled orders, while child
 * taps copy the order number.
 */
package com.alnonia.module_member.user

import android.view.View
import androidx.collection.ArrayMap
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cv.impl.R
import com.cv.impl.api.ApiUrl
import com.cv.impl.ext.xmlToast
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.bean.net.tuidan.TuiDanOrderListBean
import com.alnonia.module_member.comm.DataListFragment
import com.alnonia.module_member.user.adapter.InitiatorHistory
import com.alnonia.module_member.user.viewmodel.OrderRecordViewModel
import com.alnonia.module_member.utils.MyDialogUtils
import java.util.Calendar
import rdc.live.common.ext.dp2px

class OrderListFragment(
    orderType: Int = 1,
    orderStatus: Int = 1,
) : DataListFragment<TuiDanOrderListBean, OrderRecordViewModel>() {

    // Kept in the arguments, so a page that the system rebuilds (rotation, restore) keeps its type and status.
    init {
        arguments = bundleOf("orderType" to orderType, "orderStatus" to orderStatus)
    }

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment has no
     * arguments.
     */
    private val orderType get() = requireArguments().getInt("orderType")
    private val orderStatus get() = requireArguments().getInt("orderStatus")

    /**
     * 获取月初第一天
     */
    private fun getMonthFirstDayTime(): Long {
        // Starts from the current time in the default zone, then moves to day 1 of the same month
        // at 00:00:00.
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * This getter builds a new adapter on each access.
     */
    override val impleAdapter: InitiatorHistory get() {
        return InitiatorHistory(orderType)
    }

    override val itemLineColor: Int get() {
        return lib0.color.R.color.color_EEEEEE
    }

    override val itemLineSize: Int get() {
        return dp2px(1)
    }

    override val requestParams: ArrayMap<String, Any> get() {
        return ArrayMap<String, Any>().apply {
            this["startTime"] = getMonthFirstDayTime()
            this["endTime"] = System.currentTimeMillis()
            this["reqOrderStatus"] = orderStatus
            // An orderType of 1 selects myTuiDanHistory, and any other value selects
            // myFollowTuiDanList.
            this["httpUrl"] =
                if (orderType == 1) ApiUrl.TuiDan.myTuiDanHistory else ApiUrl.TuiDan.myFollowTuiDanList
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as TuiDanOrderListBean
        // A click on any child view copies the order number.
        ClipboardUtils.copyText(item.orderNo)
        xmlToast(R.string.复制成功)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (UserManager.isLogin) {
            val item = adapter.getItem(position) as TuiDanOrderListBean
            // Taps on unsettled orders are ignored; for type 1 the plan id is passed, otherwise
            // the order number.
            if (item.isSettlement) {
                OrderDetailsFragment.startFragment(
                    context,
                    orderType,
                    if (orderType == 1) item.planId else item.orderNo, item.smallPlayType
                )
            }
        } else {
            MyDialogUtils.showNeedLoginByTravel()
        }
    }

    fun refreshData(startTime: Long, endTime: Long) {
        // Overwrites only the time keys, so status and httpUrl stay as they were, then reloads
        // with a loading indicator.
        mParams["startTime"] = startTime
        mParams["endTime"] = endTime
        loadData(showloading = true)
    }
}
