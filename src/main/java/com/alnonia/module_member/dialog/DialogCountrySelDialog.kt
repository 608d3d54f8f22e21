/*
 * Bottom sheet listing dialling regions. initView registers the row binder, then fetches the
 * regions off the main thread and shows them with the current one marked. Tapping a row hands that
 * region to mCallBack and closes the dialog, which also reaches dismissCallback through onDismiss.
 * onDestroy drops a fetch that is still pending.
 */
package com.alnonia.module_member.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnonia.module_member.databinding.DialogCountrySelBinding
import com.alnonia.module_member.item.RegionItem
import com.drakeet.multitype.MultiTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.coremodel.datamodel.http.entities.member.ReginData
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository

/** Picks a dialling code from the server's regions; the one given as [currentRegion] is marked. */
class DialogCountrySelDialog : BaseBindFragmentDialog<DialogCountrySelBinding>() {
    var mCallBack: ((ReginData) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    /**
     * This is read only when the list arrives in initView, so set it before show.
     */
    var currentRegion: String = ""
    private val adapter = MultiTypeAdapter()
    private var disposable: Disposable? = null

    override fun initView() {
        adapter.register(ReginData::class.java, RegionItem {
            mCallBack?.invoke(it)
            dismissAllowingStateLoss()
        })
        viewBindingDialog.recycler.layoutManager = LinearLayoutManager(context)
        viewBindingDialog.recycler.adapter = adapter
        // The regions are fetched on the io scheduler and delivered on the main thread. A null
        // item list shows as empty, and on failure the trace is printed and the list stays empty.
        disposable = MemberDataRepository.getRegins().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                adapter.items = list.items.orEmpty().onEach { it.isSel = it.code == currentRegion }
                adapter.notifyDataSetChanged()
            }, { it.printStackTrace() })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    fun show(fragmentManager: FragmentManager) = show(fragmentManager, "DialogCountrySelDialog")

    companion object {
        // Opens full-width at the bottom; callers still set mCallBack and currentRegion before
        // show.
        fun newInstance() = DialogCountrySelDialog().apply {
            mGravity = Gravity.BOTTOM
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
