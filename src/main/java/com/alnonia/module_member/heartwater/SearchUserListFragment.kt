/*
 * Shows one tab of user search results as a list built on DataListFragment. The user type and
 * nickname become the request parameters, and LotteryExpertAdapter holds the rows. A new keyword
 * arrives as a String event on the default EventBus; it is written into mParams, and then loadData
 * runs again. Taps need a logged-in user: a row opens GreatGodHomeFragment, and a child view
 * toggles follow through the view model, updating the row when the returned LiveData emits.
 */
package com.alnonia.module_member.heartwater

import android.content.Context
import android.view.View

import androidx.collection.ArrayMap
import androidx.core.os.bundleOf

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cv.impl.ext.showToast
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.comm.DataListFragment
import com.alnonia.module_member.heartwater.adapter.LotteryExpertAdapter
import com.alnonia.module_member.heartwater.viewmodel.GreatgodViewModel
import com.alnonia.module_member.personal.dto.UserInfoDTO
import com.alnonia.module_member.user.GreatGodHomeFragment
import com.alnonia.module_member.utils.MyDialogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rdc.live.xpj8160.R

class SearchUserListFragment(

    userType: Int = 1,
    nickname: String? = ""

) : DataListFragment<UserInfoDTO, GreatgodViewModel>() {

    // Kept in the arguments, so a page that the system rebuilds (rotation, restore) keeps its type and word.
    init {
        arguments = bundleOf("userType" to userType, "nickname" to nickname)
    }

    /**
     * Read from the arguments on every access; init always sets them, so requireArguments has a
     * bundle to return here.
     */
    private val userType get() = requireArguments().getInt("userType")
    private val nickname get() = requireArguments().getString("nickname")

    override val itemLineSize: Int get() {
        return 1
    }

    override val requestParams: ArrayMap<String, Any> get() {
        val params = ArrayMap<String, Any>()
        // SearchUserResultFragment creates this page with 1 for its first tab and 2 for its
        // second.
        params["bigPlayType"] = userType
        params.put("nickname", nickname)

        return params
    }

    private val expertAdapter = LotteryExpertAdapter()

    override val impleAdapter: LotteryExpertAdapter get() {
        return expertAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives every String posted on the default bus, delivered on the main thread; both tabs are
     * registered, so one search refreshes both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSearchKeywords(content: String) {
        mParams["nickname"] = content
        loadData()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (UserManager.isLogin()) {
            val data = expertAdapter.getItem(position)
            // A missing guruId is passed as an empty string, together with this page's user type.
            GreatGodHomeFragment.startFragment(context, data.guruId ?: "", userType)
        } else {
            MyDialogUtils.showNeedLoginByTravel()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (UserManager.isLogin()) {
            val data = expertAdapter.getItem(position)
            // Sends the follow state from before the tap; the local flag changes only inside the
            // observer below, which is bound to this fragment's lifecycle.
            val liveData = viewModel.followStatus(data.hasFollowed, data.guruId)
            // flip the follow state locally once the request has answered
            liveData.observe(this) {
                data.hasFollowed = !data.hasFollowed
                expertAdapter.notifyItemChanged(position)
                if (data.hasFollowed) {
                    xmlToString(R.string.关注成功).showToast()
                } else {
                    xmlToString(R.string.取消关注成功).showToast()
                }
            }
        } else {
            MyDialogUtils.showNeedLoginByTravel()
        }
    }
}
