/*
 * Shows a rules page: a title bar whose back button finishes the host activity, and a web view
 * that renders the footballdesc html held in a shared live data. lazyInit starts observing before
 * it may request a refresh, so a value set afterwards still reaches the web view. The companion
 * launches the page inside FragmentParentActivity and drops duplicate launches.
 */
package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentSportRuleBinding
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.alnonia.module_member.user.viewmodel.SportRuleViewModel
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.livedata.AppLiveData

class SportRuleFragment:CommBindFragment<FragmentSportRuleBinding>() {
    private val mAdapterList = MultiTypeAdapter()
    private val mViewModel: SportRuleViewModel by lazy {
        SportRuleViewModel()
    }

    override fun lazyInit() {
        viewBinding.flTitle.run {
            ivBack.pressEffectAlpha()
            titleName.setText(R.string.玩法规则.xmlToString())
            ivBack.click {
                mActivity.finish()
            }
        }
        AppLiveData.htmlLiveData.observe(this, MyObserver {
            // A null value or null footballdesc loads nothing and leaves the current page as it
            // is.
            it?.footballdesc?.let { footballdesc->
                viewBinding.webView.loadHtml(footballdesc)
            }
        })
        // Requests fresh html only when the cached footballdesc text is null or blank. Otherwise the
        // value already held is used.
        if ((AppLiveData.htmlLiveData.value?.footballdesc?:"").isBlank()) {
            MainRepository.refreshHtml()
        }
    }
    companion object{
        /**
         * Shared across all instances; starting at 0 lets the first call pass.
         */
        private var mLastOpenTime:Long = 0
        fun startFragment(context: Context){

            // Skip if this page is already on top
            val activity = ActivityUtils.getTopActivity()
            if (activity is FragmentParentActivity &&
                activity.mFragmentName == SportRuleFragment::class.java.name
            ) {
                return
            }
            // Ignore repeated opens within 2 seconds
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return

            // Set only when a launch goes ahead, so rejected calls do not extend the window.
            mLastOpenTime = System.currentTimeMillis()
            FragmentParentActivity.startFragment(context,SportRuleFragment::class.java,Bundle())
        }
    }
}
