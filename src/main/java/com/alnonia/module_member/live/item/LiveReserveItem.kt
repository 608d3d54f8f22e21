/*
 * Binds an AnchorCategoryBean to a row that shows a horizontal list of up to four AnchorRoomBean
 * cards and a "more" button, or a loading placeholder when the category has no rooms. Each
 * fillData call builds a new MultiTypeAdapter and registers LiveReserveChildItem for rooms through
 * registerAdapter. It then sets up the veiled placeholder list and copies category fields onto
 * every room before showing them. Reserve taps on a child go to onChildClick with the room and its
 * position, taps on the child itself show a centered toast, and tvMore passes the whole category
 * to clickMore.
 */
package com.alnonia.module_member.live.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MyToastUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveReservelBinding
import com.alnonia.module_member.live.bean.AnchorCategoryBean
import com.alnonia.module_member.live.bean.AnchorRoomBean
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible

class LiveReserveItem(
    private val content: Context, private val clickMore: ((AnchorCategoryBean) -> Unit)? = null,
    private val onChildClick: ((AnchorRoomBean, Int) -> Unit)? = null,
    private val defaultChannel: Boolean = false

) : BaseBindItemView<AnchorCategoryBean, ItemLiveReservelBinding>() {
    //初始化加载布局
    private fun initVeiledRecyclerView(bean: AnchorCategoryBean, binding: ItemLiveReservelBinding) {
        binding.recyclerLoading.apply {
            veiledRecyclerView.setPadding(0, dp2px(2), 0, 0)
            setAdapter(MultiTypeAdapter())
            setLayoutManager(LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false))
            // The placeholder row count is capped at four, the same cap as the real list:
            // liveCount 7 gives 4 rows and liveCount 2 gives 2.
            setVeilLayout(
                com.alnonia.module_member.R.layout.item_veil_live_normal,
                if (bean.liveCount <= 4) bean.liveCount else 4,
                false,
                null
            )
        }
    }

    private fun registerAdapter(adapter: MultiTypeAdapter, binding: ItemLiveReservelBinding) {
        binding.recycler.layoutManager = LinearLayoutManager(content, RecyclerView.HORIZONTAL, false)
        // A new child item is created on every bind, so its callbacks always hold the current
        // onChildClick and defaultChannel.
        val childItem = LiveReserveChildItem(onClickReserve = { data, position ->
            onChildClick?.invoke(data, position)
        }, defaultChannel)
        // 点击子项时弹出即将开播的提示
        childItem.setOnItemClick {
            val text = xmlToString(R.string.即将开播敬请期待)
            // The toast is shown only when the string is not blank and the app is in the
            // foreground.
            if (!text.isNullOrBlank() && AppUtils.isAppForeground()) {
                val lower = text.lowercase()
                if (lower != "null" && !text.contains("cancelled") && !text.contains("[0-9a-fA-F]")) {
                    // Any earlier toast is cancelled first, so repeated taps replace it instead of
                    // stacking up.
                    MyToastUtils.cancel()
                    MyToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(text)
                }
            }

        }
        adapter.register(AnchorRoomBean::class.java, childItem)
        binding.recycler.adapter = adapter
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun fillData(item: AnchorCategoryBean, holder: BaseViewHolder<ItemLiveReservelBinding>) {
        val viewBinding = holder.viewBinding
        // A fresh adapter is used for each bind, so a recycled holder never keeps items from
        // another category.
        val adapter = MultiTypeAdapter()
        registerAdapter(adapter, viewBinding)

        initVeiledRecyclerView(item, viewBinding)
        val datasNor = item.anchorRoom ?: arrayListOf()
        if (datasNor.isNotEmpty()) {

            viewBinding.recyclerLoading.gone()
            viewBinding.recyclerLoading.veil()
            // Collects the roomIds of rooms with lottypeId 1 or 4: rooms (11, type 1), (12, type
            // 2) and (13, type 4) give "11,13". Every room in the category gets this same string,
            // including rooms of other types.
            val lotteryIds = datasNor.filter { it.lottypeId == 1 || it.lottypeId == 4 }.map { it.roomId }
                .joinToString(",")
            datasNor.forEach {
                // This changes the shared beans in place, and null category values become "".
                it.categoryId = item.categoryId ?: ""
                it.roomIds = if (lotteryIds.isEmpty()) "" else lotteryIds
                it.dataSource = item.dataSource ?: ""
            }

            // With more than four rooms, only the first four are shown and the more button
            // appears: 6 rooms show indexes 0 to 3. subList is a view over datasNor, not a copy.
            val viewData = if (datasNor.size > 4) {
                viewBinding.tvMore.visible()
                datasNor.subList(0, 4)
            } else {
                viewBinding.tvMore.gone()
                datasNor
            }
            adapter.items = viewData
            adapter.notifyDataSetChanged()
            viewBinding.tvMore.click {
                clickMore?.invoke(item)
            }

        } else {
            // When the list is empty, the more button is hidden and the placeholder stays visible.
            viewBinding.tvMore.gone()
            viewBinding.recyclerLoading.visible()
            viewBinding.recyclerLoading.unVeil()
        }


    }
}
