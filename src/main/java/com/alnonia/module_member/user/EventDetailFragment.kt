/*
 * Opens an event's detail page in FragmentParentActivity and passes id, title and tag as bundle
 * strings.
 */
package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.bean.net.EventBean
import com.alnonia.module_member.comm.FragmentParentActivity

/** An event's detail page; its content is not in this program. */
class EventDetailFragment : Fragment() {
    companion object {
        fun startFragment(context: Context?, id: String, title: String, tag: String) {
            FragmentParentActivity.startFragment(context, EventDetailFragment::class.java,
                Bundle().apply { putString("id", id); putString("title", title); putString("tag", tag) })
        }

        /**
         * Built from an EventBean: a null id or title becomes "", and the tag is always "".
         */
        fun startFragment(context: Context, bean: EventBean) =
            startFragment(context, bean.id ?: "", bean.activityTitle ?: "", "")
    }
}
