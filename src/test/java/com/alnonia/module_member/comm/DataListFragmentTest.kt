/*
 * Launches a paged list fragment the way the app does, through FragmentParentActivity, and checks
 * which request path it takes and how it behaves when its view is rebuilt. Under Robolectric,
 * startFragment only records an intent, so the activity is then built from that intent and the
 * hosted fragment is read back from it. The fake view model records requests instead of fetching,
 * and pages are pushed into its dataList by hand to drive the fragment.
 */
package com.alnonia.module_member.comm

import android.content.Intent
import androidx.collection.ArrayMap
import org.robolectric.RuntimeEnvironment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drake.statelayout.StateLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.viewmodel.ListDataViewModel

/** A paged list of its own kind (requestSort 1), hosted by FragmentParentActivity as the app hosts its pages. */
class SecondSortListFragment : DataListFragment<String, SecondSortListFragment.PagesViewModel>() {
    override val requestParams = ArrayMap<String, Any>()
    /**
     * Returning 1 sends loads to requestDataListSecond, which is why every recorded request below
     * starts with second.
     */
    override fun requestSort() = 1
    override val isResumeRefresh get() = false
    override val impleAdapter: BaseQuickAdapter<String, *> =
        object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(android.R.id.text1, item)
            }
        }

    /**
     * Records each call as its path plus the currentPage value from the params, so the test can
     * assert both which request ran and for which page.
     */
    class PagesViewModel : ListDataViewModel<String>() {
        val requests = mutableListOf<String>()
        override fun requestDataList(params: ArrayMap<String, Any>) {
            requests.add("first:${params["currentPage"]}")
        }
        override fun requestDataListSecond(params: ArrayMap<String, Any>) {
            requests.add("second:${params["currentPage"]}")
        }
        /**
         * setValue delivers to active observers synchronously on the main thread, so the fragment
         * has the page before the next line runs.
         */
        fun post(page: List<String>) = dataList.setValue(page)
    }
}

@RunWith(RobolectricTestRunner::class)
class DataListFragmentTest {

    @Test
    fun pagesComeFromTheListsOwnRequestAndSurviveViewRecreation() {
        val app = RuntimeEnvironment.getApplication()
        FragmentParentActivity.startFragment(app, SecondSortListFragment::class.java, null)
        val intent: Intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(FragmentParentActivity::class.java, intent).setup().get()
        assertEquals(SecondSortListFragment::class.java.name, activity.mFragmentName)
        val page = activity.getCurrentFragment() as SecondSortListFragment

        // The first load asked for page 1; after ten rows are posted, load more asks for page 2,
        // giving second:1 then second:2.
        page.viewModel.post((1..10).map { "row$it" })
        page.onLoadMore(page.viewBinding.refreshLayout)
        assertEquals(listOf("second:1", "second:2"), page.viewModel.requests)

        // Detaching and then attaching destroys and rebuilds the view; the new last request of
        // second:1 shows the rebuilt view starts again from page one.
        activity.supportFragmentManager.beginTransaction().detach(page).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(page).commitNow()
        assertEquals("second:1", page.viewModel.requests.last())
        // Data posted after the view is rebuilt must reach the adapter and switch the state layout
        // to content, so the observers must be bound to the new view.
        page.viewModel.post(listOf("fresh"))
        assertEquals(listOf("fresh"), page.mAdapter.data)
        assertEquals(StateLayout.Status.CONTENT, page.viewBinding.stateLayout.status)
    }
}
