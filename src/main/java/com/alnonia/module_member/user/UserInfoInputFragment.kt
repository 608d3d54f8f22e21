/*
 * Edits one profile field. lazyInit picks real name or nickname from the "type" argument. On
 * submit the input is trimmed and sent through MainRepository. On success the user's info is
 * reloaded and the page closes. The request runs in the fragment's lifecycleScope, so it is
 * cancelled along with the fragment.
 */
package com.alnonia.module_member.user

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentUserInfoInputBinding
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.cv.impl.R
import com.cv.impl.ext.toast
import com.cv.impl.ext.xmlToString
import kotlinx.coroutines.launch
import rdc.live.common.ext.click
import rxhttp.awaitResult

/** Sets the member's real name (type 0) or nickname (type 1). */
class UserInfoInputFragment : CommBindFragment<FragmentUserInfoInputBinding>() {

    override fun lazyInit() {
        // Only type 0 means real name; any other type, or missing arguments (null == 0 is false),
        // means nickname.
        val isRealName = arguments?.getInt(KEY_TYPE) == 0
        viewBinding.flTitle.titleName.text = xmlToString(if (isRealName) R.string.真实姓名 else R.string.昵称)
        viewBinding.flTitle.ivBack.click { mActivity.finish() }
        viewBinding.etInput.hint = xmlToString(if (isRealName) R.string.请输入真实姓名 else R.string.请输入昵称)
        viewBinding.tvSubmit.click {
            val text = viewBinding.etInput.text.toString().trim()
            // Empty input after trimming is rejected, and the toast reuses the field's hint text.
            if (text.isEmpty()) return@click viewBinding.etInput.hint.toString().toast()
            lifecycleScope.launch {
                MainRepository.updateUserInfo(if (isRealName) "realName" else "nickname", text)
                    .awaitResult {
                        // Runs only on success; a failure keeps the page open and toasts the
                        // message, or an empty one.
                        MainRepository.refreshUserInfo()
                        mActivity.finish()
                    }.onFailure { it.message.orEmpty().toast() }
            }
        }
    }

    companion object {
        private const val KEY_TYPE = "type"

        fun startFragment(activity: Activity, type: Int) {
            FragmentParentActivity.startFragment(activity, UserInfoInputFragment::class.java,
                Bundle().apply { putInt(KEY_TYPE, type) })
        }
    }
}
