/*
 * Shows a horizontal strip of match days and, below it, the matches that fall within the selected
 * day, taken from the shared match list held by EuroCupGlobalVM. lazyInit registers the item
 * binders on both adapters and wires the newbie toggle, retry and refresh controls. It then calls
 * registerObserve, attaches the adapters and starts the shared poll with startLunXun. The date
 * observer rebuilds both lists and keeps the earlier selection by its time, while the match-list
 * observer drives the refresh layout and the loading or error text. Match cards read isOpenNewbie
 * and the shopping list when they bind, so the observers of those values only call
 * notifyDataSetChanged.
 */
package com.alnonia.module_member.european

import android.annotation.SuppressLint
import android.text.TextPaint
import android.text.format.DateUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.bean.net.european.EuroCupMatchBean
import com.alnonia.module_member.bean.net.european.EuroCupOptionBean
import com.alnonia.module_member.bean.net.european.EuroDateBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentEuroContestBinding
import com.alnonia.module_member.european.viewmodel.EuroCupGlobalVM
import com.alnonia.module_member.european.viewmodel.EuroCupViewModel
import com.alnonia.module_member.item.EmptyErrorItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.europcup.EuroContestMatchItem
import com.alnonia.module_member.item.europcup.EuroContestMatchNewbieItem
import com.alnonia.module_member.item.europcup.EuroContestMatchSimpleItem
import com.alnonia.module_member.item.europcup.EuroDateItem
import com.alnonia.module_member.livedata.EuroCupLiveData
import rdc.live.common.ext.clearFlashing
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.logE
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.util.MMkvCoreUtils

class EuroContestFragment : CommBindFragment<FragmentEuroContestBinding>() {

    private val mViewModel by lazy { EuroCupViewModel() }

    /**
     * Holds EuroDateBean items; the code keeps at most one of them with isSel true.
     */
    private val multiTypeAdapterDate = MultiTypeAdapter()
    /**
     * Holds EuroCupMatchBean rows, or a single LoadingBean while a newly clicked day is being
     * filtered.
     */
    private val multiTypeAdapterMatch = MultiTypeAdapter()

    /**
     * Text size is 12dp converted to pixels; scroll2Center measures the selected day label with
     * this paint.
     */
    private var mPaintMeasure = TextPaint().apply { textSize = 12.dp2px() * 1f }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        EuroCupGlobalVM.mLiveDataDates.observe(this, MyObserver<DataState<List<EuroDateBean>>> {
            // Only Start and SuccessRefresh states that carry a non-null list are handled; all
            // other states leave the date strip as it is.
            if (it is DataState.Start || it is DataState.SuccessRefresh) {
                val list = it.data ?: return@MyObserver

                viewBinding.tvLoading.gone()

                // A non-empty adapter means the list is an update, so the old selection is carried
                // over by matching time, because the new list holds new bean objects. If no new
                // bean has that time, none is marked selected, but matches are still filtered by
                // the old bean.
                if (multiTypeAdapterDate.items.isNotEmpty()) {
                    val selBean: EuroDateBean? =
                        multiTypeAdapterDate.items.filterIsInstance<EuroDateBean>().find { bean ->
                            bean.isSel
                        }
                    if (selBean != null) {
                        list.forEach { bean -> bean.isSel = bean.time == selBean.time }
                    }
                    // With no earlier selection, the first day's matches are shown without setting
                    // its isSel, so scroll2Center then finds no selected index.
                    val nowBean = selBean ?: list.firstOrNull()
                    nowBean?.let { bean ->
                        viewBinding.tvGroupName.text = bean.matchTypeName
                        // Keeps matches in the half-open window [time, time + one day). With time
                        // = 0, a matchTime of 86_399_999 is kept and 86_400_000 belongs to the
                        // next day. If the match list has no value yet, the result is null and the
                        // match adapter is left unchanged.
                        val listData =
                            EuroCupGlobalVM.mLiveDataAllMatchList.value?.data?.filter { item ->
                                item.matchTime >= bean.time && item.matchTime < bean.time + DateUtils.DAY_IN_MILLIS
                            }
                        if (listData != null) {
                            multiTypeAdapterMatch.items = listData
                            multiTypeAdapterMatch.notifyDataSetChanged()
                        }
                    }
                } else {
                    // Runs only on the first fill, so the padding is set once; if the parent is
                    // not an EuroCupTabFragment, no padding is applied.
                    val bottomHeight = (parentFragment as? EuroCupTabFragment)?.let { fragment ->
                        //列表底部留出父页面底部区域的高度
                        fragment.bottomHeight
                    }
                    if (bottomHeight != null) {
                        viewBinding.recyclerList.setPadding(0, 0, 0, bottomHeight)
                    }
                    list.firstOrNull()?.let { bean ->
                        viewBinding.tvGroupName.text = bean.matchTypeName
                        val listData =
                            EuroCupGlobalVM.mLiveDataAllMatchList.value?.data?.filter { item ->
                                item.matchTime >= bean.time && item.matchTime < bean.time + DateUtils.DAY_IN_MILLIS
                            }
                        if (listData != null) {
                            multiTypeAdapterMatch.items = listData
                            multiTypeAdapterMatch.notifyDataSetChanged()
                        }
                    }
                }

                // The items are replaced only after the selection has been copied, because the
                // lookup above reads the old items.
                multiTypeAdapterDate.items = list
                multiTypeAdapterDate.notifyDataSetChanged()

                scroll2Center()
            }
        })

