/*
 * Binds one HotObLinkBean to a row showing a label picked from numX, the bet count, the odds and a
 * number editor for the bet amount. The editor's focus decides which hint view is used: focused,
 * tvRangeAmount shows the allowed range or the max win while tvOdds and tvMaxWin hide; unfocused,
 * tvMaxWin carries that hint. mFocusNumX is shared by every row this instance binds. Typed amounts
 * are written back into the bean and then reported through callChangeAmount.
 */
package com.alnonia.module_member.item.hotob

import android.annotation.SuppressLint
import android.graphics.Color
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemHotObShopLinkBinding
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.coremodel.bean.hotob.HotObLinkBean

class HotObShopLinkItem(
    private val callChangeAmount: ((HotObLinkBean) -> Unit)? = null,
) : BaseBindItemView<HotObLinkBean, ItemHotObShopLinkBinding>() {
    /**
     * numX of the row whose editor last gained focus, or 0 after focus is cleared; each bind
     * compares against it to decide which row asks for focus.
     */
    var mFocusNumX: Int = 0

    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: HotObLinkBean, holder: BaseViewHolder<ItemHotObShopLinkBinding>,
    ) {
        val binding = holder.viewBinding
        // numX values 2 through 10 each have their own string resource; any other value, such as
        // 0, 1 or 11, falls back to R.string.其他.
        binding.tvLinkName.text = when (item.numX) {
            2 -> xmlToString(R.string.二串一)
            3 -> xmlToString(R.string.三串一)
            4 -> xmlToString(R.string.四串一)
            5 -> xmlToString(R.string.五串一)
            6 -> xmlToString(R.string.六串一)
            7 -> xmlToString(R.string.七串一)
            8 -> xmlToString(R.string.八串一)
            9 -> xmlToString(R.string.九串一)
            10 -> xmlToString(R.string.十串一)
            else -> xmlToString(R.string.其他)
        }
        // Only a count above 1 takes 注s, so counts of 0 and 1 both use 注d.
        binding.tvBetCount.text = "${item.count} ${if (item.count > 1L) xmlToString(R.string.注s) else xmlToString(R.string.注d)}"
        binding.tvOdds.text = "${"@" + item.odds}"

        // Null bounds reach the editor as empty strings, while the hints below print "0" for them.
        binding.numberEdit.setRangeMinMax(item.rangeMin.orEmpty(), item.rangeMax.orEmpty())
        // With mFocusNumX at 0, no row matches unless a bean itself has numX 0.
        binding.numberEdit.setEditFocus(item.numX == mFocusNumX)
        binding.numberEdit.setMClickClearFocus {
            mFocusNumX = 0
        }
        binding.numberEdit.setMClickHasFocus {
            mFocusNumX = item.numX
        }
        // Repeats the hint layout below for later focus changes, toggling the same three views.
        binding.numberEdit.setMCallFocus { f ->
            if (f) {
                binding.tvOdds.gone()
                binding.tvMaxWin.gone()
                binding.tvRangeAmount.visible()
                // A blank amount or one failing inputMoneyIsOk shows the range; only a passing,
                // non-blank amount shows maxWin.
                if (item.betAmount.isNullOrBlank() || !item.inputMoneyIsOk()) {
                    binding.tvRangeAmount.text = "${xmlToString(R.string.限额2)}${item.rangeMin ?: "0"}~${item.rangeMax ?: "0"}"
                    // red only when a non-empty amount is out of range
                    binding.tvRangeAmount.setTextColor(Color.parseColor(if (item.inputMoneyIsOk() || item.betAmount.isNullOrEmpty()) "#999999" else "#C62430"))
                } else {
                    binding.tvRangeAmount.text = "${xmlToString(R.string.可赢额2)}${item.maxWin}"
                    binding.tvRangeAmount.setTextColor(Color.parseColor("#999999"))
                }
            } else {
                binding.tvOdds.visible()
                binding.tvMaxWin.visible()
                binding.tvRangeAmount.gone()
                if (item.betAmount.isNullOrBlank() || !item.inputMoneyIsOk()) {
                    binding.tvMaxWin.text = "${xmlToString(R.string.限额2)}${item.rangeMin ?: "0"}~${item.rangeMax ?: "0"}"
                    // The branch tests blank but the colour tests empty, so a whitespace-only
                    // amount that fails inputMoneyIsOk is shown in red.
                    binding.tvMaxWin.setTextColor(Color.parseColor(if (item.inputMoneyIsOk() || item.betAmount.isNullOrEmpty()) "#999999" else "#C62430"))
                } else {
                    binding.tvMaxWin.text = "${xmlToString(R.string.可赢额2)}${item.maxWin}"
                    binding.tvMaxWin.setTextColor(Color.parseColor("#999999"))
                }
            }
        }
        // Applies the layout at bind time from the editor's current focus.
        if (binding.numberEdit.hasFocus()) {
            binding.tvOdds.gone()
            binding.tvMaxWin.gone()
            binding.tvRangeAmount.visible()
            if (item.betAmount.isNullOrBlank() || !item.inputMoneyIsOk()) {
                binding.tvRangeAmount.text = "${xmlToString(R.string.限额2)}${item.rangeMin ?: "0"}~${item.rangeMax ?: "0"}"
                binding.tvRangeAmount.setTextColor(Color.parseColor(if (item.inputMoneyIsOk() || item.betAmount.isNullOrEmpty()) "#999999" else "#C62430"))
            } else {
                binding.tvRangeAmount.text = "${xmlToString(R.string.可赢额2)}${item.maxWin}"
                binding.tvRangeAmount.setTextColor(Color.parseColor("#999999"))
            }
        } else {
            binding.tvOdds.visible()
            binding.tvMaxWin.visible()
            binding.tvRangeAmount.gone()
            if (item.betAmount.isNullOrBlank() || !item.inputMoneyIsOk()) {
                binding.tvMaxWin.text = "${xmlToString(R.string.限额2)}${item.rangeMin ?: "0"}~${item.rangeMax ?: "0"}"
                binding.tvMaxWin.setTextColor(Color.parseColor(if (item.inputMoneyIsOk() || item.betAmount.isNullOrEmpty()) "#999999" else "#C62430"))
            } else {
                binding.tvMaxWin.text = "${xmlToString(R.string.可赢额2)}${item.maxWin}"
                binding.tvMaxWin.setTextColor(Color.parseColor("#999999"))
            }
        }
        item.betAmount.let {
            // detach the input callback while restoring the stored amount
            binding.numberEdit.setMCallInput(null)
            // Null and blank both clear the editor, so a reused view does not keep another row's
            // text.
            if (it.isNullOrBlank()) binding.numberEdit.setInputStr("") else binding.numberEdit.setInputStr(it)
            binding.numberEdit.setMCallInput {
                // Stores the text so later binds restore it, then refreshes only tvRangeAmount,
                // the hint shown while focused.
                item.betAmount = it
                if (item.betAmount.isNullOrBlank() || !item.inputMoneyIsOk()) {
                    binding.tvRangeAmount.text = "${xmlToString(R.string.限额2)}${item.rangeMin ?: "0"}~${item.rangeMax ?: "0"}"
                    binding.tvRangeAmount.setTextColor(Color.parseColor(if (item.inputMoneyIsOk() || item.betAmount.isNullOrEmpty()) "#999999" else "#C62430"))
                } else {
                    binding.tvRangeAmount.text = "${xmlToString(R.string.可赢额2)}${item.maxWin}"
                    binding.tvRangeAmount.setTextColor(Color.parseColor("#999999"))
                }
                // Invoked after the bean already holds the new amount.
                callChangeAmount?.invoke(item)
            }
        }
    }
}
