/*
 * Shows one country's Euro Cup matches and its group standings inside a FragmentParentActivity.
 * lazyInit reads the country id and name from the arguments, registers three row layouts for
 * EuroCupMatchBean and wires the observers, then starts the shared polling and the ranking
 * request. Matches come from the shared EuroCupGlobalVM list, filtered to games where the country
 * plays home or away. Standings come from this fragment's own EuroCupViewModel. Bet selections
 * live in the shared EuroCupLiveData cart, and any change to the cart or to newbie mode redraws
 * every match row.
 */
package com.alnonia.module_member.european

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.european.EuroCupMatchBean
import com.alnonia.module_member.bean.net.european.EuroCupOptionBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentEuroCountryMatchBinding
import com.alnonia.module_member.european.adapter.EuroCupStandingsAdapter
import com.alnonia.module_member.european.viewmodel.EuroCupGlobalVM
import com.alnonia.module_member.european.viewmodel.EuroCupViewModel
import com.alnonia.module_member.item.europcup.EuroContestMatchItem
import com.alnonia.module_member.item.europcup.EuroContestMatchNewbieItem
import com.alnonia.module_member.item.europcup.EuroContestMatchSimpleItem
import com.alnonia.module_member.livedata.EuroCupLiveData
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.widget.EuroMathBetDialog2
import rdc.live.common.ext.clearFlashing
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.logE
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.util.MMkvCoreUtils

class EuroCountryMatchFragment : CommBindFragment<FragmentEuroCountryMatchBinding>() {
    /**
     * Built directly rather than shared, so its rankingData holds only this fragment's country.
     */
    private val mViewModel by lazy { EuroCupViewModel() }

    /**
     * Its item list is replaced wholesale on each successful refresh and never appended to.
     */
    private val multiTypeAdapterMatch = MultiTypeAdapter()

    private var integralAdapter = EuroCupStandingsAdapter() //联赛排名
    /**
     * Stays empty until lazyInit reads the arguments, and the match filter compares team ids
     * against it.
     */
    private var mCountryId: String = ""


    /**
     * The first observer drives two chains: one sets the refresh and load-more state of the
     * layout, the other sets the loading label and the rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        //所以比赛赔率
        EuroCupGlobalVM.mLiveDataAllMatchList.observe(this, MyObserver {
            val rl = viewBinding.refreshLayout
            if (it is DataState.SuccessRefresh) {
                // Re-enables pull-to-refresh after the first successful load, even though lazyInit
                // turns it off.
                rl.setEnableRefresh(true)
                rl.setEnableLoadMore(!it.data.isNullOrEmpty())
                if (it.hasMore) rl.hasMoreData()
                else rl.noMoreData()
                rl.finishRefresh()
            } else if (it is DataState.FailRefresh) {
                logE(it.exc)
                rl.finishRefresh()
            } else if (it is DataState.SuccessMore) {
                rl.finishLoadMore()
                if (it.hasMore) rl.hasMoreData()
                else rl.noMoreData()
            } else if (it is DataState.FailMore) {
                logE(it.exc)
                // Passing false marks the load-more attempt as failed.
                rl.finishLoadMore(false)
            }

            if (it is DataState.Start) {
                // The loading text appears only while no match rows exist, so later polls do not
                // cover a list that is already shown.
                if (multiTypeAdapterMatch.items.none { it is EuroCupMatchBean }){
                    viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                }
            } else if (it is DataState.SuccessRefresh) {
                // A success with null data leaves the current rows and label unchanged.
                val d = it.data ?: return@MyObserver
                viewBinding.tvLoading.gone()
                //这里需要筛选出 当前 的国家的所有比分
                val matchesItems = arrayListOf<EuroCupMatchBean>()
                // For example, with mCountryId "12", a match with home 12 and away 7 is kept,
                // while a match of 3 against 9 is dropped.
                d.forEach { matchBean ->
                    if (matchBean.homeTeamId == mCountryId || matchBean.awayTeamId == mCountryId) {
                        matchesItems.add(matchBean)
                    }
                }
                multiTypeAdapterMatch.items = matchesItems
                multiTypeAdapterMatch.notifyDataSetChanged()
            } else if (it is DataState.FailRefresh) {
                // The tvLoading click handler compares the label against these two strings to
                // decide whether to retry, so both places must use the same resources.
                if (NetworkUtils.isConnected()) {
                    viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                } else {
                    viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                }
                toast(it.exc)

            }

        })

        // 积分榜
        mViewModel.rankingData.observe(this, MyObserver {
            // An empty or null ranking leaves the points panel in its current visibility.
            if (it.isNullOrEmpty()) return@MyObserver
            viewBinding.clPoints.visible()
            // All ranking rows are wrapped in a single bean labelled with the last row's group, so
            // the adapter gets exactly one entry.
            integralAdapter.setList(
                listOf(
                    EuroCupMatchBean(
                        groupStr = it.last().groupStr, rankingItems = it
                    )
                )
            )
        })
    }

    companion object {
        private const val INTENT_KEY_COUNTRY_ID = "INTENT_KEY_COUNTRY_ID"
        private const val INTENT_KEY_COUNTRY_NAME = "INTENT_KEY_COUNTRY_NAME"

        /**
         * Kept in the companion, so the throttle applies across every launch of this fragment.
         */
        private var mLastOpenTime: Long = 0