        EuroCupGlobalVM.mLiveDataAllMatchList.observe(this, MyObserver<DataState<List<EuroCupMatchBean>>> {
            mViewModel.apply {
                val refreshLayout = viewBinding.refreshLayout
                if (it is DataState.SuccessRefresh) {
                    refreshLayout?.setEnableRefresh(true)
                    refreshLayout?.setEnableLoadMore(!it.data.isNullOrEmpty())
                    if (it.hasMore) {
                        refreshLayout?.hasMoreData()
                    } else {
                        refreshLayout?.noMoreData()
                    }
                    refreshLayout?.finishRefresh()
                } else if (it is DataState.FailRefresh) {
                    logE(it.exc)
                    refreshLayout?.finishRefresh()
                } else if (it is DataState.SuccessMore) {
                    refreshLayout?.finishLoadMore()
                    if (it.hasMore) {
                        refreshLayout?.hasMoreData()
                    } else {
                        refreshLayout?.noMoreData()
                    }
                } else if (it is DataState.FailMore) {
                    logE(it.exc)
                    // Passing false marks the load-more as failed.
                    refreshLayout?.finishLoadMore(false)
                }
                if (it is DataState.Start) {
                    // The loading text is shown only when Start carries no data; a Start with data
                    // leaves tvLoading untouched.
                    if (it.data.isNullOrEmpty()) {
                        viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                    }
                } else {
                    if (it is DataState.SuccessRefresh) {
                        viewBinding.refreshLayout.setEnableRefresh(true)
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    } else if (it is DataState.FailRefresh) {
                        // These two exact strings are what the tvLoading click handler compares
                        // against to decide whether a tap should retry.
                        if (NetworkUtils.isConnected()) {
                            viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                        } else {
                            viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                        }
                        it.exc.toast()
                    }
                }
            }
        })
    }

    /**
     * Scrolls so that the selected day sits in the middle of the strip. Index 0 and "none
     * selected" (-1) are skipped. The offset is (recyclerWidth - labelWidth) / 2, where the item
     * is taken to be the text width plus 28dp. Example: a width of 1080px and text of 100px at
     * density 3 give 100 + 84 = 184, so the offset is (1080 - 184) / 2 = 448.
     */
    private fun scroll2Center() {
        val list = multiTypeAdapterDate.items.filterIsInstance<EuroDateBean>()
        var selIndex = -1
        for (index in list.indices) {
            if (list[index].isSel) {
                selIndex = index
                break
            }
        }
        if (selIndex > 0) {
            val tvWidth = mPaintMeasure.measureText(list[selIndex].timeInfo) + 28.dp2px()
            val recyclerWidth = viewBinding.recyclerDate.width
            (viewBinding.recyclerDate.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(selIndex, (recyclerWidth - tvWidth.toInt()) / 2)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        // Both stay off until the first SuccessRefresh turns refresh on.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)

        // Tapping the visible "on" label switches newbie mode off and saves the setting; the "off"
        // label below does the reverse.
        viewBinding.tvNewbieOn.click {
            EuroCupLiveData.isOpenNewbie().value = false
            MMkvCoreUtils.setOpenEuroNewbie(false)
        }
        viewBinding.tvNewbieOff.click {
            EuroCupLiveData.isOpenNewbie().value = true
            MMkvCoreUtils.setOpenEuroNewbie(true)
        }

        // The linker chooses the card type at bind time, so a rebind is needed after each toggle;
        // a null value changes nothing.
        EuroCupLiveData.isOpenNewbie().observe(this) { openNewbie ->
            if (openNewbie == true) {
                viewBinding.tvNewbieOn.visible()
                viewBinding.tvNewbieOff.gone()
                multiTypeAdapterMatch.notifyDataSetChanged()
            } else if (openNewbie == false) {
                viewBinding.tvNewbieOn.gone()
                viewBinding.tvNewbieOff.visible()
                multiTypeAdapterMatch.notifyDataSetChanged()
            }
        }

        // The result of the new poll arrives through the mLiveDataAllMatchList observer, which
        // finishes the refresh.
        viewBinding.refreshLayout.setOnRefreshListener { EuroCupGlobalVM.startLunXun() }

        viewBinding.tvLoading.click {
            val text = viewBinding.tvLoading.text.toString()
            // A retry starts only when a failure message is shown, so tapping while loading does
            // nothing.
            if (text == xmlToString(R.string.加载失败点击屏幕重试) ||
                text == xmlToString(R.string.网络异常点击屏幕重试)
            ) {
                viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                EuroCupGlobalVM.startLunXun()
            }
        }

        multiTypeAdapterDate.apply {
            register(EuroDateItem().apply {
                setOnItemClick {
                    // Tapping the day that is already selected does nothing. Otherwise the old
                    // selection is cleared before the new one is set, which keeps a single isSel.
                    if (!it.isSel) {
                        multiTypeAdapterDate.items.filterIsInstance<EuroDateBean>()
                            .find { bean -> bean.isSel }?.isSel = false
                        it.isSel = true
                        viewBinding.tvGroupName.text = it.matchTypeName
                        multiTypeAdapterDate.notifyDataSetChanged()

                        // The LoadingBean row stays if the match list has no value yet; otherwise
                        // it is replaced at once by that day's matches.
                        multiTypeAdapterMatch.items = listOf(LoadingBean())
                        multiTypeAdapterMatch.notifyDataSetChanged()
                        val listData =
                            EuroCupGlobalVM.mLiveDataAllMatchList.value?.data?.filter { item ->
                                item.matchTime >= it.time && item.matchTime < it.time + DateUtils.DAY_IN_MILLIS
                            }
                        if (listData != null) {
                            viewBinding.recyclerList.scrollToPosition(0)
                            multiTypeAdapterMatch.items = listData
                            multiTypeAdapterMatch.notifyDataSetChanged()
                        }

                        scroll2Center()
                    }
                }
            })
        }

        multiTypeAdapterMatch.apply {
            register(LoadingBean::class, LoadingItem())
            register(EmptyErrorBean::class, EmptyErrorItem {
                // The retry refreshes only when some date is selected.
                val has = multiTypeAdapterDate.items.find { (it as? EuroDateBean)?.isSel == true }
                if (has != null && has is EuroDateBean) {
                    //是有数据的，就去刷新赛事列表
                    EuroCupGlobalVM.startLunXun()
                }
            })
            register(LoadingBean::class, LoadingItem())

            // Toggles the option in the shopping list: membership is checked by option id, and a
            // missing list counts as empty.
            val clickOption = { bean: EuroCupMatchBean, optionBean: EuroCupOptionBean ->
                val shopIdList = EuroCupLiveData.euroCupShoppingListLiveData.value?.map { shopBean ->
                    shopBean.euroCupOptionBean.id
                } ?: mutableListOf()
                if (shopIdList.contains(optionBean.id)) {
                    EuroCupLiveData.delFromShopList(optionBean)
                } else {
                    EuroCupLiveData.add2ShopList(bean, optionBean)
                }
            }
            // Each EuroCupMatchBean is bound by one of three items. The simple card is used when
            // the rq, bs and spf lists are all null or empty. Otherwise the newbie or full card is
            // chosen by isOpenNewbie. A null matchId opens the detail screen with an empty string.
            register(EuroCupMatchBean::class)
                .to(
                    EuroContestMatchItem(
                        clickOption
                    ) { matchBean ->
                        EuroCupDetailActivity.startActivity(mContext, matchBean.matchId ?: "")
                    },
                    EuroContestMatchNewbieItem(
                        clickOption
                    ) { matchBean ->
                        EuroCupDetailActivity.startActivity(mContext, matchBean.matchId ?: "")
                    },
                    EuroContestMatchSimpleItem { }
                )
                .withKotlinClassLinker { _, data ->
                    val isAllEmpty = data.rqList.isNullOrEmpty() &&
                            data.bsList.isNullOrEmpty() &&
                            data.spfList.isNullOrEmpty()
                    return@withKotlinClassLinker if (isAllEmpty)
                        EuroContestMatchSimpleItem::class
                    else if (EuroCupLiveData.isOpenNewbie().value == true)
                        EuroContestMatchNewbieItem::class
                    else
                        EuroContestMatchItem::class
                }
        }

        // Called after the binders are registered, so any value delivered to the observers finds
        // its item types ready.
        registerObserve()

        EuroCupLiveData.selChangeLiveData.observe(this, MyObserver<EuroCupOptionBean> {
            // Rebinds the match cards so their option state follows shopping-list changes.
            multiTypeAdapterMatch.notifyDataSetChanged()
        })

        viewBinding.recyclerDate.clearFlashing()
        viewBinding.recyclerList.clearFlashing()

        // The adapters are attached only after all their item types are registered.
        viewBinding.recyclerDate.adapter = multiTypeAdapterDate
        viewBinding.recyclerList.adapter = multiTypeAdapterMatch

        // Starts the shared poll; its results reach both observers set in registerObserve.
        EuroCupGlobalVM.startLunXun()
    }

}
