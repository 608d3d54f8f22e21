/*
 * Shows a paged list of MyGendanBean records loaded through GenDanViewModel, under a header filled
 * from an IncomeBean passed in the fragment arguments. lazyInit parses the arguments, wires the
 * refresh listeners, registers item binders, attaches the LiveData observers and then sends the
 * first request, in that order. Each DataState from a request updates both the SmartRefreshLayout
 * flags and the adapter list, which switches between a loading row, an empty or error row and real
 * records. Row buttons open RewardDialog or CPBetDialog, and their callbacks call back into the
 * view model; a successful reward or build reloads the list and the balance.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.MyToastUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMyGendanBinding
import com.alnonia.module_member.heartwater.adapter.MyGenDanAdapter
import com.alnonia.module_member.heartwater.dialog.CPBetDialog
import com.alnonia.module_member.heartwater.dialog.RewardDialog
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.rxhttp.repository.MainRepository
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.logE
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.entities.member.game.ChatRoomCofigBean
import rdc.live.lottery.entity.IncomeBean
import rdc.live.lottery.entity.MyGendanBean
import kotlin.jvm.JvmStatic

class MyGenDanFragment : CommBindFragment<FragmentMyGendanBinding>() {
   /**
    * Decoded from the arguments in lazyInit; while it is null, requestData sends nothing and the
    * header is left unset.
    */
   private var incomeBean: IncomeBean? = null

   var mCurrentPosition = 0

   internal val mViewModel: GenDanViewModel by lazy { GenDanViewModel() }
   /**
    * Holds a mixed list of MyGendanBean rows or a single LoadingBean or EmptyErrorBean
    * placeholder; each of these types needs the binder registered in registerAdapter.
    */
   private val mAdapter = MultiTypeAdapter()

   companion object {
      private const val INTENT_KEY_DATA = "INTENT_KEY_DATA"

      @JvmStatic
      fun newInstance(incomeBean: IncomeBean): MyGenDanFragment {
         val fragment = MyGenDanFragment()
         val bundle = Bundle()
         // The bean travels as a JSON string, so the Bundle needs no Parcelable; lazyInit parses
         // it back with GsonUtils.
         bundle.putString(INTENT_KEY_DATA, GsonUtils.toJson(incomeBean))
         fragment.arguments = bundle
         return fragment
      }
   }

   @SuppressLint("NotifyDataSetChanged")
   private fun addObserve() {
      // The first if-chain only sets the refresh layout flags; the second chain, after data is
      // picked, updates the adapter for the same state.
      mViewModel.myDocumentaryLiveData.observe(this, MyObserver {
         val smartRefreshLayout = viewBinding.smartRefreshLayout
         if (it is DataState.SuccessRefresh) {
            smartRefreshLayout?.setEnableRefresh(true)
            // Load-more is enabled only when the first page has rows, so an empty page leaves no
            // pull-up that would need a last orderNo.
            smartRefreshLayout?.setEnableLoadMore(!it.data.isNullOrEmpty())
            if (it.hasMore) {
               smartRefreshLayout?.hasMoreData()
            } else {
               smartRefreshLayout?.noMoreData()
            }
            smartRefreshLayout?.finishRefresh()
         } else if (it is DataState.FailRefresh) {
            it.exc.logE()
            smartRefreshLayout?.finishRefresh()
         } else if (it is DataState.SuccessMore) {
            smartRefreshLayout?.finishLoadMore()
            if (it.hasMore) {
               smartRefreshLayout?.hasMoreData()
            } else {
               smartRefreshLayout?.noMoreData()
            }
         } else if (it is DataState.FailMore) {
            it.exc.logE()
            smartRefreshLayout?.finishLoadMore(false)
         }

         // 用一个变量来代替重复的it.data
         val data = if (it is DataState.SuccessMore) {
            it.newData ?: arrayListOf()
         } else {
            it.data ?: arrayListOf()
         }

         if (it is DataState.Start) {
            // The loading placeholder replaces the list only while no record is shown, so a
            // refresh over existing rows keeps them visible.
            if (mAdapter.items.none { it2 -> it2 is MyGendanBean }) {
               mAdapter.items = listOf(LoadingBean())
               mAdapter.notifyDataSetChanged()
            }
         } else if (it is DataState.SuccessRefresh) {
            viewBinding.smartRefreshLayout.finishRefresh()
            viewBinding.smartRefreshLayout.setEnableRefresh(true)
            if (data.isEmpty()) {
               // An empty first page shows an EmptyErrorBean built with false, unlike the
               // no-argument one that FailRefresh uses.
               mAdapter.items = listOf(EmptyErrorBean(false))
            } else {
               mAdapter.items = data
            }
            mAdapter.notifyDataSetChanged()
            // The constraint block is hidden whenever the first page is empty.
            viewBinding.constraint.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
            viewBinding.smartRefreshLayout.setEnableLoadMore(data.isNotEmpty())
            if (it.hasMore) viewBinding.smartRefreshLayout.hasMoreData() else viewBinding.smartRefreshLayout.noMoreData()
         } else if (it is DataState.FailRefresh) {
            viewBinding.smartRefreshLayout.finishRefresh()
            // A failed refresh puts up the error row only when no record is shown; otherwise the
            // old rows stay and only a toast appears.
            if (mAdapter.items.none { it2 -> it2 is MyGendanBean }) {
               mAdapter.items = listOf(EmptyErrorBean())
               mAdapter.notifyDataSetChanged()
            }
            it.exc.toast()
         } else if (it is DataState.SuccessMore) {
            viewBinding.smartRefreshLayout.finishLoadMore()
            // Appends the new page to a new combined list, e.g. 20 shown rows plus 10 new ones
            // gives 30 items.
            mAdapter.items = mAdapter.items + data
            mAdapter.notifyDataSetChanged()
            if (it.hasMore) viewBinding.smartRefreshLayout.hasMoreData() else viewBinding.smartRefreshLayout.noMoreData()
         } else if (it is DataState.FailMore) {
            viewBinding.smartRefreshLayout.finishLoadMore()
            it.exc.toast()
         }
      })
      // Result of requestDocumentaryBuild from the CPBetDialog callback; the loading dialog covers
      // the request while it runs.
      mViewModel.documentaryBuildLiveData.observe(this, MyObserver {
         if (it is DataState.Start) {
            mLoadingDialog?.show()
         } else if (it is DataState.SuccessRefresh) {
            mLoadingDialog?.dismiss()
            viewBinding.smartRefreshLayout.autoRefresh()
            // The list is reloaded on any success, but the balance is refreshed only when the
            // result carries data.
            if (it.data != null) {
               MainRepository.refreshMyBalance()
            }
         } else if (it is DataState.FailRefresh) {
            mLoadingDialog?.dismiss()
            it.exc.toast()
         }
      })
      // Result of requestReward from RewardDialog; on success the list and the balance are both
      // reloaded.
      mViewModel.expertRewardLiveData.observe(this, MyObserver {
         if (it is DataState.Start) {
            mLoadingDialog?.show()
         } else if (it is DataState.SuccessRefresh) {
            mLoadingDialog?.dismiss()
            MyToastUtils.showShort(R.string.打赏成功)
            viewBinding.smartRefreshLayout.autoRefresh()
            MainRepository.refreshMyBalance()
         } else if (it is DataState.FailRefresh) {
            mLoadingDialog?.dismiss()
            it.exc.toast()
         }
      })
   }

   private fun addOnClick() {
      //下拉控件
      viewBinding.smartRefreshLayout.setEnableLoadMore(false)//加载事件是否可以使用

      viewBinding.smartRefreshLayout.setEnableRefresh(false)//刷新事件是否可以使用

      //监听上拉加载
      viewBinding.smartRefreshLayout.setOnLoadMoreListener {
         // A load-more reads on from the orderNo of the last loaded item. When no
         // MyGendanBean is in the list, no request is sent.
         val orderNo = mAdapter.items.filterIsInstance<MyGendanBean>().lastOrNull()?.orderNo
         if (orderNo != null) {
            mViewModel.requestMyDocumentary(orderNo)
         }
      }
      //监听下拉刷新
      viewBinding.smartRefreshLayout.setOnRefreshListener {
         // A pull-down restarts from the first page through requestData.
         requestData()
      }
   }

   /**
    * 注册列表对应的Adapter
    */
   private fun registerAdapter() {
      // The first lambda handles the reward button and the trailing lambda handles the bet button;
      // each receives the row's MyGendanBean as it.
      val itemBinder = MyGenDanAdapter(
         {
             // The maximum reward comes from the interactiveConfig state's data; if the state, its
             // data or maxRewardAmount is null, the dialog gets 0.
             val textAmount = (mViewModel.interactiveConfig.value as DataState<ChatRoomCofigBean>?)?.data?.maxRewardAmount?.toInt() ?: 0
             val expertName = it.expertName ?: ""
             run {
               val dialog = RewardDialog.newInstance()

            // The amount and password entered in the dialog are sent together with this row's
            // expertId.
            dialog.mCallBack = { amount, pwd ->
               mViewModel.requestReward(amount, it.expertId.toString(), pwd)
            }
            dialog.name = expertName
            dialog.maxRewardAmount = textAmount
            dialog.show(childFragmentManager)
         }
         }) {
         val lotteryName = it.lotteryName ?: ""
         val startIssue = it.startIssue
         val endIssue = it.endIssue
         val endSellTime = it.stopBetsTime
         val unitAmount = it.unitAmount.toString()
         val betsContent = it.betsContent ?: ""

          val betNum = ""

         val systemTime = it.systemTime
         val nowTime = System.currentTimeMillis()

          run {
             val dialog = CPBetDialog.newInstance()

            dialog.setMCallBack { amount, coinTypeBean ->
               if (System.currentTimeMillis() >= it.stopBetsTime) {
                  R.string.已结束.xmlToast()
                  return@setMCallBack
               }
               // A null coin type id is sent as an empty string.
               mViewModel.requestDocumentaryBuild(amount, it.planId.toString(), it.expertId.toString(), coinTypeBean.id ?: "")
            }
            dialog.setLotteryName(lotteryName)
            dialog.setStartIssue(startIssue)
            dialog.setEndIssue(endIssue)
            dialog.setStopBetsTime(endSellTime)
            dialog.setUnitAmount(unitAmount)
            dialog.setClassName(betsContent)
            dialog.setBetsNum(betNum)
            dialog.show(parentFragmentManager)
         }
      }
      itemBinder.setOnItemClick {
         // A tap on a row opens the details page for that planId, passing the fixed value "2".
         GenDanDetailsFragment.startFragment(mContext, it.planId, "2")
      }
      mAdapter.register(MyGendanBean::class.java, itemBinder)

      mAdapter.register(LoadingBean::class.java, LoadingItem())
      // A tap on the empty or error row asks for the first page again.
      mAdapter.register(EmptyErrorBean::class.java, EmptyErrorCPItem {
         requestData()
      })
      viewBinding.recyclerview.adapter = mAdapter
   }

   private fun requestData() {
      if (incomeBean != null) {
         // An empty orderNo asks for the first page; load-more passes the last row's orderNo
         // instead.
         mViewModel.requestMyDocumentary("")
      }
   }

   override fun lazyInit() {
      // Missing arguments leave incomeBean null, which blocks every request made through
      // requestData.
      arguments?.getString(INTENT_KEY_DATA)?.let {
         incomeBean = GsonUtils.fromJson(it, IncomeBean::class.java)
      }
      if (incomeBean != null) {
         viewBinding.tvEarnings.text = R.string.跟单总收益.xmlToString()
         viewBinding.tvNumber.text = incomeBean!!.documentIncome//跟单总收益
         viewBinding.tvPeople.text = rdc.live.xpj8160.R.string.元.xmlToString()
      }
      // Listeners and binders are set before the observers, and the observers before the first
      // request, so the Start state of that request finds the adapter ready.
      addOnClick()
      registerAdapter()
      addObserve()
      requestData()
   }
}
