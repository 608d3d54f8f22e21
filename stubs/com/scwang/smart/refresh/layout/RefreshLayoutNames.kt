// The names under which the app's code calls SmartRefreshLayout's RefreshLayout methods, handing on to them.
package com.scwang.smart.refresh.layout

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/** setOnRefreshLoadMoreListener */
fun RefreshLayout.ࡤ(listener: OnRefreshLoadMoreListener): RefreshLayout = setOnRefreshLoadMoreListener(listener)

/** finishRefresh */
fun RefreshLayout.ކ(): RefreshLayout = finishRefresh()

/** finishLoadMore */
fun RefreshLayout.ޟ(): RefreshLayout = finishLoadMore()

/** finishLoadMoreWithNoMoreData */
fun RefreshLayout.ࡨ(): RefreshLayout = finishLoadMoreWithNoMoreData()

/** isRefreshing */
fun RefreshLayout.ԩ(): Boolean = isRefreshing

/** setEnableRefresh */
fun RefreshLayout.ࡧ(enabled: Boolean): RefreshLayout = setEnableRefresh(enabled)

/** setEnableRefresh (the bet history pages' start, where their twins call setEnableRefresh(false)) */
fun RefreshLayout.ޒ(enabled: Boolean): RefreshLayout = setEnableRefresh(enabled)

/** setEnableLoadMore */
fun RefreshLayout.ޛ(enabled: Boolean): RefreshLayout = setEnableLoadMore(enabled)

/** finishLoadMore(success) */
fun RefreshLayout.ޅ(success: Boolean): RefreshLayout = finishLoadMore(success)

/** autoRefresh */
fun RefreshLayout.ࡦ(): Boolean = autoRefresh()

/** setOnRefreshListener */
fun RefreshLayout.ࢥ(listener: OnRefreshListener): RefreshLayout = setOnRefreshListener(listener)

/** setOnLoadMoreListener */
fun RefreshLayout.ࡩ(listener: OnLoadMoreListener): RefreshLayout = setOnLoadMoreListener(listener)
