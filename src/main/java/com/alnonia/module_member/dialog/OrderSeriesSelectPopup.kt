/*
 * Builds an attached popup that lists string options in a shadowed, rounded RecyclerView with 1dp
 * dividers. The popup is sized from the item count and the window width. addInnerContent creates
 * the RecyclerView and its container, and onCreate then attaches the adapter. Tapping a row sends
 * its position to the callback set by setCallback and closes the popup.
 */
package com.alnonia.module_member.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.alnonia.module_member.adapter.StringSelectedAdapter
import com.alnonia.module_member.bean.local.ItemStringSelectBean
import com.alnonia.module_member.widget.ShadowLayout
import divider.DividerBuilder
import divider.DividerHelper
import lib0.color.R
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.xmlToColor

//订单筛选弹窗的样式封装
class OrderSeriesSelectPopup(context: Context, strData: ArrayList<ItemStringSelectBean>) :
    AttachPopupView(context) {
    private lateinit var recyclerView: RecyclerView
    private var selectedCallback: ((Int) -> Unit)? = null
    /**
     * Backs both the adapter and the height calculation, so its size determines how tall the popup
     * is.
     */
    private var strData: ArrayList<ItemStringSelectBean> = arrayListOf()
    private lateinit var mAdapter: StringSelectedAdapter

    init {
        this.strData = strData
    }

    /**
     * Must run before onCreate, because onCreate assigns the adapter to the lateinit recyclerView
     * created here.
     */
    override fun addInnerContent() {
        recyclerView = RecyclerView(context)
            .apply {
                layoutParams =
                    FrameLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        // 10dp corner radius; the shadow layout wraps the list and is placed in the attach
        // container.
        val shadowLayout = ShadowLayout(context).apply {
            setmCornerRadius(10.dp2px())
            layoutParams =
                FrameLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        shadowLayout.addView(recyclerView)
        attachPopupContainer.addView(shadowLayout)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DividerBuilder.create(
                DividerHelper.getDrawable(context),
                1.dp2px()
            )
                .setColor(R.color.color_E6E6E6)
                .build()
        )

    }

    override fun getMaxHeight(): Int {
        return 250.dp2px()
    }

    /**
     * Each row is counted as 33dp, so 5 items give 165dp; 10 items give 330dp, above the 250dp
     * returned by getMaxHeight.
     */
    override fun getPopupHeight(): Int {
        return 33.dp2px() * strData.size
    }

    override fun getPopupWidth(): Int {

        // 40% of the window width, so a 1080px-wide window gives 432px.
        return (XPopupUtils.getWindowWidth(context) * 0.4F).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        // Rows use 12f text and a single color.
        mAdapter = StringSelectedAdapter(
            12f,
            rdc.live.xpj8160.R.color.color_333333.xmlToColor(), strData
        )
        // A null callback is skipped, but the popup still closes after any tap.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            selectedCallback?.invoke(position)
            dismiss()
        }
        recyclerView.adapter = mAdapter

    }

    fun setCallback(back: ((Int) -> Unit)?) {
        selectedCallback = back
    }
}
