/*
 * Shows lottery rules: a row of series, then for the chosen series an introduction text and two
 * lists. The view model fills typeListLiveData and ruleListLiveData, and observers push their data
 * into three MultiTypeAdapters. Picking a series marks it selected, scrolls to the top and
 * requests that series' rules. tvLoading serves as both the status label and the retry button.
 * lazyInit must register item types and observers before initRuleData starts loading.
 */
package com.alnonia.module_member.lottery.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.bean.FullDataSeries
import com.cv.impl.ext.toHtml
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.GameRuleParentBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentLotteryRuleBinding
import com.alnonia.module_member.item.ItemLotteryExplain
import com.alnonia.module_member.item.ItemLotteryFrequency
import com.alnonia.module_member.item.ItemLotterySeries
import com.alnonia.module_member.lottery.viewmodel.LotteryRuleViewModel
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

class LotteryRuleFragment : CommBindFragment<FragmentLotteryRuleBinding>() {

	val multiAdapterType = MultiTypeAdapter()

	private val multiAdapterFrequency = MultiTypeAdapter()

	private val multiAdapterExplain = MultiTypeAdapter()

	val mViewModel: LotteryRuleViewModel by lazy { LotteryRuleViewModel() }

	@SuppressLint("NotifyDataSetChanged")
	private fun addObserver() {
		// The series list is replaced by a mutable copy, so the click handler's in-place isSel
		// edits do not touch the view model's list.
		mViewModel.typeListLiveData.observe(this, MyObserver<List<FullDataSeries>>(changed = {
			multiAdapterType.items = it.toMutableList()
			multiAdapterType.notifyDataSetChanged()
		}))
		mViewModel.ruleListLiveData.observe(this, MyObserver<DataState<GameRuleParentBean>>(changed = {
			when (it) {
				is DataState.Start -> {
					viewBinding.tvLoading.visible()
				}
				is DataState.SuccessRefresh -> {
					val data = it.data
					viewBinding.tvLoading.layoutParams.let { lp ->
						if (lp is ViewGroup.MarginLayoutParams) {
							// The label is pushed down 39dp only when series items exist, and kept
							// at 0 otherwise.
							lp.topMargin = if (multiAdapterType.items.isEmpty()) 0 else 39.dp2px()
						}
					}
					if (null != data) {
						viewBinding.tvLoading.gone()

						// The hasHtml flag decides whether the description is parsed as HTML or
						// shown as plain text.
						viewBinding.tvIntroduction.text = if (data.hasHtml) data.description.toHtml() else data.description
						multiAdapterFrequency.items = data.childAll
						multiAdapterExplain.items = data.playsAll

						multiAdapterFrequency.notifyDataSetChanged()
						multiAdapterExplain.notifyDataSetChanged()
					} else {
						viewBinding.tvLoading.visible()
						// The no-data text matches neither retry string, so tapping the label here
						// does nothing.
						viewBinding.tvLoading.text = R.string.暂无数据.xmlToString()
					}
				}
				is DataState.FailRefresh -> {
					// The two failure texts set here are the exact strings the tvLoading click
					// handler compares against before it retries.
					if (NetworkUtils.isConnected()) {
						viewBinding.tvLoading.text = R.string.加载失败点击屏幕重试.xmlToString()
					} else {
						viewBinding.tvLoading.text = R.string.网络异常点击屏幕重试.xmlToString()
					}
					it.exc.toast()
				}
				else -> {
				}
			}
		}))
	}

	@SuppressLint("NotifyDataSetChanged")
	private fun registerItem() {
		multiAdapterType.register(ItemLotterySeries().apply {
			setOnItemClick {
				// Tapping the series that is already selected is ignored. Otherwise isSel is set
				// on every item whose seriesName matches, so two items with the same name would
				// both end up selected.
				if (!it.isSel) {
					multiAdapterType.items.forEach { item ->
						if (item is FullDataSeries) {
							item.isSel = item.seriesName == it.seriesName
						}
					}
					multiAdapterType.notifyDataSetChanged()
					//回到顶部
					viewBinding.nsv.scrollTo(0, 0)
					//刷新页面
					viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
					viewBinding.tvLoading.visible()
					mViewModel.requestRule(it.seriesTag)
				}
			}
		})

		multiAdapterFrequency.register(ItemLotteryFrequency())
		multiAdapterExplain.register(ItemLotteryExplain())
	}

	override fun lazyInit() {
		viewBinding.ivBack.pressEffectAlpha()
		viewBinding.ivBack.click {
			mActivity.finish()
		}
		viewBinding.tvLoading.click {
			val loadStr = viewBinding.tvLoading.text.toString()
			// Retry is gated on the label's current text, so it only fires after a FailRefresh.
			if (loadStr == R.string.加载失败点击屏幕重试.xmlToString() || loadStr == R.string.网络异常点击屏幕重试.xmlToString()) {
				viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
				// Takes the tag of the first selected series, or null when none is selected, and
				// passes it to requestRule as is.
				val seriesTag = multiAdapterType.items.firstOrNull { it is FullDataSeries && it.isSel }.let {
					if (it is FullDataSeries) {
						it.seriesTag
					} else {
						null
					}
				}
				mViewModel.requestRule(seriesTag)
			}
		}
		registerItem()
		addObserver()
		viewBinding.recyclerType.adapter = multiAdapterType
		viewBinding.recyclerFrequency.adapter = multiAdapterFrequency
		viewBinding.recyclerExplain.adapter = multiAdapterExplain
		mViewModel.initRuleData()
	}

	companion object {
		/**
		 * This lives in the companion, so the debounce is shared by every caller in the process.
		 */
		private var mLastOpenTime = 0L
		fun startFragment(context: Context) {
			// Skip when this page is already on top or was opened less than 2 s ago
			val topActivity = ActivityUtils.getTopActivity()
			if (topActivity is FragmentParentActivity && topActivity.mFragmentName == LotteryRuleFragment::class.java.name) {
				return
			}
			if (System.currentTimeMillis() - mLastOpenTime < 2000) {
				return
			}
			// The time is recorded only when the page actually opens. For example, an open at
			// t=1000 means a call at 2500 returns early and a call at 3100 opens the page.
			mLastOpenTime = System.currentTimeMillis()
			FragmentParentActivity.startFragment(context, LotteryRuleFragment::class.java, Bundle())
		}
	}
}
