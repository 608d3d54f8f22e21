/*
 * Binds one row of a RecyclerView list for a lottery item: name, icon, a countdown to the next
 * open time, the last drawn numbers in a nested list, and two option buttons wired to the
 * constructor callbacks. On each bind, fillData first cancels any countdown left on the reused
 * view. It then either shows the looping "live" animation, when the open time is under a second
 * away, or starts a CountDownTimer that it stores as a tag on tvTime. The nested adapter and its
 * number list are chosen from lotteryId and seriesTag. onViewRecycled cancels the stored timer so
 * it stops writing into a view that now shows another item.
 */
package com.alnonia.module_member.item

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.loadImgSquare
import com.cv.impl.ext.toIntMy
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.CPUtils2
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.reflect.TypeToken
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemHotHCpBinding
import rdc.live.common.ext.clearFlashing
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visible
import rdc.live.common.util.cp.CpEnumType
import rdc.live.coremodel.datamodel.http.entities.member.LotteryHot

/**
 * All five callbacks are optional, so a null one makes its click do nothing. onClickXS and
 * onClickTK get true only from the branches that match CpEnumType._香港6H.id.
 */
class HotCpHItem(
    private val onClickLeft: ((data: LotteryHot.DataNoParcelable) -> Unit)? = null,
    private val onClickRight: ((data: LotteryHot.DataNoParcelable) -> Unit)? = null,
    private val onClickXS: ((isHK6H: Boolean) -> Unit)? = null,
    private val onClickTK: ((isHK6H: Boolean) -> Unit)? = null,
    private val onClickLiveOpen: ((data: LotteryHot.DataNoParcelable) -> Unit)? = null,
) : BaseBindItemView<LotteryHot.DataNoParcelable, ItemHotHCpBinding>() {

    /**
     * Timers live as a view tag under R.id.id_item_time, so a rebind or recycle can find and stop
     * the one started for this TextView. Clearing the tag makes a second call a no-op.
     */
    private fun cancelTimer(text: TextView) {
        (text.getTag(R.id.id_item_time) as? CountDownTimer)?.let {
            it.cancel()
            text.setTag(R.id.id_item_time, null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startAnim(binding: ItemHotHCpBinding, open: Boolean) {
        // The imageAssetsFolder check runs the setup only once per view, so later binds do not
        // restart an animation that is already looping.
        binding.animOpen.apply {
            visible()
            if (imageAssetsFolder != "live") {
                repeatCount = ValueAnimator.INFINITE
                imageAssetsFolder = "live"
                setAnimation("live.json")
                playAnimation()
            }
        }
        if (open) {
            binding.tvTime.text = "00:00:00"
        }
        // Hint and time are both moved down by the same 5dp while the animation shows. The
        // countdown branch resets both to 0 so a reused view does not keep the offset.
        binding.tvHint.translationY = dp2px(5) * 1f
        binding.tvTime.translationY = binding.tvHint.translationY
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(item: LotteryHot.DataNoParcelable, holder: BaseViewHolder<ItemHotHCpBinding>) {
        holder.viewBinding.apply {
            recycler.clearFlashing()
            // Done before anything else so a timer from the view's previous item cannot overwrite
            // the text set below.
            cancelTimer(tvTime)
            tvName.text = item.lotteryName
            ivIcon.loadImgSquare(item.icon)
            // phoneOpenTime is treated as epoch milliseconds, since it is subtracted from
            // System.currentTimeMillis().
            val openTime = item.phoneOpenTime
            // Under one second left, or a time already past, counts as open. 10000L is then posted
            // to the shared AppBaseLiveData.timeEndRefresh for its observers.
            if (openTime - System.currentTimeMillis() < 1000) {
                startAnim(this, true)
                AppBaseLiveData.timeEndRefresh.value = 10000L
            } else {
                animOpen.gone()
                tvHint.translationY = 0f
                tvTime.translationY = 0f
                val diff = openTime - System.currentTimeMillis()
                // Text is written here so the row shows the right value at once instead of the
                // previous item's. Example: diff 3,725,000 gives hour 1, remainder 125,000, min 2
                // and sec 5, so the text is "01:02:05". Hours above 99 simply print more digits.
                if (diff > 1000) {
                    val hour = diff / 3600000
                    val min = diff % 3600000 / 60000
                    val sec = diff % 3600000 % 60000 / 1000
                    tvTime.text = "${if (hour < 10) "0" else ""}$hour:${if (min < 10) "0" else ""}$min:${if (sec < 10) "0" else ""}$sec"
                }
                // The duration is recomputed from the current time and ticks every 1000 ms. When
                // it finishes, the row switches to the same open state as above.
                object : CountDownTimer(openTime - System.currentTimeMillis(), 1000) {
                    override fun onFinish() {
                        // this@apply is the binding; plain this here would be the timer.
                        startAnim(this@apply, true)
                        AppBaseLiveData.timeEndRefresh.value = 10000L
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Example: 3,725,400 ms left gives 3725 s, so hour is 1, minute is (3725 -
                        // 3600) / 60 = 2 and second is 125 - 120 = 5, giving "01:02:05".
                        val allSecond = millisUntilFinished / 1000
                        val hour = allSecond / 3600
                        val minute = (allSecond - hour * 3600) / 60
                        val second = allSecond - hour * 3600 - minute * 60
                        tvTime.text = "${if (hour < 10) "0" else ""}$hour:${if (minute < 10) "0" else ""}$minute:${if (second < 10) "0" else ""}$second"
                    }
                }.apply {
                    tvTime.setTag(R.id.id_item_time, this)
                    start()
                }
            }
            val lastOpenTime = item.lastLotteryTime
            // A new MultiTypeAdapter is built on every bind, with exactly one String binder
            // registered by the branch taken below.
            val mutableListOf = MultiTypeAdapter()
            var nums: List<String> = emptyList()
            val seriesTag = item.seriesTag ?: ""
            val lotteryId = item.lotteryId ?: ""
            // Only lotteryId "123" uses a 10-column grid. Its fallback of 20 empty entries fills
            // two rows of ten, while every other game scrolls in one horizontal line.
            if ("123" == lotteryId) {
                recycler.layoutManager = GridLayoutManager(root.context, 10)
            } else {
                recycler.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
            }
            when {
                "128" == lotteryId -> {
                    // The when takes the first matching branch from the top, so each fixed id is
                    // tested before any series check below it. In most branches a null or blank
                    // lastLotteryNo falls back to CPUtils2.getEmptyNums with a count set per game,
                    // and otherwise the value is split on commas.
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(6)
                    mutableListOf.register(String::class.java, HotCpHChildMegaItem())
                }

                "129" == lotteryId -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(6)
                    mutableListOf.register(String::class.java, HotCpHChildPowerballItem())
                }

                "130" == lotteryId -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(7)
                    mutableListOf.register(String::class.java, HotCpHChildEuroItem())
                }

                "131" == lotteryId -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(7)
                    mutableListOf.register(String::class.java, HotCpHChildUkItem())
                }

                // This series check sits between the fixed ids, so it is tried before "120", "122"
                // and "123".
                CPUtils2.get乐透3D系列().contains(lotteryId) -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(3)
                    mutableListOf.register(String::class.java, HotCpHChild3DItem())
                }

                "120" == lotteryId -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(5)
                    mutableListOf.register(String::class.java, HotCpHChild3Or5Item())
                }

                "122" == lotteryId -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(4)
                    mutableListOf.register(String::class.java, HotCpHChildHaiNanItem())
                }

                "123" == lotteryId -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(20)
                    mutableListOf.register(String::class.java, HotCpHChildBingoItem())
                }

                CPUtils2.是否是六合彩(seriesTag, lotteryId) -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(7)
                    mutableListOf.register(String::class.java, HotCpHChild6HItem(lastOpenTime))
                }

                CPUtils2.是否是时时彩(seriesTag, lotteryId) -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(5)
                    mutableListOf.register(String::class.java, HotCpHChildSSCItem())
                }

                CPUtils2.是否是动物会(seriesTag, lotteryId) -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(6)
                    mutableListOf.register(String::class.java, HotCpHChildAnimalItem())
                }

                CPUtils2.是否是PK10(seriesTag, lotteryId) -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(10)
                    mutableListOf.register(String::class.java, HotCpHChildPK10Item())
                }

                CPUtils2.是否是快3(seriesTag, lotteryId) -> {
                    nums = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",") ?: CPUtils2.getEmptyNums(3)
                    mutableListOf.register(String::class.java, HotCpHChildK3Item())
                }

                CPUtils2.是否是越南彩(seriesTag, lotteryId) -> {
                    // A TypeToken keeps the List<String> element type for Gson, because a plain
                    // class literal would lose it to erasure.
                    val type = object : TypeToken<List<String>>() {}.type
                    // The result is a JSON array; each digit of its first entry becomes one ball
                    val vnNums = if (item.lastLotteryNo?.contains("[") == true) {
                        val codes = GsonUtils.fromJson<List<String>>(item.lastLotteryNo, type)
                        val list = mutableListOf<String>()
                        (codes.firstOrNull() ?: "").forEach { char ->
                            if (char.toString() != ",") {
                                // Commas are skipped, "0" stays "0" and any other character gets a
                                // leading "0". Example: a first entry of "5,0" gives "05" and "0".
                                if (char.toString() == "0") {
                                    list.add("0")
                                } else {
                                    list.add("0" + char.toString())
                                }
                            }
                        }
                        list
                    } else {
                        CPUtils2.getEmptyNums(5)
                    }
                    // An empty entry is put at position 0, so ["05","0"] becomes ["", "05", "0"].
                    // Both the parsed list and the placeholder list must support add.
                    vnNums.add(0, "")
                    nums = vnNums
                    mutableListOf.register(String::class.java, HotCpHChildVnItem())
                }

                CPUtils2.是否是数字货币(seriesTag, lotteryId) -> {
                    // One extra entry is appended after the digits. Example: "3,4,5" becomes
                    // [3,4,5,12].
                    val digits = item.lastLotteryNo?.takeIf { it.isNotBlank() }?.split(",")?.toMutableList() ?: CPUtils2.getEmptyNums(3)
                    // If any digit is blank or "-", the extra entry is left empty instead of
                    // holding a sum.
                    if (digits.any { it.isBlank() || it == "-" }) {
                        digits.add("")
                    } else {
                        digits.add(digits.sumBy { if (it == "-") 0 else it.toIntMy() }.toString())
                    }
                    nums = digits
                    mutableListOf.register(String::class.java, HotCpHChildDigitalItem())
                }

                else -> {
                    // With no match, five empty placeholders are shown with the SSC binder, and
                    // lastLotteryNo is ignored.
                    nums = CPUtils2.getEmptyNums(5)
                    mutableListOf.register(String::class.java, HotCpHChildSSCItem())
                }
            }
            // Items are set before the adapter is attached, so the first layout already has the
            // numbers.
            mutableListOf.items = nums
            recycler.adapter = mutableListOf
            tvOption1.pressEffectAlpha()
            tvOption2.pressEffectAlpha()
            // Tapping the animation sends the same item to onClickLiveOpen.
            animOpen.click {
                onClickLiveOpen?.invoke(item)
            }
            // vClickBuy always goes to onClickLeft, whichever option layout is chosen below.
            vClickBuy.click {
                onClickLeft?.invoke(item)
            }
            // The channel checks come first, so a 58 or 495 channel that also uses the blue style
            // gets this layout for these ids. Each matching branch also makes tvName open the live
            // view.
            if ((AppConfig.is58Channel() || AppConfig.is495Channel()) && item.lotteryId == CpEnumType._香港6H.id) {
                tvOption1.text = xmlToString(com.cv.impl.R.string.六合图库)
                tvOption1.click {
                    onClickTK?.invoke(true)
                }
                tvOption2.text = xmlToString(com.cv.impl.R.string.直播开奖)
                tvOption2.click {
                    onClickRight?.invoke(item)
                }
                tvName.click {
                    onClickLiveOpen?.invoke(item)
                }
            } else if ((AppConfig.is58Channel() || AppConfig.is495Channel()) && item.lotteryId == CpEnumType._新澳门6H.id) {
                tvOption1.text = xmlToString(com.cv.impl.R.string.六合图库)
                tvOption1.click {
                    onClickTK?.invoke(false)
                }
                tvOption2.text = xmlToString(com.cv.impl.R.string.直播开奖)
                tvOption2.click {
                    onClickRight?.invoke(item)
                }
                tvName.click {
                    onClickLiveOpen?.invoke(item)
                }
            } else if (AppConfig.isUseBlueStyle() && item.lotteryId == CpEnumType._香港6H.id) {
                tvOption1.text = xmlToString(com.cv.impl.R.string.xstj)
                tvOption1.click {
                    onClickXS?.invoke(true)
                }
                tvOption2.text = xmlToString(com.cv.impl.R.string.六合图库)
                tvOption2.click {
                    onClickTK?.invoke(true)
                }
                tvName.click {
                    onClickLiveOpen?.invoke(item)
                }
            } else if (AppConfig.isUseBlueStyle() && !AppConfig.useHappy6() && item.lotteryId == CpEnumType._新澳门6H.id) {
                tvOption1.text = xmlToString(com.cv.impl.R.string.xstj)
                tvOption1.click {
                    onClickXS?.invoke(false)
                }
                tvOption2.text = xmlToString(com.cv.impl.R.string.六合图库)
                tvOption2.click {
                    onClickTK?.invoke(false)
                }
                tvName.click {
                    onClickLiveOpen?.invoke(item)
                }
            } else if (AppConfig.isUseBlueStyle() && AppConfig.useHappy6() && item.lotteryId == CpEnumType._快乐6合彩.id) {
                tvOption1.text = xmlToString(com.cv.impl.R.string.xstj)
                tvOption1.click {
                    onClickXS?.invoke(false)
                }
                tvOption2.text = xmlToString(com.cv.impl.R.string.六合图库)
                tvOption2.click {
                    onClickTK?.invoke(false)
                }
                tvName.click {
                    onClickLiveOpen?.invoke(item)
                }
            } else {
                tvOption1.text = xmlToString(com.cv.impl.R.string.选号购彩)
                tvOption1.click {
                    onClickLeft?.invoke(item)
                }
                tvOption2.text = xmlToString(com.cv.impl.R.string.直播开奖)
                tvOption2.click {
                    onClickRight?.invoke(item)
                }
                // Views are reused, so the tvName listener set by an earlier branch for another
                // item is removed here.
                tvName.setOnClickListener(null)
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder<ItemHotHCpBinding>) {
        super.onViewRecycled(holder)
        // The view is looked up through root, and the null check keeps recycling from failing if
        // tvTime cannot be found.
        val timeText = holder.viewBinding.root.findViewById<TextView>(R.id.tvTime)
        if (timeText != null) {
            cancelTimer(timeText)
        }
    }
}
