/*
 * Builds the Euro-cup bet bottom sheet. Its state (bet count, base win, multiple, rate) lives in
 * Ref holders shared by the observers, the multiple field and the bet button, all created once per
 * showBetDialog. The cart, pass-type and balance LiveData are observed with observeForever and
 * released when the sheet is dismissed. Pass types are fetched when the sheet opens.
 * computePassType keeps those the cart can fill, computeCountAndMaxWin turns the selected ones
 * into a bet count and base win, checkBalance shows the cost, and goBetCheck posts the bet.
 */
package com.alnonia.module_member.widget

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.PassTypeBean
import com.alnonia.module_member.bean.net.european.EuroCupShoppingBean
import com.alnonia.module_member.databinding.ItemEuroPassTypeBinding
import com.alnonia.module_member.databinding.LayoutDialogEurocupShopping2Binding
import com.alnonia.module_member.livedata.EuroCupLiveData
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.cv.impl.api.ApiUrl
import com.cv.impl.constant.AppBaseLiveData
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import rdc.live.common.ext.click
import rdc.live.common.ext.to3pointDown
import rdc.live.common.ext.toast
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/**
 * The Euro-cup bet sheet, opened from the cart: the chosen options (a tap removes one, the cross removes its whole
 * match), the pass types (k串1, preselected from the cart), the multiple, the count, cost and max win, the balance
 * check and the bet. One bet costs [UNIT] × multiple × rate.
 */
object EuroMathBetDialog2 {
    /**
     * The base stake of one bet, used by both the cost shown and the cost sent.
     */
    private const val UNIT = 2

    /** The pass types the server offers. */
    val passTypeLiveData = MutableLiveData<PassTypeBean>()

