/*
 * Shows a closable help dialog whose RecyclerView lists fixed heading and explanation pairs
 * through a MultiTypeAdapter with HelpDesItem registered.
 */
package com.alnonia.module_member.dialog

import androidx.fragment.app.FragmentManager
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.databinding.DialogHelpDesBinding
import com.alnonia.module_member.item.HelpDesItem
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class HelpDesDialog : BaseBindFragmentDialog<DialogHelpDesBinding>() {
	companion object {
		fun newInstance(outside: Boolean = true): HelpDesDialog {
			return HelpDesDialog().apply {
				setCanTouchOutside(outside)
			}
		}
	}

	private var adapter = MultiTypeAdapter()

	override fun initView() {
		viewBindingDialog.ivClose.pressEffectAlpha()
		viewBindingDialog.ivClose.click {
			dismissAllowingStateLoss()
		}

		// Registration must come before items are bound, otherwise the adapter has no binder for
		// the Pair entries.
		adapter.register(HelpDesItem())
		// Each Pair is a heading followed by its explanation text, listed in insertion order.
		val arrayList = arrayListOf<Pair<String, String>>()
		arrayList.add(
			Pair(
				"查询助手", "查询条件可查询号码等历史条件得历史出现位置，目前提供的条件有：号码、生肖、五行、波色、家野、屋数。"
			)
		)
		arrayList.add(
			Pair(
				"如何使用：",
				"点击查询助手右上方的选择条件按钮，进行条件选择，选择条件后点去\"确认\"后，系统会自动帮您筛选条件内容。"
			)
		)
		adapter.items = arrayList
		viewBindingDialog.recyclerView.setAdapter(adapter)
	}

	/**
	 * The fixed tag lets the FragmentManager identify this dialog among its fragments.
	 */
	fun show(fragmentManager: FragmentManager) {
		show(fragmentManager, "HelpDesDialog")
	}
}
