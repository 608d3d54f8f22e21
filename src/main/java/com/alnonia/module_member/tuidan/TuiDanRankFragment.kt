/*
 * Shows a ranking list that arrives as JSON in the fragment arguments. The first three entries
 * fill fixed header slots with avatar, name, content and a follow button, and the rest go to a
 * RecyclerView through a MultiTypeAdapter. startFragment checks whether it may open the page, then
 * packs the IDs and the list into a Bundle; lazyInit reads them back, wires the clicks and splits
 * the list. Follow taps call TuiDanRepository.followTuiDanUser. Results come back through a
 * forever observer on TuiDanLiveData, which updates the matching bean and label and is removed in
 * onDestroy; the mTopUser fields are shared by fillTopInfo, the click handlers and that observer.
 */
package com.alnonia.module_member.tuidan

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.cv.impl.R
import com.cv.impl.constant.AppWeihuLiveData
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.bean.net.tuidan.TuiDanFollowUserResultBean
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentTuidanRankBinding
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.tuidan.TuiDanRankDetailItem
import com.alnonia.module_member.livedata.TuiDanLiveData
import com.alnonia.module_member.rxhttp.repository.TuiDanRepository
import com.alnonia.module_member.user.GreatGodHomeFragment
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

//推单+排行榜Fragment
class TuiDanRankFragment : CommBindFragment<FragmentTuidanRankBinding>() {

    /**
     * Header entries for ranks one to three. They stay null until fillTopInfo assigns them, so
     * taps on an empty slot do nothing.
     */
    private var mTopUser1: TuiDanRankBean? = null
    private var mTopUser2: TuiDanRankBean? = null
    private var mTopUser3: TuiDanRankBean? = null

    /**
     * Defaults match those used when the arguments lack a key. mIdParent is passed on to
     * GreatGodHomeFragment, and mIdChild picks the title.
     */
    private var mIdParent = 1
    private var mIdChild = 1
    private var mIdChildChild = 2

    private val multiTypeAdapter = MultiTypeAdapter()

    private val listTypeToken = object : TypeToken<List<@JvmSuppressWildcards TuiDanRankBean>>() {}.type
    /**
     * Labels are resolved once and reused for every follow button; the not-followed state shows
     * the first label with a "+" prefix.
     */
    private val 关注 = xmlToString(R.string.关注)
    private val 已关注 = xmlToString(R.string.已关注)

    companion object {
        // Checks run in order: maintenance flag, already showing this page, then a 2-second
        // debounce. For example, a second call 1500 ms after a launch returns without opening
        // anything.
        fun startFragment(context: Context, idParent: Int, idChild: Int, idChildChild: Int, rankList: List<TuiDanRankBean>) {
            if (AppWeihuLiveData.isInMaintenanceTuiDan.value?.first == true) {
                xmlToast(R.string.维护中)
                return
            }
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is FragmentParentActivity && topActivity.mFragmentName == TuiDanRankFragment::class.java.name) {
                //如果在当前页面
                return
            }
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return

            // The timestamp is updated only when a launch actually goes ahead.
            mLastOpenTime = System.currentTimeMillis()
            val bundle = Bundle()
            bundle.putInt(INTENT_KEY_ID_PARENT, idParent)
            bundle.putInt(INTENT_KEY_ID_CHILD, idChild)
            bundle.putInt(INTENT_KEY_ID_CHILD_CHILD, idChildChild)
            // The whole list is serialized into the Bundle, so the page can show it without a
            // request of its own.
            bundle.putString(INTENT_KEY_LIST, GsonUtils.toJson(rankList))//这里直接把数据带过来
            FragmentParentActivity.startFragment(context, TuiDanRankFragment::class.java, bundle)
        }

