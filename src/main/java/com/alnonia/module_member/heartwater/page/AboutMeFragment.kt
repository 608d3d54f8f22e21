/*
 * Fetches one income record through GenDanViewModel and shows it as four tabbed pages, with a back
 * button and a loading view. lazyInit sets up the click handlers, starts observing the view
 * model's LiveData, then sends the first request. Each successful refresh with non-null data
 * rebuilds mTitles and mFragments and calls initViewPager, which installs a new adapter and
 * reattaches a TabLayoutMediator. The observer, the adapter and the mediator callback all read
 * these two lists by the same index, so they must stay the same length and in the same order.
 */
package com.alnonia.module_member.heartwater.page

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.cv.impl.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentAboutMeBinding
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel

import rdc.live.common.ext.gone
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.lottery.entity.IncomeBean

class AboutMeFragment : CommBindFragment<FragmentAboutMeBinding>() {

    private var mFragments: MutableList<Fragment> = mutableListOf()
    private var mTitles: MutableList<String> = mutableListOf()
    private var mMediator: TabLayoutMediator? = null
    private val mViewModel by lazy { GenDanViewModel() }
    companion object {
        /**
         * Held in the companion, so it is shared by all instances; it stores the time in
         * milliseconds of the last open that was accepted.
         */
        private var mLastOpenTime = 0L
        fun startFragment(context: Context) {
            //已在顶部时不再打开，2秒之内不能重复打开
            val topActivity = ActivityUtils.getTopActivity()
            // The top activity's fragment name is compared with this class's full name, so only a
            // host already showing this fragment blocks the open.
            if (topActivity is FragmentParentActivity && topActivity.mFragmentName==AboutMeFragment::class.java.name){
                return
            }
            // For example, if the last accepted open was at 10,000 ms and now is 11,500 ms, the
            // difference of 1,500 is below 2,000 and the call is ignored.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) {
                return
            }
            // The time is recorded only after both checks pass, so rejected calls do not extend
            // the window.
            mLastOpenTime = System.currentTimeMillis()
            val bundle = Bundle()
            FragmentParentActivity.startFragment(context,AboutMeFragment::class.java,bundle)
        }
    }

    private fun addObserve(){
        mViewModel.documentaryIncomeLiveData.observe(this, MyObserver(
            changed = { state ->
                when(state){
                    is DataState.Start ->{
                        viewBinding.tvLoading.visible()
                    }
                    is DataState.FailRefresh ->{
                        viewBinding.tvLoading.gone()
                        state.exc.toast()
                    }

                    is DataState.SuccessRefresh -> {
                        viewBinding.tvLoading.gone()
                        // When data is null, the existing tabs stay as they are and the loading
                        // view stays hidden.
                        state.data?.let { bean->
                            mTitles.clear()
                            mFragments.clear()
                            mTitles.add(getString(R.string.我的跟单))
                            mTitles.add(getString(R.string.我的推单))
                            mTitles.add(getString(R.string.我的关注))
                            mTitles.add(getString(R.string.我的打赏))

                            // Every page receives the same bean, and the order here must match the
                            // title order above.
                            mFragments.add(MyGenDanFragment.newInstance(bean))
                            mFragments.add(MyPushOrderFragment.newInstance(bean))
                            mFragments.add(MyFocusFragment.newInstance(bean))
                            mFragments.add(MyRewardFragment.newInstance(bean))
                            initViewPager()
                        }

                    }
                    else -> {}
                }
            }
        ))
    }

    private fun addOnClick() {
        viewBinding.viewBack.setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The tag stores the last accepted click time and is parsed back with
                // toString().toLong(). A click at 5,400 ms after one at 5,000 ms gives 400, which
                // is not over 600, so it is ignored.
                val tag = v?.getTag(R.id.id_tag_click)
                if (tag == null || (System.currentTimeMillis() - tag.toString().toLong() > 600)) {
                    v?.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    mContext.finish()
                }
            }
        } )
        viewBinding.tvLoading.setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                val tag = v?.getTag(R.id.id_tag_click)
                if (tag == null || (System.currentTimeMillis() - tag.toString().toLong() > 600)) {
                    v?.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    requestData()
                }
            }
        } )
    }

    private fun initViewPager() {
        if(mFragments.isEmpty()){
            return
        }
        viewBinding.pager.isUserInputEnabled = true
        // A new adapter is created on each call, and it returns the listed instances instead of
        // building new fragments.
        viewBinding.pager.adapter = object : FragmentStateAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getItemCount(): Int {
                return mFragments.size
            }
        }
        // With autoRefresh set to false, the tabs are built from the adapter's contents at attach
        // time.
        val mediator = TabLayoutMediator(viewBinding.tabLayout,viewBinding.pager,false){tab,position->
            tab.setCustomView(com.alnonia.module_member.R.layout.item_post_tab_layout)
                ?.customView?.findViewById<TextView>(com.alnonia.module_member.R.id.tv_title)?.text = mTitles[position]
            if(position == 0){
                tab.select()
            }
        }
        // The cast is safe-typed, so if the first child is not a LinearLayout, no dividers are set
        // and nothing fails.
        val linearLayout: LinearLayout? = viewBinding.tabLayout.getChildAt(0) as? LinearLayout
        linearLayout?.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        linearLayout?.dividerDrawable = ContextCompat.getDrawable(mContext, com.alnonia.module_member.R.drawable.shape_tab_divider)
        // The previous mediator is detached before the new one is attached, so only one mediator
        // drives the tabs.
        mMediator?.detach()
        mMediator = mediator
        mediator.attach()
    }

    /**获取收益详情**/
    fun requestData(){
        mViewModel.requestDocumentaryIncome()
    }

    override fun lazyInit() {
        addOnClick()
        addObserve()
        requestData()
    }

    override fun onDestroy() {
        // The pager's adapter holds this fragment and the page list, and it is released only when
        // isLoaded is true.
        if(isLoaded){
            viewBinding.pager.adapter = null
        }
        super.onDestroy()
        mFragments.clear()
        mTitles.clear()
    }
}
