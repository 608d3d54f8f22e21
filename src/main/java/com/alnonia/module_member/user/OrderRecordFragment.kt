/*
 * Shows a date filter above a pager of four order lists linked to a tab bar, all using this page's
 * order type. A date chosen in the dialog is written into every list's parameters, and the visible
 * list reloads. currentFragment follows the pager through the page-change callback and starts at
 * page 0, so the dialog callback relies on initCenterView having run. mStartDate and mEndDate keep
 * the last custom range so the dialog can reopen with it.
 */
package com.alnonia.module_member.user

import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.ext.toLongMy
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.MyTimeFormat
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentOrderRecordBinding
import com.alnonia.module_member.dialog.DialogDateSelDialogNew
import com.alnonia.module_member.main.adapter.FragmentAdapter
import com.alnonia.module_member.utils.DateUtil
import com.alnonia.module_member.widget.tablayout.ViewPager2Delegate
import rdc.live.common.ext.click

class OrderRecordFragment(orderType: Int = 1) : CommBindFragment<FragmentOrderRecordBinding>() {

    // Kept in the arguments, so a page that the system rebuilds (rotation, restore) keeps its type.
    init {
        arguments = bundleOf("orderType" to orderType)
    }

    private val orderType get() = requireArguments().getInt("orderType")

    // Built once the arguments are in, so a rebuilt page's lists take its own type.
    private val fragList by lazy { arrayListOf(
        OrderListFragment(orderType,1),
        OrderListFragment(orderType,2),
        OrderListFragment(orderType,3),
        OrderListFragment(orderType,4),
    ) }

    /**
     * Goes through the pager's FragmentAdapter, so this throws if the adapter is of another type
     * or the page is not an OrderListFragment.
     */
    private fun page(position: Int) = (viewBinding.viewPager.adapter as FragmentAdapter).pageAt(position) as OrderListFragment

    private var mStartDate: String = ""
    private var mEndDate: String = ""
    private fun showDateSelDialog() {
        //当前时间选中状态
        val currentDate = viewBinding.dateView.text.toString()
        // Matches the label text to a preset: 1 today, 2 yesterday, 3 this week, 4 this month. Any
        // other text, such as a custom range, gives 0.
        val selType = when (currentDate) {
            xmlToString(R.string.今日) -> 1
            xmlToString(R.string.昨日) -> 2
            xmlToString(R.string.本周) -> 3
            xmlToString(R.string.本月) -> 4
            else -> 0
        }
        // Only a custom range (type 0) passes the stored dates back, so presets open without old
        // start and end values.
        val showStart = if (selType == 0) mStartDate else ""
        val showEnd = if (selType == 0) mEndDate else ""
        DialogDateSelDialogNew.newInstance().apply {
            setMDefaultType(selType)
            setMDefaultStart(showStart)
            setMDefaultEnd(showEnd)
            setMCallBack { start, end, _, _, showString ->
                mStartDate = start
                mEndDate = end
                viewBinding.dateView.text = showString
                // For today, the end the dialog gave is replaced by the current time in
                // DateUtil.formatFrontOne's format.
                if (showString == xmlToString(R.string.今日)) {
                    mEndDate = TimeUtils.millis2String(System.currentTimeMillis(), DateUtil.formatFrontOne())
                }
                val timeParam = MyTimeFormat.formatParamDate(mStartDate, mEndDate)
                // The page shown reloads now; the other pages load this range when they are next
                // shown, since each list reloads on resume.
                val startTime = timeParam.first.toLongMy()
                val endTime = timeParam.second.toLongMy()
                // Indices 0 to 3 map to the four pages, and each page's mParams gets both keys.
                fragList.indices.map(::page).forEach {
                    it.mParams["startTime"] = startTime
                    it.mParams["endTime"] = endTime
                }
                currentFragment.refreshData(startTime, endTime)
            }
        }.show(childFragmentManager)
    }

    override fun lazyInit() {

    }

    /**
     * Set at the end of initCenterView and on each page change; reading it before then throws.
     */
    private lateinit var currentFragment:OrderListFragment
    override fun initCenterView() {
        super.initCenterView()
        //初始化ViewPage2
        val adapter = FragmentAdapter(this, fragList)
        viewBinding.viewPager.adapter = adapter
        //注册页面监听
        ViewPager2Delegate.install(viewBinding.viewPager, viewBinding.tabLayout)
        //单机选择回调
        viewBinding.dateView.click {
            showDateSelDialog()
        }
        viewBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentFragment = page(position)
            }
        })

        // Page 0 is set here so currentFragment has a value even before any page change is
        // reported.
        currentFragment = page(0)
    }












}
