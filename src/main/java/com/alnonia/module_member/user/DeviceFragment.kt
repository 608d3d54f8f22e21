/*
 * Shows a one-row list for the API host and then fills in its measured speed. The row appears at
 * once. The ping callback later writes the milliseconds into that same bean and redraws the row.
 */
package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.comm.setUp
import com.alnonia.module_member.databinding.FragmentTitleListBinding
import com.alnonia.module_member.item.DeviceInfoNet2Item
import com.alnonia.module_member.ping.PingMsKtUtils
import com.cv.impl.bean.LianLuBean
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter

/** The device page, opened from the service page: the network line (the API host, DeviceInfoNet2Item) and its speed. */
class DeviceFragment : CommBindFragment<FragmentTitleListBinding>() {
    private val mAdapter = MultiTypeAdapter().apply { register(LianLuBean::class.java, DeviceInfoNet2Item()) }

    override fun lazyInit() {
        viewBinding.setUp(mActivity, xmlToString(com.cv.impl.R.string.设备信息), mAdapter)
        // The API host goes into both constructor slots; this row is the only item, at position 0.
        val line = LianLuBean(AppConfig.API_HOST, AppConfig.API_HOST)
        mAdapter.items = listOf(line)
        // The callback changes the bean already held by the adapter, so refreshing position 0 is
        // enough to show the new ms.
        PingMsKtUtils.testAppSpeedByOk(line.domainUrl) { _, ms -> line.ms = ms; mAdapter.notifyItemChanged(0) }
    }

    companion object {
        fun startFragment(context: Context) {
            FragmentParentActivity.startFragment(context, DeviceFragment::class.java, Bundle())
        }
    }
}
