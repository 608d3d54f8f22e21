/*
 * Shows one user's home page: a header with profile data and a follow toggle, an optional middle
 * list of pending orders, and a paged history list below. startFragment opens it inside
 * FragmentParentActivity, passing the user id and play type as arguments. initCenterView reads
 * those arguments, builds the header and middle views, and registers observers; lazyInit then
 * fires the user-info, pending-order and history requests. Switching tabs changes playType, which
 * is pushed into both adapters, the request params and the cached lists in orderMap before the
 * history reloads.
 */
package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cv.impl.R
import com.cv.impl.api.ApiUrl
import com.cv.impl.ext.loadMy
import com.cv.impl.ext.toast
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.UserManager
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.alnonia.module_member.bean.net.tuidan.TuiDanOrderListBean
import com.alnonia.module_member.comm.DataListFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.ItemEmptyErrorCpBinding
import com.alnonia.module_member.databinding.ViewUserHomeHeaderBinding
import com.alnonia.module_member.databinding.ViewUserHomeHistoryFooterBinding
import com.alnonia.module_member.databinding.ViewUserHomeHistoryHeadBinding
import com.alnonia.module_member.heartwater.adapter.GreatGodTuiDanResultAdapter
import com.alnonia.module_member.heartwater.adapter.GreatgodOrderAdapter
import com.alnonia.module_member.heartwater.viewmodel.GreatgodViewModel
import com.alnonia.module_member.tuidan.TuiDanDetailActivity
import com.alnonia.module_member.user.adapter.UserHomeOrderHistoryAdapter
import com.alnonia.module_member.user.viewmodel.OrderRecordViewModel
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.visible
import rdc.live.common.ext.xmlToColor

class GreatGodHomeFragment : DataListFragment<TuiDanOrderListBean, OrderRecordViewModel>() {

    companion object {
        private const val paramsKey = "userId"
        private const val userType = "playType"

        //防止短时间内重复打开
        private var lastClickTime: Long = 0
        /**
         * The call is ignored in two cases: the top activity already hosts this fragment, or the
         * last accepted call was under 2000 ms ago. For example, calls at t=0 and t=1500 open one
         * page, and a call at t=2100 opens another. lastClickTime lives in the companion, so one
         * value is shared by every caller.
         */
        fun startFragment(context: Context?, params: String, playType: Int) {
            val activity = ActivityUtils.getTopActivity()
            if (activity is FragmentParentActivity && activity.mFragmentName == GreatGodHomeFragment::class.java.name) {
                return
            }

            if (System.currentTimeMillis() - lastClickTime < 2000L) {
                return
            }
            lastClickTime = System.currentTimeMillis()

            FragmentParentActivity.startFragment(
                context,
                GreatGodHomeFragment::class.java,
                Bundle().apply {
                    putString(paramsKey, params)
                    putInt(userType, playType)
                })
        }
    }

    /**
     * Automatic loading is off. lazyInit calls loadData itself, after it has requested the user
     * info and the pending orders.
     */
    override val isAutoLoad: Boolean get() {
        return false
    }

    private var isAttachHead = false
    var isAttachMiddle = false

    /**
     * This is a getter, so each read builds a new adapter from whatever playType holds at that
     * moment.
     */
    override val impleAdapter: UserHomeOrderHistoryAdapter get() {
        return UserHomeOrderHistoryAdapter(playType)
    }

    override val isShowEmptyView: Boolean get() {
        return false
    }

    override fun settingTitleText(): String {
        return R.string.大神主页.xmlToString()
    }

    override val recyclerViewBgColor: Int get() {
        return lib0.color.R.color.color_f7f7f7.xmlToColor()
    }

    override val toolbarState: Boolean get() {
        return true
    }


    override val isResumeRefresh: Boolean get() {
        return false
    }

