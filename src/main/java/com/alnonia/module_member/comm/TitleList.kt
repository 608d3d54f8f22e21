/*
 * Helpers for simple list pages. setUp wires a binding's title, back button and vertical list to
 * an adapter, and loadList fills a MultiTypeAdapter from one request.
 */
package com.alnonia.module_member.comm

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.databinding.FragmentTitleListBinding
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch
import rdc.live.common.ext.click
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** Sets up a title-and-list page (fragment_title_list): [title] over the list of [adapter]; back finishes [activity]. */
fun FragmentTitleListBinding.setUp(activity: Activity, title: CharSequence?, adapter: RecyclerView.Adapter<*>) {
    flTitle.titleName.text = title
    flTitle.ivBack.click { activity.finish() }
    recyclerView.layoutManager = LinearLayoutManager(activity)
    recyclerView.adapter = adapter
}

/** Shows in [adapter] the list of [T] that [request] answers, read in this owner's lifetime; a failed read leaves it. */
@SuppressLint("NotifyDataSetChanged")
inline fun <reified T : Any> LifecycleOwner.loadList(request: RxHttp, adapter: MultiTypeAdapter) {
    // This runs in the owner's lifecycleScope, so a request still pending when the owner is
    // destroyed is cancelled and never touches the adapter.
    lifecycleScope.launch {
        // T is reified so the parser gets the full List<T> type at run time. On success the answer
        // replaces all items rather than appending, and awaitResult drops a failure.
        request.toAwait(BaseRxHttp.wrapResponseLiveParser<List<T>>(javaTypeOf<List<T>>()))
            .awaitResult { adapter.items = it; adapter.notifyDataSetChanged() }
    }
}
