/*
 * Binds one category row of a multi-type list: a header with the display name, entry count and a
 * looping Lottie animation, plus a nested list of AnchorRoomBean entries drawn by a child
 * delegate. Reserve and item clicks from that delegate go to the optional constructor callbacks.
 * Each bind builds a fresh adapter, so nothing carries over between recycled rows.
 */
package com.alnonia.module_member.live.item

import android.annotation.SuppressLint
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveSportsGameBinding
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.alnonia.module_member.live.bean.AnchorRoomBeanParent
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible

/**
 * 直播的列表适配器代理类
 */
class LiveSportsGameItem constructor(
        private val displayName: String = "",
        private val onChildClickReserve: ((AnchorRoomBean, Int) -> Unit)? = null,
        private val onChildItemClick: ((AnchorRoomBean) -> Unit)? = null
) :
    BaseBindItemView<AnchorRoomBeanParent, ItemLiveSportsGameBinding>() {
    /**
     * Routes child clicks to the constructor callbacks; when a callback is null, the matching
     * click does nothing.
     */
    private fun registerAdapter(adapter: MultiTypeAdapter, binding: ItemLiveSportsGameBinding) {
        adapter.register(AnchorRoomBean::class.java,
                LiveSportsGameChildItem { anchorRoomBean, pos ->
                    onChildClickReserve?.invoke(anchorRoomBean, pos)
                }.apply {
                    this.setOnItemClick { anchorRoom ->
                        onChildItemClick?.invoke(anchorRoom)
                    }
                })
        binding.recycler.adapter = adapter
    }

    /**
     * The assets-folder check runs the setup once per view, so rebinding a recycled row does not
     * reload or restart an animation that is already looping.
     */
    private fun setOpenAnimation(openAnim: LottieAnimationView) {
        if (openAnim.imageAssetsFolder != "live_anim_1") {
            openAnim.repeatCount = LottieDrawable.INFINITE
            openAnim.imageAssetsFolder = "live_anim_1"
            openAnim.setAnimation("live_anim_1.json")
            openAnim.playAnimation()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun fillData(item: AnchorRoomBeanParent, holder: BaseViewHolder<ItemLiveSportsGameBinding>) {
        val binding = holder.viewBinding

        // A null list is treated as empty, so the title shows a count of 0 and the container is
        // hidden.
        val data = item.list ?: arrayListOf()

        binding.tvCategoryName.text = "${displayName} (${data.size})"
        setOpenAnimation(binding.lottie)

        // 初始化当前类型的赛事列表
        val adapter = MultiTypeAdapter()
        registerAdapter(adapter, binding)
        if (data.isEmpty()) {
            binding.llContainer.gone()
        } else {
            binding.llContainer.visible()
            adapter.items = data
            adapter.notifyDataSetChanged()
        }
    }
}
