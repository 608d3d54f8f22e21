/*
 * Checks that the empty/error, loading and title row binders show the right text and report taps,
 * using a hand-built Activity and RecyclerView instead of RowHost. Four beans go into one
 * MultiTypeAdapter, the list is laid out so that every row gets a view holder, and then the
 * visible text and the callback counters are checked.
 */
package com.alnonia.module_member.item

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.bean.local.TitleItemBean
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListRowItemsTest {

    @Test
    fun emptyErrorLoadingAndTitleRows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Counts calls to the retry callback; only the failure row should add to it.
        var retries = 0
        val titles = mutableListOf<String>()
        val adapter = MultiTypeAdapter().apply {
            register(EmptyErrorBean::class.java, EmptyErrorItem(callRetry = { retries++ }))
            register(LoadingBean::class.java, LoadingItem())
            register(TitleItemBean::class.java, TitleItem { titles.add(it.title) })
            items = listOf(
                EmptyErrorBean(), EmptyErrorBean(false), LoadingBean().apply { msg = "稍候" }, TitleItemBean("热门", true)
            )
        }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // A size of 0 in measure is an UNSPECIFIED spec, and the explicit 1080×4000 layout then
        // binds all four rows, so none of them stays without a view holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)

        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so the !!
        // makes such a row fail the test at once.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("加载失败点击屏幕重试", row(0).findViewById<TextView>(R.id.itemEmptyErrorTv).text.toString())
        assertEquals("暂无数据", row(1).findViewById<TextView>(R.id.itemEmptyErrorTv).text.toString())
        assertEquals("稍候", row(2).findViewById<TextView>(R.id.itemLoadingTv).text.toString())
        // Both empty rows are tapped, but the final count of 1 shows that only the default
        // EmptyErrorBean() row (the failure text) retries, while EmptyErrorBean(false) does not.
        row(0).performClick()
        row(1).performClick()
        assertEquals(1, retries)
        // Only the tvMore child is clicked, so the title callback is tied to that view rather than
        // to the whole row.
        row(3).findViewById<TextView>(R.id.tvMore).performClick()
        assertEquals(listOf("热门"), titles)
    }
}
