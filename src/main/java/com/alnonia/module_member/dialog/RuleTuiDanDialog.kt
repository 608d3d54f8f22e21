/*
 * Shows a dialog with a title and an HTML rule body, which a close icon dismisses. mTitle and
 * mHtml start as empty strings and are read once in initView, so callers set them after
 * newInstance and before that point.
 */
package com.alnonia.module_member.dialog

import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.databinding.DialogRuleTuidanBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class RuleTuiDanDialog : BaseBindFragmentDialog<DialogRuleTuidanBinding>() {
	var mTitle: String = ""
	var mHtml: String = ""
	override fun initView() {
		viewBindingDialog.commAlertTitle.text = mTitle
		viewBindingDialog.ivClose.pressEffectAlpha()
		viewBindingDialog.ivClose.click {
			dismissAllowingStateLoss()
		}
		// Unlike RuleCpDialog3, there is no placeholder here: an empty mHtml is passed through
		// unchanged.
		viewBindingDialog.webView.loadHtml(mHtml, 0f)

	}

	fun show(fragmentManager: FragmentManager) {
		super.show(fragmentManager, "RuleTuiDanDialog")
	}

	companion object {
		fun newInstance(outside: Boolean = true) = RuleTuiDanDialog().apply {
			setCanTouchOutside(outside)
		}
	}
}
