/*
 * Shows a tab bar over a ViewPager2 whose pages are built from a view model response, and offers a
 * static entry point that switches MainActivity3 instead of opening this screen. lazyInit wires
 * the clicks, tries to set up the pager (which does nothing while the lists are empty), observes
 * the view model's live data and then requests the data. A successful load rebuilds the parallel
 * fragment and title lists and attaches the adapter and the tab mediator. A failed load leaves
 * tvLoading showing a retry message, and tapping it requests the data again.
 */
package com.alnonia.module_member.heartwater.page

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.google.android.material.tabs.TabLayoutMediator
import com.alnonia.module_member.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentGendanMainBinding
import com.alnonia.module_member.heartwater.beans.Lottery
import com.alnonia.module_member.heartwater.dialog.GenDanDescriptionDialog
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import com.alnonia.module_member.main3.MainActivity3

import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

class GenDanMainFragment : CommBindFragment<FragmentGendanMainBinding>() {

    private val mFragments = mutableListOf<Fragment>()
    private val mTitles = mutableListOf<String>()
    private val mViewModel: GenDanViewModel by lazy { GenDanViewModel() }

    companion object {
        private var mLastOpenTime: Long = 0

        fun startFragment(
            context: Context,
        ) {
            // A null config value counts as disabled, so the toast branch runs until the config
            // has loaded.
            val needJumpTuiDanMain = AppBaseLiveData.大神配置信息.value?.开启推单TAB() ?: false
            if (!needJumpTuiDanMain) {
                com.cv.impl.R.string.正在维护中敬请期待.xmlToast()
            } else {
                // Passing false keeps MainActivity3 itself and finishes the activities above it.
                // If no MainActivity3 is found in the list, nothing further happens.
                ActivityUtils.finishToActivity(MainActivity3::class.java, false)
                ActivityUtils.getActivityList().firstOrNull { it is MainActivity3 }
                    .let { it as? MainActivity3 }
                    ?.also {
                        it.changeHomeIfNotSel()
                        it.changeHomeTopTuiDan(true)
                    }
            }

        }
    }

    private fun addObserve() {
        // Observes with the fragment as lifecycle owner, so updates stop once it is destroyed.
        mViewModel.documentaryBaseLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
                    viewBinding.tvLoading.visible()
                }

                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    it.data?.apply {
                        // Both lists are cleared before refilling so a repeated successful load
                        // does not duplicate tabs. The lists must stay index-aligned because the
                        // tab at position n takes mTitles[n] and the page at n takes
                        // mFragments[n].
                        mFragments.clear()
                        mTitles.clear()
                        // The fixed list page always takes index 0, so each navigation entry lands
                        // at its own index plus one.
                        mFragments.add(GenDanListFragment.newInstance(Lottery("0", ""), 0))
                        mTitles.add(getString(com.cv.impl.R.string.全部))
                        navigation.forEach {
                            mFragments.add(GenDanChildFragment.newInstance(it))
                            // replace removes every occurrence of the substring, not only a
                            // trailing one.
                            mTitles.add(it.seriesName.replace("系列", ""))
                        }
                        initViewPager()
                    }
                }
                is DataState.FailRefresh -> {
                    // Only the message depends on connectivity. In both cases tvLoading stays
                    // visible as the retry target.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = com.cv.impl.R.string.加载失败点击屏幕重试.xmlToString()
                    } else {
                        viewBinding.tvLoading.text = com.cv.impl.R.string.网络异常点击屏幕重试.xmlToString()
                    }
                    it.exc.toast()
                }
                else -> {}
            }
        })

    }

    private fun initViewPager() {
        // lazyInit calls this before any data has arrived, so the first call returns here. The
        // real setup happens after a successful load.
        if (mFragments.isEmpty()) {
            return
        }
        // Swiping is disabled, so pages change only through tab taps.
        viewBinding.pager?.isUserInputEnabled = false
        viewBinding.pager?.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Returns the stored instance instead of creating a new one, so the adapter shows
                // the same fragments that the lists hold.
                return mFragments[position]
            }

            override fun getItemCount(): Int {
                return mFragments.size
            }
        }
        // Both false flags turn off mediator refresh on adapter changes and smooth scrolling on
        // tab clicks.
        TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.pager,
            false,
            false
        ) { tab, position ->
            tab.setCustomView(R.layout.item_post_tab_layout)
            val tvTitle = tab.customView?.findViewById<TextView>(R.id.tv_title)
            tvTitle?.text = mTitles[position]
            if (position == 0) {
                tab.select()
            }
        }.attach()
        // A TabLayout's first child is the strip holding the tab views. A divider drawn between
        // them sets the horizontal spacing of the tabs.
        val tabStrip: LinearLayout? = viewBinding.tabLayout.getChildAt(0) as? LinearLayout
        tabStrip?.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        //1.tab左右距离
        tabStrip?.dividerDrawable = ContextCompat.getDrawable(
            mContext,
            R.drawable.shape_tab_divider//linearlayout的分割线
        )
    }

    fun addOnClick() {
        viewBinding.viewBack.click {
            mContext.finish()
        }
        viewBinding.tvLoading.click {
            requestData()
        }
        viewBinding.ivShuoming.click {
            val title = com.cv.impl.R.string.计划大神说明.xmlToString()
            val content = com.cv.impl.R.string.计划大神说明详情.xmlToString()
            GenDanDescriptionDialog.newInstance().apply {
                this.title = title
                this.content = content
            }.show(parentFragmentManager)
        }
        viewBinding.ivAboutme.click {
            AboutMeFragment.startFragment(mContext)
        }
    }

    /**
     * The observer is registered before requestData, so the Start and result states reach it.
     */
    override fun lazyInit() {
        addOnClick()
        initViewPager()
        addObserve()
        requestData()
    }

    override fun onDestroy() {
        // The adapter is detached only when isLoaded is true.
        if (isLoaded) {
            viewBinding.pager.adapter = null
        }
        super.onDestroy()
        mFragments.clear()
        mTitles.clear()
    }

    /**
     * Results arrive asynchronously through documentaryBaseLiveData, not as a return value.
     */
    fun requestData() {
        mViewModel.requestDocumentaryBase()
    }
}