        /**
         * 方法作用：开启当前Fragment
         * 参数：
         * @param countryId 国家ID
         * @param countryName 国家名称
         */
        fun startFragment(
            context: Context,
            countryId: String,countryName: String
        ) {
            // A blank country id opens nothing.
            if (countryId.isBlank()){
                return
            }

            val topActivity = ActivityUtils.getTopActivity()
            // Skips the launch when the top activity already hosts this fragment class, whatever
            // country it shows.
            if (topActivity != null && topActivity is FragmentParentActivity && topActivity.mFragmentName == EuroCountryMatchFragment::class.java.name) return
            // Launches within 2000 ms of the last accepted one are dropped. For example, a call
            // 1500 ms later is ignored, and the timestamp updates only when a launch goes through.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            mLastOpenTime = System.currentTimeMillis()
            val bundle = Bundle()
            bundle.putString(INTENT_KEY_COUNTRY_ID, countryId)
            bundle.putString(INTENT_KEY_COUNTRY_NAME, countryName)
            FragmentParentActivity.startFragment(
                context, EuroCountryMatchFragment::class.java, bundle
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun lazyInit() {
        viewBinding.backView.pressEffectAlpha(0.9f)
        viewBinding.closeView.pressEffectAlpha(0.9f)
        viewBinding.backView.click {
            mActivity.finish()
        }
        viewBinding.closeView.click {
            ActivityUtils.finishToActivity(MainActivity3::class.java, false)
        }
        viewBinding.tvCountryName.text = arguments?.getString(INTENT_KEY_COUNTRY_NAME)?:""
        mCountryId = arguments?.getString(INTENT_KEY_COUNTRY_ID,"")?:""

        viewBinding.refreshLayout.setEnableLoadMore(false)
        //是否开启超级玩法新手模式
        viewBinding.tvNewbieOn.click {
            // tvNewbieOn is the one visible while newbie mode is on, so tapping it switches the
            // mode off, both in memory and in MMKV storage.
            EuroCupLiveData.isOpenNewbie().value = false
            //保存到本地
            MMkvCoreUtils.setOpenEuroNewbie(false)
        }

        viewBinding.tvNewbieOff.click {
            //保存到本地
            EuroCupLiveData.isOpenNewbie().value = true
            MMkvCoreUtils.setOpenEuroNewbie(true)
        }

        // A null value is ignored. notifyDataSetChanged makes the linker run again, so rows swap
        // between the newbie and standard layouts.
        EuroCupLiveData.isOpenNewbie().observe(this) {
            if (it!=null){
                if (it) {
                    viewBinding.tvNewbieOn.visible()
                    viewBinding.tvNewbieOff.gone()
                    multiTypeAdapterMatch.notifyDataSetChanged()
                } else {
                    viewBinding.tvNewbieOn.gone()
                    viewBinding.tvNewbieOff.visible()
                    multiTypeAdapterMatch.notifyDataSetChanged()
                }
            }
        }

        // Works as a toggle: if an option with the same id is already in the cart, it is removed;
        // otherwise it is added with its match.
        val clickOption : (EuroCupMatchBean, EuroCupOptionBean)->Unit = { b1, b2 ->
            val isSelected = EuroCupLiveData.euroCupShoppingListLiveData.value?.map { it.euroCupOptionBean.id }?.any { it == b2.id } == true
            if (isSelected) {
                //清除该选项
                EuroCupLiveData.delFromShopList(b2)
            } else {
                EuroCupLiveData.add2ShopList(b1, b2)
            }
        }

        // One class is mapped to three layouts, and the linker below picks one per item.
        multiTypeAdapterMatch.register(EuroCupMatchBean::class)
            .to(
                EuroContestMatchItem(clickOption) { b ->
                    EuroCupDetailActivity.startActivity(mContext, b.matchId ?: "")
                },
                EuroContestMatchNewbieItem(clickOption) { b ->
                    EuroCupDetailActivity.startActivity(mContext, b.matchId ?: "")
                },
                EuroContestMatchSimpleItem { b -> }
            )
            .withKotlinClassLinker { index, data ->
                if ((data.rqList.isNullOrEmpty() && data.bsList.isNullOrEmpty() && data.spfList.isNullOrEmpty())) EuroContestMatchSimpleItem::class
                else {
                    if (EuroCupLiveData.isOpenNewbie().value == true) EuroContestMatchNewbieItem::class
                    else EuroContestMatchItem::class
                }
            }

        registerObserve()

        viewBinding.tvLoading.click {
            // A retry starts only when the label shows one of the two failure texts; taps while it
            // says loading are ignored.
            val text = viewBinding.tvLoading.text.toString()
            if (text == xmlToString(R.string.加载失败点击屏幕重试 ) || text == xmlToString(R.string.网络异常点击屏幕重试)) {
                viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                EuroCupGlobalVM.startLunXun()
                //查询排名
                if (mViewModel.rankingData.value.isNullOrEmpty()) {
                    mViewModel.getRanking(mCountryId)
                }
            }
        }
        //欧洲杯下拉刷新:预留
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            EuroCupGlobalVM.startLunXun()
            //查询排名
            if (mViewModel.rankingData.value.isNullOrEmpty()) {
                mViewModel.getRanking(mCountryId)
            }
        }

        viewBinding.recyclerMatch.clearFlashing()
        viewBinding.recyclerViewPoints.clearFlashing()

        viewBinding.recyclerMatch.adapter = multiTypeAdapterMatch
        viewBinding.recyclerViewPoints.adapter = integralAdapter

        // Starts the polling that feeds mLiveDataAllMatchList, which the observer registered above
        // filters.
        EuroCupGlobalVM.startLunXun()

        //查询排名
        mViewModel.getRanking(mCountryId)

        //投注车数量
        EuroCupLiveData.euroCupShoppingListLiveData.observe(this, MyObserver {
            // The badge is hidden for an empty cart, or for a single selection whose option is not
            // single. For example, one single option shows "1".
            viewBinding.tvCart.text = ""
            if (it.isNullOrEmpty()) {
                viewBinding.flShopCart.gone()
            } else if (it.size == 1 && !it.last().euroCupOptionBean.single) {
                viewBinding.flShopCart.gone()
            } else {
                viewBinding.flShopCart.visible()
                viewBinding.tvCart.text = "${it.size}"
            }
        })
        // Any selection change redraws all rows so that the selected state of each option matches
        // the cart.
        EuroCupLiveData.selChangeLiveData.observe(this, MyObserver {
            multiTypeAdapterMatch.notifyDataSetChanged()
        })

        //投注车
        viewBinding.ivCart.pressEffectAlpha(0.9f)
        viewBinding.ivCart.click {
            // Opens the bet dialog for the whole shared cart.
            EuroMathBetDialog2.showBetDialog(mActivity)
        }
    }

}
