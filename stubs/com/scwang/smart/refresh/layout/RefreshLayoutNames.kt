// The names under which the app's code calls SmartRefreshLayout's RefreshLayout methods, handing on to them.
package com.scwang.smart.refresh.layout

import com.scwang.smart.refresh.layout.api.RefreshLayout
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

/** setEnableLoadMore */
fun RefreshLayout.ࡧ(enabled: Boolean): RefreshLayout = setEnableLoadMore(enabled)

/** setEnableAutoLoadMore */
fun RefreshLayout.ޛ(enabled: Boolean): RefreshLayout = setEnableAutoLoadMore(enabled)

/** setOnRefreshListener */
fun RefreshLayout.ࢥ(listener: (RefreshLayout) -> Unit): RefreshLayout = setOnRefreshListener { listener(it) }

/** setOnLoadMoreListener */
fun RefreshLayout.ࡩ(listener: (RefreshLayout) -> Unit): RefreshLayout = setOnLoadMoreListener { listener(it) }
