/*
 * Shows the about-us HTML in a web view on a page hosted by FragmentParentActivity. lazyInit wires
 * the back button to finish the host, observes the shared HTML LiveData so the aboutus text loads
 * whenever it is set, and requests a refresh only when the cached text is blank.
 */
package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentAboutUsBinding
import com.alnonia.module_member.rxhttp.repository.MainRepository
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.entities.member.HtmlBean
import rdc.live.coremodel.livedata.AppLiveData

class AboutUsFragment: CommBindFragment<FragmentAboutUsBinding>() {

    override fun lazyInit() {
        val mIvBack = viewBinding.ivBack
        mIvBack.pressEffectAlpha()
        mIvBack.click {
            mActivity.finish()
        }
        AppLiveData.htmlLiveData.observe(this, MyObserver<HtmlBean> {
            it?.aboutus?.run {
                viewBinding.webView.loadHtml(this)
            }
        })
        // A null value or null aboutus becomes an empty string, which counts as blank, so a
        // refresh is requested only when no about-us text is cached.
        AppLiveData.htmlLiveData.value?.aboutus.orEmpty().takeIf {
            it.isBlank()
        }?.run {
            MainRepository.refreshHtml()
        }
    }

    companion object{
        fun startFragment(context: Context){
            val topActivity = ActivityUtils.getTopActivity()
            if(topActivity is FragmentParentActivity && topActivity.mFragmentName==AboutUsFragment::class.java.name){
                //在同一个页面，防止多次打开同一页面
                return
            }
            // The timer resets only on accepted launches, so a call 1500 ms after the last opening
            // is dropped, while one at 2000 ms or later opens.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            mLastOpenTime = System.currentTimeMillis();
            val bundle=Bundle()
            FragmentParentActivity.startFragment(context,AboutUsFragment::class.java,bundle)
        }

        /**
         * Lives in the companion, so every launch shares it; starting at 0 lets the first call
         * through.
         */
        private var mLastOpenTime=0L
    }
}
