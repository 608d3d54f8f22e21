// The name under which the app's code refers to SmartRefreshLayout's RefreshLayout interface.
package u371

typealias u786_2 = com.scwang.smart.refresh.layout.api.RefreshLayout
