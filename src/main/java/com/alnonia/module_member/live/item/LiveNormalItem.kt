/*
 * Binds one live category card: the title, an icon (or a looping Lottie animation when there is no
 * icon URL), a two-column grid of up to four rooms and a "more" link. fillData builds a fresh
 * MultiTypeAdapter on every bind and registers LiveSquareItem on it, which forwards room taps to
 * onChildClick. Before display, each room is stamped with the category's id, its data source and
 * the shared list of lottery room ids. The "more" link and its throttled click handler are set
 * only when the category has rooms.
 */
package com.alnonia.module_member.live.item

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.cv.impl.R
import com.cv.impl.ext.loadMy
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveMormalBinding
import com.alnonia.module_member.live.adapter.LiveSquareItem
import com.alnonia.module_member.live.bean.AnchorCategoryBean
import com.alnonia.module_member.live.bean.AnchorRoomBean
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.invisible
import rdc.live.common.ext.visible

class LiveNormalItem(
    private val clickMore: ((AnchorCategoryBean) -> Unit)? = null,// 点击更多
    private val onChildClick: ((AnchorRoomBean) -> Unit)? = null,
) :
    BaseBindItemView<AnchorCategoryBean, ItemLiveMormalBinding>() {

    /**
     * Sets up the veiled loading grid in two columns; the count passed to setVeilLayout is
     * liveCount capped at 4, so liveCount 7 gives 4 and liveCount 3 gives 3.
     */
    private fun initVeiledRecyclerView(bean: AnchorCategoryBean, viewBinding: ItemLiveMormalBinding) {
        with(viewBinding.recyclerLoading) {
            getVeiledRecyclerView().setPadding(0, dp2px(2), 0, 0)
            setAdapter(MultiTypeAdapter())
            setLayoutManager(GridLayoutManager(viewBinding.root.context, 2))
            setVeilLayout(
                com.alnonia.module_member.R.layout.item_veil_live_normal,
                if (bean.liveCount <= 4) bean.liveCount else 4,
                false,
                null
            )
        }
    }

    private fun registerAdapter(adapter: MultiTypeAdapter, viewBinding: ItemLiveMormalBinding) {
        //热门推荐列表
        val itemView = LiveSquareItem()
        // Room taps are forwarded only when onChildClick was supplied.
        itemView.setOnItemClick {
            onChildClick?.invoke(it)
        }
        adapter.register(itemView)
        viewBinding.recycler.adapter = adapter
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun fillData(item: AnchorCategoryBean, holder: BaseViewHolder<ItemLiveMormalBinding>) {
        val viewBinding = holder.viewBinding

        // A new adapter is made per bind, so items from a recycled holder never carry over.
        val adapter = MultiTypeAdapter()
        registerAdapter(adapter, viewBinding)

        //带阻隔的loading样式
        initVeiledRecyclerView(item, viewBinding)

        //标题
        viewBinding.tvTitle.text = item.categoryName ?: ""

        //图标
        if (item.categoryIcon.isNullOrEmpty()) {
            // Reconfigures only when the asset folder differs, so rebinding a recycled holder does
            // not restart an animation already playing.
            if (viewBinding.animOpenCp.imageAssetsFolder != "live_anim_1") {
                viewBinding.animOpenCp.repeatCount = LottieDrawable.INFINITE  // -1
                viewBinding.animOpenCp.imageAssetsFolder = "live_anim_1"
                viewBinding.animOpenCp.setAnimation("live_anim_1.json")
                viewBinding.animOpenCp.playAnimation()
            }
            viewBinding.animOpenCp.visible()
            viewBinding.ivCategory.invisible()
        } else {
            viewBinding.animOpenCp.invisible()
            viewBinding.ivCategory.visible()
            viewBinding.ivCategory.loadMy(item.categoryIcon)
        }

        //列表信息
        val anchorRoom = item.anchorRoom ?: arrayListOf()
        // With rooms present the loading grid is hidden and veiled; with none it is shown unveiled
        // and the "more" link is hidden.
        if (anchorRoom.isNotEmpty()) {
            viewBinding.recyclerLoading.gone()
            viewBinding.recyclerLoading.veil()

            // Comma-joined ids of rooms whose lottypeId is 1 or 4, e.g. rooms 10 (type 1), 11
            // (type 2) and 12 (type 4) give "10,12"; every room in the category gets the same
            // string.
            val roomIds = anchorRoom.filter { it.lottypeId == 1 || it.lottypeId == 4 }.map { it.roomId }.joinToString(",")
            anchorRoom.forEach {
                it.categoryId = item.categoryId ?: ""
                it.roomIds = roomIds.ifEmpty { "" }
                it.dataSource = item.dataSource ?: ""
            }
            // Only the first four rooms (indexes 0 to 3) are shown; a fifth room makes the "more"
            // link appear.
            if (anchorRoom.size > 4) {
                viewBinding.tvHotMore.visible()
                adapter.items = anchorRoom.subList(0, 4)
            } else {
                viewBinding.tvHotMore.gone()
                adapter.items = anchorRoom
            }
            adapter.notifyDataSetChanged()
            //点击更多
            viewBinding.tvHotMore.setOnClickListener {
                // The view tag holds the time of the last accepted click; a missing tag lets the
                // first click through, and any click within 600 ms of the last accepted one is
                // dropped.
                if (it.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - it.getTag(R.id.id_tag_click).toString()
                        .toLong() > 600
                ) {
                    //大于600毫秒
                    it.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    clickMore?.invoke(item)
                }
            }
        } else {
            viewBinding.recyclerLoading.visible()
            viewBinding.recyclerLoading.unVeil()
            viewBinding.tvHotMore.gone()
        }
    }
}
