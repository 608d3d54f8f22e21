package com.alnonia.module_member.user.task

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** The event and task list ([isTask]: the task tab), optionally at event [id]; its content is not in this program. */
class EventTaskFragment : Fragment() {
    companion object {
        fun startFragment(context: Context?, isTask: Boolean, id: String? = null) {
            FragmentParentActivity.startFragment(context, EventTaskFragment::class.java,
                Bundle().apply { putBoolean("isTask", isTask); putString("id", id) })
        }
    }
}
