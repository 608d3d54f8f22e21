/*
 * Shows an expert's detail screen: it reads expertId and lotteryId from the arguments, asks
 * GenDanViewModel for the expert's detail, and fills the header, the stats and a three-tab pager
 * once the detail LiveData reports success. Follow and reward taps go back through the same view
 * model, and their observers flip the stored attention value or refresh the balance. The loaded
 * ExpertDetailBean is the shared state, and follow and reward taps do nothing until it is set.
 * lazyInit wires clicks and observers before the first request so the Start state is seen.
 */
package com.alnonia.module_member.heartwater.page

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.MyToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.google.android.material.tabs.TabLayoutMediator
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentExpertDetailsBinding
import com.alnonia.module_member.heartwater.dialog.RewardDialog
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.alnonia.module_member.utils.fromHtml
import com.alnonia.module_member.utils.genColoredString
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.common.util.ActuarialUtil
import rdc.live.coremodel.datamodel.http.entities.member.game.ChatRoomCofigBean
import rdc.live.lottery.entity.ExpertDetailBean

/**专家详情*/
class ExpertDetailsFragment : CommBindFragment<FragmentExpertDetailsBinding>() {
    /**
     * Built with its constructor rather than through a ViewModelProvider, so it belongs to this
     * fragment object and is not kept across recreation.
     */
    private val mViewModel by lazy { GenDanViewModel() }

    /**
     * Filled from the "expertId" argument in lazyInit; it stays 0 when there are no arguments.
     */
    var expertId = 0L

    /**
     * Set only by a successful detail load; while it is null, follow and reward taps do nothing.
     */
    private var expertDetailBean: ExpertDetailBean? = null
    /**
     * Replaced in lazyInit by the "lotteryId" argument, or by "" when that string is absent.
     */
    var lotteryId = "0L"