    fun showBetDialog(activity: Activity) {
        // The cast throws unless the activity is an AppCompatActivity. It needs to be one to
        // supply the lifecycleScope used for the pass-type request.
        val owner = activity as AppCompatActivity
        val vb = LayoutDialogEurocupShopping2Binding.inflate(activity.layoutInflater)
        // The Ref holders let every lambda and handler created here read and change the same
        // values. The multiple and rate start at 1.
        val sheetDialog = Ref.ObjectRef<BottomSheetDialog>().apply { element = BottomSheetDialog(activity) }
        sheetDialog.element.setContentView(vb.root)
        val zhuNum = Ref.IntRef()
        val maxWin = Ref.DoubleRef()
        val mul = Ref.IntRef().apply { element = 1 }
        val currentRate = Ref.DoubleRef().apply { element = 1.0 }
        val adapterPassType = MultiTypeAdapter()
        // Each pass-type chip's click goes to a PassTypeClickHandler. It receives the adapter, the
        // binding and all the shared holders.
        adapterPassType.register(PassTypeBean.OneBean::class, PassTypeItem(PassTypeClickHandler(adapterPassType, vb, zhuNum, maxWin, mul, currentRate)))
        vb.recyclerPassType.adapter = adapterPassType

        // observeForever delivers the current cart at once, so the rows are built as soon as the
        // sheet opens. Each later cart change rebuilds them and recomputes the pass types.
        val cartObserver = Observer<MutableList<EuroCupShoppingBean>> { list ->
            vb.llShopping.removeAllViews()
            list.orEmpty().forEach { shop ->
                vb.llShopping.addView(TextView(activity).apply {
                    val m = shop.euroCupMatchBean
                    val o = shop.euroCupOptionBean
                    text = "${m.homeTeamName ?: ""} VS ${m.awayTeamName ?: ""}  ${o.name ?: ""} ${o.odds ?: ""}"
                    // A tap on a row passes the row's option to DelOptionHandler. A long press
                    // passes its match to DelMatchHandler.
                    click { DelOptionHandler(o) }
                    setOnLongClickListener { DelMatchHandler(m); true }
                })
            }
            // An emptied cart dismisses the sheet, and the dismiss listener below then removes all
            // three observers.
            if (list.isNullOrEmpty()) sheetDialog.element.dismiss()
            else computePassType(PassTypesUpdateHandler(list, adapterPassType, vb, zhuNum, maxWin, mul, currentRate))
        }
        val passObserver = Observer<PassTypeBean> {
            // Each new pass-type list is applied through passLiveObserver against the current cart
            // and the shared holders.
            vb.passLiveObserver(EuroCupLiveData.euroCupShoppingListLiveData.value.orEmpty(), adapterPassType, zhuNum, maxWin, mul, currentRate)(it)
        }
        val balanceObserver = Observer<Double> { ShowBetDialogBalanceObserver(vb, zhuNum, mul, currentRate)(it) }
        EuroCupLiveData.euroCupShoppingListLiveData.observeForever(cartObserver)
        passTypeLiveData.observeForever(passObserver)
        AppBaseLiveData.balanceLiveData.observeForever(balanceObserver)
        // observeForever is not tied to a lifecycle. Without this removal, the observers would
        // keep updating this sheet's views after it closed.
        sheetDialog.element.setOnDismissListener {
            EuroCupLiveData.euroCupShoppingListLiveData.removeObserver(cartObserver)
            passTypeLiveData.removeObserver(passObserver)
            AppBaseLiveData.balanceLiveData.removeObserver(balanceObserver)
        }
        vb.etMul.doAfterTextChanged {
            // An empty field, text that is not a number, or 0 all count as a multiple of 1. Then
            // the count and win are recomputed for the chips whose isSel is set.
            mul.element = it?.toString()?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            computeCountAndMaxWin(adapterPassType.items.filterIsInstance<PassTypeBean.OneBean>(),
                ShowBetDialogBetChange(zhuNum, maxWin, mul, currentRate, vb))
        }
        vb.ivClose.click { sheetDialog.element.dismiss() }
        // The bet button gets one listener holding the sheet and every shared holder.
        vb.tvBet.setOnClickListener(ShowBetDialogInlinedClick4(vb.tvBet, activity, sheetDialog, zhuNum, mul, maxWin, currentRate, adapterPassType))
        sheetDialog.element.show()
        // Asks for a fresh balance; balanceObserver reacts to every change of balanceLiveData.
        MainRepository.refreshMyBalanceNew()
        owner.lifecycleScope.launch {
            // The request runs in the activity's lifecycleScope, so it is cancelled if the
            // activity is destroyed. On success, the pass types reach passObserver through
            // passTypeLiveData; on failure, the error is shown as a toast.
            RxHttp.get(ApiUrl.Euro.passTypes)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<PassTypeBean>(javaTypeOf<PassTypeBean>()))
                .awaitResult { passTypeLiveData.value = it }
                .onFailure { it.toast() }
        }
    }

    /** Hands [callback] the offered pass types that the cart can fill: k串1 needs k matches. */
    fun computePassType(callback: (List<PassTypeBean.OneBean>) -> Unit) {
        // Counts matches, not options: two options of one match count once, through their shared
        // mid.
        val matches = EuroCupLiveData.euroCupShoppingListLiveData.value.orEmpty().map { it.euroCupOptionBean.mid }.distinct().size
        // Reads k from the first character of passType. With options from two matches, "1串1" and
        // "2串1" pass and "3串1" does not. A type whose first character is not a digit counts as 0
        // and is dropped.
        callback(passTypeLiveData.value?.list.orEmpty().filter { (it.passType.take(1).toIntOrNull() ?: 0) in 1..matches })
    }

    /**
     * For the selected pass types: the number of bets (each k-match combination times its matches' option counts)
     * and the base win (the sum over combinations of the product of each match's best odds).
     */
    fun computeCountAndMaxWin(passTypes: List<PassTypeBean.OneBean>, callback: (Int, Double) -> Unit) {
        // Groups the cart's options by match. Each group is one match, and its size is the number
        // of options picked in it.
        val groups = EuroCupLiveData.euroCupShoppingListLiveData.value.orEmpty().groupBy { it.euroCupOptionBean.mid }.values.toList()
        var count = 0
        var win = 0.0
        passTypes.filter { it.isSel }.forEach { type ->
            val k = type.passType.take(1).toIntOrNull() ?: return@forEach
            combinations(groups.size, k).forEach { combo ->
                count += combo.fold(1) { acc, i -> acc * groups[i].size }
                win += combo.fold(1.0) { acc, i -> acc * groups[i].maxOf { it.euroCupOptionBean.odds?.toDoubleOrNull() ?: 0.0 } }
            }
        }
        callback(count, win)
    }

    /**
     * Lists the k-index subsets of 0 until n in increasing order, e.g. n 3 and k 2 give [0,1],
     * [0,2], [1,2]. Stopping i at n - k leaves enough indices for the rest. k 0 gives one empty
     * subset, and k greater than n gives none.
     */
    private fun combinations(n: Int, k: Int, from: Int = 0): List<List<Int>> =
        if (k == 0) listOf(emptyList())
        else (from..n - k).flatMap { i -> combinations(n, k - 1, i + 1).map { listOf(i) + it } }

    /** Shows the cost of [zhuNum] bets and whether the balance covers it. */
    fun checkBalance(vb: LayoutDialogEurocupShopping2Binding, zhuNum: Int, mul: Int, currentRate: Double) {
        // Example: 5 bets × 2 × multiple 3 × rate 1.0 costs 30. A balance not yet loaded counts as
        // 0, so the shortfall notice shows.
        val cost = zhuNum * UNIT * mul * currentRate
        vb.tvBetMoney.text = cost.to3pointDown()
        vb.tvNoMoney.visibility = if (cost > (AppBaseLiveData.balanceLiveData.value ?: 0.0)) View.VISIBLE else View.GONE
    }

    /** Sends the bet when a pass type is chosen and the balance covers it; then the cart is emptied. */
    fun goBetCheck(activity: AppCompatActivity, sheetDialog: BottomSheetDialog, zhuNum: Int, mul: Int, maxWin: Double,
                   currentRate: Double, passTypes: List<PassTypeBean.OneBean>) {
        // toast returns Unit, so each of these returns ends the call after showing its message.
        // Without a chosen pass type or with zero bets, nothing is sent.
        if (passTypes.isEmpty() || zhuNum == 0) return toast(com.cv.impl.R.string.过关方式)
        val cost = zhuNum * UNIT * mul * currentRate
        if (cost > (AppBaseLiveData.balanceLiveData.value ?: 0.0)) return toast(rdc.live.xpj8160.R.string.余额不足)
        // The cart is read before the request starts, so the option ids sent are the ones the
        // count was computed from.
        val cart = EuroCupLiveData.euroCupShoppingListLiveData.value.orEmpty()
        activity.lifecycleScope.launch {
            RxHttp.postJson(ApiUrl.Euro.bet).add("passTypes", passTypes.joinToString(",") { it.passType })
                .add("optionIds", cart.joinToString(",") { it.euroCupOptionBean.id ?: "" })
                .add("multiple", mul).add("amount", cost.to3pointDown()).add("maxWin", maxWin.to3pointDown())
                .toAwait(BaseRxHttp.wrapResponseLiveParser<String>(javaTypeOf<String>()))
                .awaitResult {
                    // Emptying the cart also reaches cartObserver, whose empty-list path dismisses
                    // the sheet. The balance is then refreshed to reflect the stake.
                    EuroCupLiveData.euroCupShoppingListLiveData.value = mutableListOf()
                    sheetDialog.dismiss()
                    toast(R.string.投注成功)
                    MainRepository.refreshMyBalanceNew()
                }
                .onFailure { it.toast() }
        }
    }

    /** A pass-type chip, marked while selected. */
    private class PassTypeItem(private val onClick: (PassTypeBean.OneBean) -> Unit) :
        BaseBindItemView<PassTypeBean.OneBean, ItemEuroPassTypeBinding>() {
        override fun fillData(data: PassTypeBean.OneBean, holder: BaseViewHolder<ItemEuroPassTypeBinding>) {
            holder.viewBinding.root.text = data.passName
            holder.viewBinding.root.isSelected = data.isSel
            // The listener is set on every bind, so a recycled chip always reports the bean it
            // currently shows.
            holder.viewBinding.root.setOnClickListener { onClick(data) }
        }
    }
}
