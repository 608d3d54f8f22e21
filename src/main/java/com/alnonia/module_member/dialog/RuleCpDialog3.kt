/*
 * Shows a dismissible dialog that renders a game rule's lottery explanation as HTML in a web view.
 * Callers create it with newInstance, assign mRuleBean, then call show. initView reads mRuleBean,
 * so the rule must be assigned before that point for any content to appear.
 */
package com.alnonia.module_member.dialog

import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.bean.net.GameRuleBean
import com.alnonia.module_member.databinding.DialogRuleCp3Binding
import htmltools.HtmlUtil
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class RuleCpDialog3 : BaseBindFragmentDialog<DialogRuleCp3Binding>() {

	var mRuleBean: GameRuleBean? = null

	override fun initView() {
		viewBindingDialog.tvClose.pressEffectAlpha(0.9f)
		viewBindingDialog.tvClose.click {
			dismissAllowingStateLoss()
		}
		// When mRuleBean is null, nothing is loaded and the web view stays empty.
		mRuleBean?.let {
			if (it.lotteryExplain.isNullOrBlank())
				// A null or blank explanation is replaced by fixed placeholder text, wrapped the
				// same way as real content.
				viewBindingDialog.webView.loadDataWithBaseURL(null, HtmlUtil.from("暂无数据").wrap().toHtml(), "text/html", "utf-8", null)
			else
				viewBindingDialog.webView.loadDataWithBaseURL(null, HtmlUtil.from(it.lotteryExplain).wrap().toHtml(), "text/html", "utf-8", null)
		}
	}

	fun show(fragmentManager: FragmentManager) {
		super.show(fragmentManager, "RuleCpDialog3")
	}

	companion object {
		/**
		 * The outside argument defaults to true and is passed to setCanTouchOutside.
		 */
		fun newInstance(outside: Boolean = true) = RuleCpDialog3().apply {
			setCanTouchOutside(outside)
		}
	}

}
