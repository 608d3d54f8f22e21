/*
 * Shows one follow-order plan. On lazy init it watches the plan-detail LiveData of its own
 * GenDanViewModel and asks for the detail by the plan id in its arguments. When a refresh succeeds
 * it fills the title, content and info lines. Subclasses reuse the view model, the id key and the
 * binding, and can set up their own parts before the request goes out.
 */
package com.alnonia.module_member.heartwater.page

import android.content.Context
import androidx.core.os.bundleOf
import com.alnonia.module_member.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentPlanDetailsBinding
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import rdc.live.common.ext.click
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.lottery.entity.OrderDetailBean

/** A follow-order plan: its expert, lottery and issues, content and unit amount. */
open class GenDanDetailsFragment : CommBindFragment<FragmentPlanDetailsBinding>() {

    /**
     * Made on first use and owned by this fragment; a subclass reads the same instance, so its
     * observers see the same requests.
     */
    protected val mViewModel by lazy { GenDanViewModel() }

    /**
     * Read as Any and turned to text, so an id put as a Long or as a String both work; with no
     * arguments the id is empty.
     */
    protected val planId: String get() = arguments?.get(KEY_PLAN_ID)?.toString().orEmpty()

    override fun lazyInit() {
        viewBinding.viewBack.click { mActivity.finish() }
        // Only a successful refresh with data or a failed refresh is acted on; Start and the other
        // states leave the views as they are.
        mViewModel.orderDetailLiveData.observe(this, MyObserver { state ->
            if (state is DataState.SuccessRefresh) state.data?.let { show(it) }
            if (state is DataState.FailRefresh) state.exc.toast()
        })
        // Asked for after the observer is set, so the first answer is not missed.
        mViewModel.requestPushOrderDetail(planId)
    }

    private fun show(plan: OrderDetailBean) {
        viewBinding.tvTitle.text = plan.expertName
        viewBinding.tvContent.text = plan.betsContent
        // A missing lottery name, issue or amount is passed as empty text, and the amount follows
        // the formatted issue text after two spaces.
        viewBinding.tvInfo.text = getString(R.string.s_issues, plan.lotteryName.orEmpty(), plan.startIssue.orEmpty(),
            plan.endIssue.orEmpty()) + "  " + plan.unitAmount.orEmpty()
    }

    companion object {
        const val KEY_PLAN_ID = "planId"

        /** [type] is where the plan is opened from ("2": the follow-order lists). */
        fun startFragment(context: Context, planId: Long, type: String) {
            FragmentParentActivity.startFragment(context, GenDanDetailsFragment::class.java,
                bundleOf(KEY_PLAN_ID to planId, "type" to type))
        }
    }
}
