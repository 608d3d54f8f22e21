package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** The device page, opened from the service page; its content is not in this program. */
class DeviceFragment : Fragment() {
    companion object {
        fun startFragment(context: Context) {
            FragmentParentActivity.startFragment(context, DeviceFragment::class.java, Bundle())
        }
    }
}
