/*
 * Shows a ranked list of experts, driven by four integer settings passed in a Bundle.
 * startFragment packs those settings and opens the screen inside FragmentParentActivity, and
 * initCenterView copies them into fields before base setup runs. requestParams and impleAdapter
 * read those fields each time they are accessed. Row taps either open the expert's home screen or
 * toggle following, flipping the local flag once the follow call reports back.
 */
package com.alnonia.module_member.main3.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.adapter.ExpertRankingAdapter
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankParentBean
import com.alnonia.module_member.comm.DataListFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.CommonLayoutDataListBinding
import com.alnonia.module_member.heartwater.viewmodel.GreatgodViewModel
import com.alnonia.module_member.main3.viewmodel.RankingViewModel
import com.alnonia.module_member.user.GreatGodHomeFragment

class AllExpertFragment : DataListFragment<TuiDanRankParentBean, RankingViewModel>() {

    private var playType =1
    private var rankType =1
    private var isSales =1
    private var dimensions =1
    companion object {

        /**
         * Lives in the companion, so one timestamp is shared by every call in the process. For
         * example, a call at 1000 ms opens the screen, and a call at 2500 ms is dropped because
         * 1500 < 2000.
         */
        private var lastClickTime: Long = 0

        //playType：1：体育竞彩，其他：六合彩
        //isSales 作为 saleDimensions 参数请求
        fun startFragment(context: Context?, playType: Int = 1, rankType: Int = 1, dimensions:Int=1,isSales:Int=1) {
            val ac = ActivityUtils.getTopActivity()
            // 当前页面已在顶部时不再重复打开
            if (ac is FragmentParentActivity && ac.mFragmentName == AllExpertFragment::class.java.name) {
                return
            }
            // 2 秒内防止重复点击
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return
            }
            // Updated only after both checks pass, so a call rejected by the top-activity check
            // does not restart the 2-second window.
            lastClickTime = System.currentTimeMillis()
            val extras = Bundle()
            extras.putInt("playType", playType)
            extras.putInt("rankType", rankType)
            extras.putInt("isSales",isSales)
            extras.putInt("dimensions",dimensions)
            FragmentParentActivity.startFragment(
                context,
                AllExpertFragment::class.java,
                extras
            )
        }
    }

    override val impleAdapter: ExpertRankingAdapter get() {
        // Builds a new adapter on every read, using whatever rankType holds at that moment.
        return ExpertRankingAdapter(rankType , false)
    }

    override val requestParams: ArrayMap<String, Any> get() {
        // Builds a fresh map on each access, so it always reflects the current field values.
        val arr = ArrayMap<String, Any>()
        arr["truncate"] = false
        arr["bigPlayType"] = playType
        arr["rankType"] = rankType
        arr["saleDimensions"] = isSales
        arr["dimensions"] = dimensions
        return arr
    }

    override val toolbarState: Boolean get() {
        return true
    }

    override fun settingTitleText(): String {
        return if (playType == 1 )  com.cv.impl.R.string.体育竞彩.xmlToString() else com.cv.impl.R.string.六合彩.xmlToString()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        val item = mAdapter.getItem(position) as TuiDanRankParentBean
        if (view.id == R.id.avatarView) {
            GreatGodHomeFragment.startFragment(context, item.guruId.toString(), playType)
        }else{
            // Passes the current follow state so the view model knows which way to toggle.
            val tipsObs = userViewModel.followStatus(item.hasFollowed,item.guruId)
            tipsObs.observe(this)  {
                // Flips the flag on every emission the observer receives, not just the first.
                item.hasFollowed = !item.hasFollowed
                // This list has no header, so the row's adapter position is its data index.
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun initCenterView() {
        val args = arguments
        args?.let {
            // Bundle.getInt returns 0 for a missing key, which would replace the default of 1.
            playType = args.getInt("playType")
            rankType = args.getInt("rankType")
            isSales = args.getInt("isSales")
            dimensions = args.getInt("dimensions")
        }
        // Runs after the fields are set because requestParams and impleAdapter read them.
        super.initCenterView()
    }

    override val isResumeRefresh: Boolean get() {
        return false
    }

    override fun requestCompleted() {
        (viewBinding as CommonLayoutDataListBinding).refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * Uses no locking, so it is only safe when first read on one thread, here the click handler.
     */
    private val userViewModel by lazy (mode = LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(GreatgodViewModel::class.java)
    }

}
