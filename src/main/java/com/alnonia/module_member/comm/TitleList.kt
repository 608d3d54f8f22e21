package com.alnonia.module_member.comm

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.databinding.FragmentTitleListBinding
import rdc.live.common.ext.click

/** Sets up a title-and-list page (fragment_title_list): [title] over the list of [adapter]; back finishes [activity]. */
fun FragmentTitleListBinding.setUp(activity: Activity, title: CharSequence?, adapter: RecyclerView.Adapter<*>) {
    flTitle.titleName.text = title
    flTitle.ivBack.click { activity.finish() }
    recyclerView.layoutManager = LinearLayoutManager(activity)
    recyclerView.adapter = adapter
}