        // This is a companion field, so the debounce is shared across all instances.
        private var mLastOpenTime: Long = 0
        private const val INTENT_KEY_ID_PARENT = "INTENT_KEY_ID_PARENT"
        private const val INTENT_KEY_ID_CHILD = "INTENT_KEY_ID_CHILD"
        private const val INTENT_KEY_ID_CHILD_CHILD = "INTENT_KEY_ID_CHILD_CHILD"
        private const val INTENT_KEY_LIST = "INTENT_KEY_LIST"
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun lazyInit() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        // observeForever is not tied to the lifecycle, so onDestroy must remove this observer; the
        // observer checks the attached state itself.
        TuiDanLiveData.tuiDanFollowUserLiveData.observeForever(foreverObserver)
        viewBinding.ivBack.pressEffectAlpha()
        viewBinding.ivBack.click { mActivity.finish() }
        mIdParent = arguments?.getInt(INTENT_KEY_ID_PARENT, 1) ?: 1
        mIdChild = arguments?.getInt(INTENT_KEY_ID_CHILD, 1) ?: 1
        mIdChildChild = arguments?.getInt(INTENT_KEY_ID_CHILD_CHILD, 2) ?: 2
        // A value of 2 selects the monthly title, 3 the overall title, and any other value the
        // weekly one.
        when (mIdChild) {
            2 -> {
                viewBinding.tvTitle.text = xmlToString(R.string.月度排行榜)
            }
            3 -> {
                viewBinding.tvTitle.text = xmlToString(R.string.排行总榜)
            }
            else -> {
                viewBinding.tvTitle.text = xmlToString(R.string.每周排行榜)
            }
        }

        multiTypeAdapter.register(LoadingBean::class.java, LoadingItem())
        // Tapping a row opens that user's page. The follow callback requests the opposite of the
        // current state, and a null guruId is sent as an empty string.
        multiTypeAdapter.register(TuiDanRankBean::class.java, TuiDanRankDetailItem({ bean ->
            GreatGodHomeFragment.startFragment(this.context, bean.guruId ?: "", mIdParent)
        }, { bean ->
            if (TuiDanRepository.followTuiDanUser(TuiDanRankFragment::class.java.name, bean.guruId ?: "", !bean.是否关注())) {
                // The dialog is shown only when followTuiDanUser returns true. The observer
                // dismisses it when a result tagged with this class name arrives.
                mLoadingDialog?.show()
            }
        }))
        viewBinding.recyclerView.adapter = multiTypeAdapter

        // The header follow buttons use the same toggle as the list rows, acting on whichever bean
        // fills that slot.
        viewBinding.tvFollow1.click {
            mTopUser1?.let {
                if (TuiDanRepository.followTuiDanUser(TuiDanRankFragment::class.java.name, it.guruId
                            ?: "", !it.是否关注())
                ) {
                    mLoadingDialog?.show()
                }
            }
        }
        viewBinding.tvFollow2.click {
            mTopUser2?.let {
                if (TuiDanRepository.followTuiDanUser(TuiDanRankFragment::class.java.name, it.guruId
                            ?: "", !it.是否关注())
                ) {
                    mLoadingDialog?.show()
                }
            }
        }
        viewBinding.tvFollow3.click {
            mTopUser3?.let {
                if (TuiDanRepository.followTuiDanUser(TuiDanRankFragment::class.java.name, it.guruId
                            ?: "", !it.是否关注())
                ) {
                    mLoadingDialog?.show()
                }
            }
        }
        // Avatar taps open the profile page under the same parent id as list rows.
        viewBinding.ivHead1.click {//头像
            mTopUser1?.let {
                GreatGodHomeFragment.startFragment(this.context, it.guruId ?: "", mIdParent)
            }
        }
        viewBinding.ivHead2.click {//头像
            mTopUser2?.let {
                GreatGodHomeFragment.startFragment(this.context, it.guruId ?: "", mIdParent)
            }
        }
        viewBinding.ivHead3.click {//头像
            mTopUser3?.let {
                GreatGodHomeFragment.startFragment(this.context, it.guruId ?: "", mIdParent)
            }
        }