    private val userViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(GreatgodViewModel::class.java)
    }

    var playType: Int? = null
    private var userId: String? = null

    private val orderAdapter = GreatgodOrderAdapter()

    override val itemLineSize: Int get() {
        return 0
    }

    private val spaceDecoration by lazy(LazyThreadSafetyMode.NONE) {
        requireContext()
            .dividerBuilder().colorRes(lib1.datepicker.R.color.transparent)
            .size(dp2px(6)).build()
    }

    /**
     * This is rebuilt on each read from userId and playType. The tab listener also writes
     * bigPlayType straight into mParams on every switch.
     */
    override val requestParams: ArrayMap<String, Any> get() {
        return ArrayMap<String, Any>().apply {
            put(
                "guruId", userId
            )
            put(
                "bigPlayType", playType
            )
            put("httpUrl", ApiUrl.TuiDan.userTuiDanHistoryList)
        }
    }

    /**
     * Holds the latest pending-order lists keyed by play type: 1 for sports, 2 for the other tab.
     * A tab switch can then refill the middle list without a new request; a value may be null.
     */
    var orderMap = ArrayMap<Int, List<TuiDanOrderListBean>?>()

    override fun initCenterView() {
        // playType defaults to 1 when the key is absent. It stays null only when arguments itself
        // is null, and the playType!! calls below would then throw.
        playType = arguments?.getInt(userType, 1)
        userId = arguments?.getString(paramsKey)
        super.initCenterView()
        val headView = ViewUserHomeHeaderBinding.inflate(layoutInflater)
        if (userId != UserManager.uid) {
            headView.followView.visible()
        }
        headView.root.layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
            setMargins(
                dp2px(10),
                dp2px(10),
                dp2px(10),
                bottomMargin
            )
        }
        // Only play type 2 changes the initially checked tab here; any other value leaves the
        // layout's own checked state.
        if (playType != null && playType == 2) {
            headView.radioGroup.check(com.alnonia.module_member.R.id.markSixView)
        }

        val resultAdapter = GreatGodTuiDanResultAdapter()
        resultAdapter.setPlayType(playType!!)
        orderAdapter.setPlayType(playType!!)
        headView.resultRecyclerView.adapter = resultAdapter
        // The sports tab maps to 1 and any other id maps to 2, with the first label text changed
        // to match. The listener then refreshes user info for the new type, restores that type's
        // cached orders from orderMap, and reloads the history with the updated bigPlayType.
        headView.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            playType = if (checkedId == com.alnonia.module_member.R.id.sportsView) {
                headView.labelOneView.text = R.string.七日命中.xmlToString()
                1
            } else {
                headView.labelOneView.text = R.string.近10期.xmlToString()
                2
            }
            orderAdapter.setPlayType(playType!!)
            resultAdapter.setPlayType(playType!!)
            mParams.put("bigPlayType", playType)
            userViewModel.getUserInfo(userId, playType)
            orderAdapter.setList(orderMap[playType])
            super.loadData(true, true)
        }

        mAdapter.addHeaderView(headView.root)

        //中间订单列表view
        val middleView = RecyclerView(requireContext()).apply {
            setPadding(
                dp2px(10),
                dp2px(10),
                dp2px(10),
                0
            )
            layoutManager = LinearLayoutManager(context)
            adapter = orderAdapter
            addItemDecoration(spaceDecoration)
        }

        orderAdapter.setOnItemClickListener { adapter, view, position ->
            TuiDanDetailActivity.startActivity(mContext, orderAdapter.getItem(position).planId ?: "")
        }

        // A null user is skipped. The follow click listener is replaced on every emission, so it
        // always acts on the latest user object.
        userViewModel.userDetailData.observe(this, Observer { user ->
            user ?: return@Observer
            headView.userInfo = user
            headView.avatarView.loadMy(user.avatar)
            headView.nameView.text = user.nickname
            headView.followView.text =
                if (user.hasFollowed) R.string.已关注.xmlToString() else "+" + R.string.关注.xmlToString()
            // The result row is shown only when tenTimesProfitLoss has entries; otherwise it keeps
            // whatever visibility it already had.
            if (!user.tenTimesProfitLoss.isNullOrEmpty()) {
                headView.resultRecyclerView.visible()
                resultAdapter.setList(user.tenTimesProfitLoss ?: arrayListOf())
            }
            headView.followView.click {
                // Each click starts a new followStatus observation. On each emission, hasFollowed
                // is flipped locally and followersNum is adjusted. An unfollow never takes the
                // count below zero: a count of 0 stays 0, while 5 becomes 4.
                userViewModel.followStatus(user.hasFollowed, user.guruId).observe(this, Observer {
                    user.hasFollowed = !user.hasFollowed
                    headView.followView.text = if (user.hasFollowed) R.string.已关注.xmlToString() else "+" + R.string.关注.xmlToString()
                    if (user.hasFollowed) {
                        rdc.live.xpj8160.R.string.关注成功.xmlToString().toast()
                        user.followersNum += 1
                    } else {
                        rdc.live.xpj8160.R.string.取消关注成功.xmlToString().toast()
                        if (user.followersNum > 0) {
                            user.followersNum -= 1
                        }
                    }
                    headView.followersView.text =
                        String.format(R.string.粉丝数.xmlToString(), user.followersNum)
                })
            }


        })

        // Each emission writes both totals into the tab labels, so the counts show even for the
        // tab that is not selected.
        viewModel.orderResulPendingData.observe(this, Observer {
            headView.sportsView.text =
                String.format((R.string.体育竞彩.xmlToString() + "(%s)"), it?.sportsBettingSum)
            headView.markSixView.text =
                String.format(R.string.六合彩.xmlToString() + "(%s)", it?.lotteryEventsSum)
            // The middle list is inserted at header position 1, just below the user header. This
            // happens only once, and only after either list first has items; isAttachMiddle blocks
            // duplicates.
            if ((!it?.sportsBettingList.isNullOrEmpty() ||
                !it?.lotteryEventsSumList.isNullOrEmpty()) && !isAttachMiddle
            ) {
                isAttachMiddle = true
                mAdapter.addHeaderView(middleView, 1)
            }

            // A null play type, or any value other than 2, shows the sports list. Both lists are
            // then cached so a later tab switch can reuse them.
            if (playType == null || playType != 2) {
                orderAdapter.setList(it?.sportsBettingList)
            } else {
                orderAdapter.setList(it?.lotteryEventsSumList)
            }
            orderMap[1] = it?.sportsBettingList
            orderMap[2] = it?.lotteryEventsSumList
        })
    }

    /**
     * The user info and pending orders are requested before the history page, all for the userId
     * read in initCenterView.
     */
    override fun lazyInit() {
        userViewModel.getUserInfo(userId, playType)
        viewModel.getOrderResulPending(userId)
        loadData()
    }


    /**
     * A history row opens its detail page using planId, or an empty string when planId is null.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        TuiDanDetailActivity.startActivity(
            mContext, mAdapter.getItem(position).planId
                ?: ""
        )
    }

    private var historyTitleView: View? = null
    private var historyFooterView: View? = null
    private var emptyView: View? = null

    /**
     * The history title header is added only on the first completed request and then kept.
     */
    override fun requestCompleted() {
        if (historyTitleView == null) {
            historyTitleView = ViewUserHomeHistoryHeadBinding.inflate(layoutInflater)
                .root
            //添加历史记录view
            mAdapter.addHeaderView(
                historyTitleView!!
            )
        }
        // When results exist, any earlier empty view is removed, and the footer is added once.
        if (mAdapter.data.isNotEmpty()) {
            emptyView?.let { mAdapter.removeHeaderView(emptyView!!) }
            if (historyFooterView == null) {
                historyFooterView = ViewUserHomeHistoryFooterBinding.inflate(layoutInflater).root
                mAdapter.addFooterView(historyFooterView!!)
            }
        } else if (mAdapter.data.isEmpty()) {
            emptyView?.let { mAdapter.removeHeaderView(it) }
            emptyView = ItemEmptyErrorCpBinding.inflate(layoutInflater).root.also { view ->
                view.rootView.apply {
                    setPadding(
                        paddingLeft,
                        dp2px(20),
                        paddingRight,
                        dp2px(20)
                    )
                }
            }
            emptyView?.let { mAdapter.addHeaderView(emptyView!!) }
        }
    }

}