    private fun addObserve() {
        mViewModel.expertDetailLiveData.observe(this, MyObserver {

            when(it){
                is DataState.Start -> {
                    // Start reuses the loading label as a progress message.
                    viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                    viewBinding.tvLoading.visible()
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    it.data?.let {
                        expertDetailBean = it
                        viewBinding.ivHead.loadHead(it.expertIcon)
                        viewBinding.tvName.text = it.expertName
                        viewBinding.tvProfit.text = "${xmlToString(R.string.总盈利)}${it.totalProfit}"
                        // Trims the resource text and removes every ":" so it can sit between the
                        // people count and the amount.
                        val changCi = xmlToString(R.string.合计2).trim().replace(":", "")
                        val str = xmlToString(R.string.已有人打赏).format(it.rewardPeopleNumber)
                        val str1 = "${str}${changCi}${" "}${it.rewardAmount.genColoredString(rdc.live.xpj8160.R.color.white)}${xmlToString(rdc.live.xpj8160.R.string.元).genColoredString(rdc.live.xpj8160.R.color.white)}"
                        // The joined pieces, including the colored amount and unit, are parsed by
                        // fromHtml into styled text.
                        viewBinding.tvReward.text = str1.fromHtml()
                        // Rates arrive as fractions and are multiplied by 100 before "%" is
                        // appended, so a rate of 0.25 shows as 25 percent; the exact digits come
                        // from ActuarialUtil.mul.
                        viewBinding.tvTotalProfitValue.text = ActuarialUtil.mul(  it.profitRate.toDoubleMy(),100.0) + "%"
                        viewBinding.tvWinValue.text = ActuarialUtil.mul( it.winRate.toDoubleMy(),100.0) + "%"
                        // For an even value of "3||5" the list is ["3","5"], and the format gets
                        // "5" first, then "3". With no "||" separator both numbers show as 0.
                        val list = it.even.split("||")
                        if (list.size >1){
                            viewBinding.tvEvenValue.text = xmlToString(R.string.s中s).format(list[1],list[0])
                        }else{
                            viewBinding.tvEvenValue.text = xmlToString(R.string.s中s).format("0","0")
                        }
                        // certification equal to 1 picks the not-certified text in gray. Any other
                        // value picks the certified text in white.
                        val str3 =  if (1 == it.certification){
                            xmlToString(R.string.专家认证)+" ："+ xmlToString(R.string.未通过平台认证).genColoredString(rdc.live.xpj8160.R.color.color_999999)
                        }else{

                            xmlToString(R.string.专家认证)+" ："+ xmlToString(R.string.已通过平台认证).genColoredString(rdc.live.xpj8160.R.color.white)
                        }
                        viewBinding.tvCertification.text = str3.fromHtml()
                        viewBinding.tvFocus.text = xmlToString( if(it.attention == 2) rdc.live.xpj8160.R.string.disfocus else rdc.live.xpj8160.R.string.focus)
                        /**子页**/

                      val strList = arrayOf(
                            xmlToString(R.string.推荐中),
                            xmlToString(R.string.已结束),
                            xmlToString(R.string.打赏明细)
                        )
                       // Titles and fragments match by index: pending (type 1), finished (type 2),
                       // then reward details. Each successful load builds new fragments and a new
                       // adapter.
                       val fragments=  ArrayList<Fragment>()
                        fragments.add( ExpertGenDanFragment.newInstance(expertId, 1,it.expertName))
                        fragments.add( ExpertGenDanFragment.newInstance(expertId, 2,it.expertName))
                        fragments.add(  ExpertRewardDetailsFragment.newInstance(expertId,it.rewardPeopleNumber,it.rewardAmount))
                        initViewPager(fragments,strList)
                    }
                }
                is DataState.FailRefresh -> {
                    // The loading label stays visible with a retry message, and tapping it calls
                    // requestData.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                    }
                    toast(it.exc)
                }
                else -> {}
            }


        })
        /**关注*/
        mViewModel.attentionLiveData.observe(this, MyObserver {
            when(it){
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }
                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    // The local bean's attention flips between 2 and 1 instead of reloading, so
                    // the next follow tap sends the updated value and the label matches it.
                    expertDetailBean?.let {data->
                        //切换关注状态
                        if(data.attention == 2){
                            data.attention =1
                            viewBinding.tvFocus.text = xmlToString(rdc.live.xpj8160.R.string.focus)
                        }else{
                            data.attention =2
                            viewBinding.tvFocus.text = xmlToString(rdc.live.xpj8160.R.string.disfocus)
                        }
                    }

                }
                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    toast(it.exc)
                }
                else -> {}
            }

        })


        /**打赏*/
        mViewModel.expertRewardLiveData.observe(this, MyObserver {
            when(it){
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }
                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    MyToastUtils.showShort(R.string.打赏成功)
                    // A successful reward changes the user's balance, so it is refreshed here.
                    MainRepository.refreshMyBalanceNew()
                }
                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    toast(it.exc)
                }
                else -> {}
            }
        })
    }
    private fun addOnClick() {
        viewBinding.tvFocus.pressEffectAlpha()
        viewBinding.tvReward.pressEffectAlpha()
        viewBinding.tvFocus.click {
            expertDetailBean?.let {
                // Sends the current attention value; the success observer then flips it.
                mViewModel.requestAttention(it.expertId,it.attention)
            }

        }
        viewBinding.tvReward.click {
            /**去打赏*/
            val stateChatRoomCofigBean = mViewModel.interactiveConfig.value as DataState<ChatRoomCofigBean>?

            val int = stateChatRoomCofigBean?.data?.maxRewardAmount?.toInt() ?: 0
            // A local copy gives the dialog callback the bean as it was at tap time, even if a
            // later load replaces the field.
            val mExpertDetailBean = expertDetailBean
            if(null != mExpertDetailBean) {
                RewardDialog.newInstance().apply {
                    // The dialog returns the chosen amount and password, which are sent with the
                    // expert id as a string.
                    mCallBack = { changedNum, pwd ->
                        mViewModel.requestReward(changedNum,mExpertDetailBean.expertId.toString(),pwd)
                    }
                }.apply {
                    name = mExpertDetailBean.expertName
                    maxRewardAmount = int.toInt()
                }.show(childFragmentManager)
            }


        }

        viewBinding.viewBack.click {
            mActivity.finish()
        }
        viewBinding.tvLoading.click {
            requestData()
        }
    }

    companion object {
        /**
         * Shared by every instance in the process; it holds the time of the last accepted launch.
         */
        private var mLastOpenTime = 0L

        fun startFragment(context: Context, expertId: Long, lotteryId: String) {
            //屏蔽快速点击事件
            val activity = ActivityUtils.getTopActivity()
            if (activity is FragmentParentActivity) {
                // Skips the launch when the top activity already hosts this fragment.
                if (ExpertDetailsFragment::class.java.name.equals(activity.mFragmentName)) return
            }
            // Calls within 2000 ms of the last accepted one are dropped. After a launch at
            // t=10000, a call at t=11500 is ignored and one at t=12000 goes through.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            mLastOpenTime = System.currentTimeMillis()
            val bundle = Bundle()
            // These keys must match the ones read in lazyInit.
            bundle.putLong("expertId", expertId)
            bundle.putString("lotteryId", lotteryId)
            FragmentParentActivity.startFragment(
                context, ExpertDetailsFragment::class.java,
                bundle
            )
        }
    }

    /**初始化VP*/
    private fun initViewPager(mFragments: List<Fragment>, mTitles: Array<String>) {
        if (mFragments.isEmpty()) return
        // The adapter hands out the same prebuilt instances by position rather than creating new
        // ones.
        viewBinding.vp.adapter = object : FragmentStateAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getItemCount(): Int {
                return mFragments.size
            }
        }
        // mTitles is indexed by pager position, so it needs at least as many entries as
        // mFragments. With autoRefresh false, tabs are not rebuilt when the adapter data changes.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.vp, false) { tab, position ->
            tab.text = mTitles[position]
        }.attach()
    }



    /**
     * Arguments are read first so that requestData uses the real ids. Observers are attached
     * before the request so its Start state is shown.
     */
    override fun lazyInit() {
        arguments?.let {
            expertId = it.getLong("expertId")
            lotteryId = it.getString("lotteryId")?:""
        }

        addOnClick()
        addObserve()
        requestData()

    }

    private fun requestData() {
        // The result comes back through expertDetailLiveData and is handled in addObserve.
        mViewModel.requestExpertDetail(expertId,lotteryId)
    }

}