        // The list is split by position. With 5 entries, the first 3 go to the header and the last
        // 2 to the list; with 2 entries, both go to the header and the list is empty.
        // takeLast(size - 3) keeps everything after index 2.
        arguments?.getString(INTENT_KEY_LIST)?.let {
            val fromJson = GsonUtils.fromJson<List<TuiDanRankBean>>(it, listTypeToken)
            val topList = mutableListOf<TuiDanRankBean>()
            val normalList = arrayListOf<Any>()
            if (fromJson.size <= 3) {
                topList.addAll(fromJson)
            } else {
                topList.addAll(fromJson.take(3))
                normalList.addAll(fromJson.takeLast(fromJson.size - 3))
            }
            fillTopInfo(topList)
            // Only ranks four and above are placed in the adapter.
            multiTypeAdapter.items = normalList
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private val foreverObserver = MyObserver<TuiDanFollowUserResultBean> {
        // The UI is touched only on success and while the fragment is loaded, added and not being
        // removed, because the observer can fire after the view is gone.
        if (it.apiSuc) {
            if (isLoaded && isAdded && !isRemoving) {
                // Header slots are matched first, in order. Any other id is searched among the
                // adapter items; the first match is updated and the whole list is refreshed.
                when (it.followUid) {
                    mTopUser1?.guruId -> {
                        // The follow state is stored as the string "true" or "false" on the bean,
                        // so later taps toggle from the new value.
                        mTopUser1?.hasFollowed = if (it.isAddFollow) "true" else "false"
                        viewBinding.tvFollow1.text = if (it.isAddFollow) 已关注 else "+${关注}"
                    }
                    mTopUser2?.guruId -> {
                        mTopUser2?.hasFollowed = if (it.isAddFollow) "true" else "false"
                        viewBinding.tvFollow2.text = if (it.isAddFollow) 已关注 else "+${关注}"
                    }
                    mTopUser3?.guruId -> {
                        mTopUser3?.hasFollowed = if (it.isAddFollow) "true" else "false"
                        viewBinding.tvFollow3.text = if (it.isAddFollow) 已关注 else "+${关注}"
                    }
                    else -> {
                        val find = multiTypeAdapter.items.find { che ->
                            (che is TuiDanRankBean) && (che.guruId == it.followUid)
                        }
                        (find as? TuiDanRankBean?)?.let { that ->
                            that.hasFollowed = if (it.isAddFollow) "true" else "false"
                            multiTypeAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        // The dismiss runs whether or not the API succeeded, but only for results whose fromTag is
        // this class, so follows started elsewhere leave the dialog alone.
        if (it.fromTag == TuiDanRankFragment::class.java.name) mLoadingDialog?.dismiss()
    }

    //方法：填充头部信息
    private fun fillTopInfo(topList: List<TuiDanRankBean>) {
        // Slot visibility follows the count. For example, with 2 entries slots 1 and 2 are shown
        // and slot 3 is hidden, and mTopUser3 keeps its earlier value, which is null on the first
        // fill.
        if (topList.size >= 3) {
            viewBinding.clUser1.visible()
            viewBinding.clUser2.visible()
            viewBinding.clUser3.visible()
            mTopUser1 = topList[0]
            mTopUser2 = topList[1]
            mTopUser3 = topList[2]
        } else if (topList.size == 2) {
            viewBinding.clUser1.visible()
            viewBinding.clUser2.visible()
            viewBinding.clUser3.gone()
            mTopUser1 = topList[0]
            mTopUser2 = topList[1]
        } else if (topList.size == 1) {
            viewBinding.clUser1.visible()
            viewBinding.clUser2.gone()
            viewBinding.clUser3.gone()
            mTopUser1 = topList[0]
        } else {
            viewBinding.clUser1.gone()
            viewBinding.clUser2.gone()
            viewBinding.clUser3.gone()
        }
        // Text is bound by index, and indices beyond 2 match no branch.
        topList.forEachIndexed { index, bean ->
            when (index) {
                0 -> {
                    viewBinding.ivHead1.loadHead(bean.avatar)
                    viewBinding.tvName1.text = bean.nickname
                    viewBinding.tvContent1.text = bean.getShowContent()
                    viewBinding.tvFollow1.text = if (bean.是否关注().not()) "+${关注}" else 已关注
                }
                1 -> {
                    viewBinding.ivHead2.loadHead(bean.avatar)
                    viewBinding.tvName2.text = bean.nickname
                    viewBinding.tvContent2.text = bean.getShowContent()
                    viewBinding.tvFollow2.text = if (bean.是否关注().not()) "+${关注}" else 已关注
                }
                2 -> {
                    viewBinding.ivHead3.loadHead(bean.avatar)
                    viewBinding.tvName3.text = bean.nickname
                    viewBinding.tvContent3.text = bean.getShowContent()
                    viewBinding.tvFollow3.text = if (bean.是否关注().not()) "+${关注}" else 已关注
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removal pairs with the observeForever call in lazyInit.
        TuiDanLiveData.tuiDanFollowUserLiveData.removeObserver(foreverObserver)
    }

}
