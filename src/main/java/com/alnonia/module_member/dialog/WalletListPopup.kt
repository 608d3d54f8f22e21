/*
 * Shows a bottom popup that lists wallet entries. setDataList stores the list, and onCreate hands
 * it to the adapter, so the data has to be set before the popup builds its content. Tapping an
 * item passes it to itemClickCallback and closes the popup. The popup's height is capped at 40% of
 * the window height.
 */
package com.alnonia.module_member.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.alnonia.module_member.R
import com.alnonia.module_member.personal.adapter.WalletManagerAdapter
import rdc.live.common.ext.dp2px
import rdc.live.coremodel.datamodel.http.entities.member.NumberMoneyType

class WalletListPopup(context: Context) : BottomPopupView(context) {

    /**
     * The list is read only in onCreate, so a later call to setDataList does not refresh items
     * that are already shown.
     */
    private var walletList: List<NumberMoneyType>? = null
    private val walletAdapter = WalletManagerAdapter(true)
    var itemClickCallback: ((NumberMoneyType) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_wallet_list

    /**
     * For a window 2000 px tall, the cap is 800 px.
     */
    override fun getMaxHeight(): Int = (XPopupUtils.getWindowHeight(context) * .4).toInt()

    override fun onCreate() {
        super.onCreate()
        val cancelView: AppCompatTextView = findViewById(R.id.cancelView)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        cancelView.setOnClickListener {
            dismiss()
        }
        recyclerView.adapter = walletAdapter
        recyclerView.addItemDecoration(
            context.dividerBuilder().size(5.dp2px()).color(0).build()

        )
        walletAdapter.setOnItemClickListener { _, _, position ->
            itemClickCallback?.invoke(walletAdapter.getItem(position))
            dismiss()
        }
        // toMutableList gives the adapter its own copy of the stored list.
        walletAdapter.setNewInstance(walletList?.toMutableList())
    }

    fun setDataList(walletList: List<NumberMoneyType>) {
        this.walletList = walletList
    }
}
