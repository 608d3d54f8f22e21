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

/** setEnableRefresh */
fun RefreshLayout.ࡧ(enabled: Boolean): RefreshLayout = setEnableRefresh(enabled)

/** setEnableLoadMore */
fun RefreshLayout.ޛ(enabled: Boolean): RefreshLayout = setEnableLoadMore(enabled)
