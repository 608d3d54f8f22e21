/*
 * Shows a retry prompt for a chat message whose send and delete buttons each dismiss the dialog
 * and pass chatBean to the matching callback. Two Lottie views play in turn, a one-shot run of
 * jsonName1 and then an endless loop of jsonName2. Every field is read in initView, so set them
 * before show.
 */
package com.alnonia.module_member.dialog

import android.graphics.Color
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.setRepeatCount
import com.alnonia.module_member.databinding.DialogChatRetryBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.coremodel.datamodel.http.chat.ObChatBean

class ChatRetryDialog : BaseBindFragmentDialog<DialogChatRetryBinding>() {
    companion object {
        fun newInstance(outside: Boolean = true): ChatRetryDialog {
            val dialog = ChatRetryDialog()
            dialog.setCanTouchOutside(outside)
            return dialog
        }
    }

    var contentColor = Color.parseColor("#333333")
    var jsonName1 = "notice_no_loop.json"
    var jsonName2 = "notice_loop.json"
    var imageFolder1: String? = null
    var imageFolder2: String? = null
    var chatBean: ObChatBean? = null
    /**
     * Either callback may be null; the dialog is still dismissed, and chatBean may be null as
     * well.
     */
    var sendCallback: ((ObChatBean?) -> Unit)? = null
    var delCallback: ((ObChatBean?) -> Unit)? = null

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "ChatRetryDialog")
    }

    override fun initView() {
        viewBindingDialog.commAlertSend.click {
            // The state-loss variant does not throw if the host has already saved its instance
            // state.
            dismissAllowingStateLoss()
            sendCallback?.invoke(chatBean)
        }

        viewBindingDialog.commAlertDel.click {
            dismissAllowingStateLoss()
            delCallback?.invoke(chatBean)
        }

        // Left unset when null, so the view keeps its own asset folder.
        imageFolder1?.let {
            viewBindingDialog.lottieView1.imageAssetsFolder = it
        }

        imageFolder2?.let {
            viewBindingDialog.lottieView2.imageAssetsFolder = it
        }

        viewBindingDialog.lottieView1.setAnimation(jsonName1)
        viewBindingDialog.lottieView2.setAnimation(jsonName2)

        viewBindingDialog.lottieView1.setRepeatCount(false)
        viewBindingDialog.lottieView2.setRepeatCount(true)
        // Setting INFINITE directly makes the second view loop without end.
        viewBindingDialog.lottieView2.repeatCount = LottieDrawable.INFINITE

        // once the one-shot animation ends, swap to the looping one
        viewBindingDialog.lottieView1.addAnimatorUpdateListener {
            // The listener runs on every frame, so this test is what detects the end of the
            // one-shot run.
            if (it.animatedFraction >= 1f) {
                viewBindingDialog.lottieView1.gone()
                viewBindingDialog.lottieView1.cancelAnimation()
                viewBindingDialog.lottieView2.visible()
                viewBindingDialog.lottieView2.playAnimation()
            }
        }

        // Only the first view is started here; the listener above starts the second.
        viewBindingDialog.lottieView1.playAnimation()
    }
}
