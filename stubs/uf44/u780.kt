// The name under which the app's code refers to SmartRefreshLayout's OnRefreshLoadMoreListener.
package uf44

typealias u780 = com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
