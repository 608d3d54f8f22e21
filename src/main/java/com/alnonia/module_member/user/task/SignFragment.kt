/*
 * Opens the sign-in page in FragmentParentActivity and stores the given id under "id"; a null id
 * is stored as null.
 */
package com.alnonia.module_member.user.task

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** The daily sign-in page; its content is not in this program. */
class SignFragment : Fragment() {
    companion object {
        fun startFragment(context: Context?, id: String?) {
            FragmentParentActivity.startFragment(context, SignFragment::class.java, Bundle().apply { putString("id", id) })
        }
    }
}
