/*
 * Shows a notice dialog with a text message and two Lottie animations that play in sequence: the
 * first plays once, then is hidden and replaced by the second, which loops. Callers set
 * contentStr, the image folders and the JSON names before the dialog is shown, because initView
 * reads them only once. The confirm button dismisses with state loss allowed.
 */
package com.alnonia.module_member.dialog

import android.animation.ValueAnimator
import com.airbnb.lottie.setRepeatCount
import androidx.fragment.app.FragmentManager
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogForbiddenBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.xpj8160.R

class ForbiddenDialog : BaseBindFragmentDialog<DialogForbiddenBinding>() {
	companion object {
		fun newInstance(outside: Boolean = true): ForbiddenDialog {
			return ForbiddenDialog().apply {
				setCanTouchOutside(outside)
			}
		}
	}

	/**
	 * A null or blank value falls back to the R.string.禁言中 resource text.
	 */
	var contentStr: CharSequence? = null
	var imageFolder1: String? = null
	var imageFolder2: String? = null
	var jsonName1: String = "notice_no_loop.json"
	var jsonName2: String = "notice_loop.json"

	override fun initView() {
		viewBindingDialog.tvConfirm.click {
			dismissAllowingStateLoss()
		}
		viewBindingDialog.tvContent.text =
			if (contentStr.isNullOrBlank()) R.string.禁言中.xmlToString() else contentStr

		// A folder is applied only when set, so null leaves the view's own setting; both are
		// applied before setAnimation loads the JSON.
		imageFolder1?.let {
			viewBindingDialog.lottieView1.imageAssetsFolder = it
		}
		imageFolder2?.let {
			viewBindingDialog.lottieView2.imageAssetsFolder = it
		}
		viewBindingDialog.lottieView1.setAnimation(jsonName1)
		viewBindingDialog.lottieView2.setAnimation(jsonName2)

		// 先播放一次,然后播放循环动画
		viewBindingDialog.lottieView1.setRepeatCount(false)
		viewBindingDialog.lottieView2.setRepeatCount(true)
		// INFINITE overrides the count so the second animation keeps looping while the dialog is
		// open.
		viewBindingDialog.lottieView2.repeatCount = ValueAnimator.INFINITE

		viewBindingDialog.lottieView1.addAnimatorUpdateListener { valueAnimator ->
			// 监听每一帧渲染的时机，在完整动画渲染完成后，隐藏掉该View（第一个动画是不需要循环的）
			if (valueAnimator.animatedFraction >= 1f) {
				viewBindingDialog.lottieView1.gone()
				viewBindingDialog.lottieView1.cancelAnimation()
				viewBindingDialog.lottieView2.visible()
				viewBindingDialog.lottieView2.playAnimation()
			}
		}

		viewBindingDialog.lottieView1.playAnimation()
	}

	fun show(fragmentManager: FragmentManager) {
		show(fragmentManager, "ForbiddenDialog")
	}
}
