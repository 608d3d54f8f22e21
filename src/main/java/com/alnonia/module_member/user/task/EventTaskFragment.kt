/*
 * When opened with isTask, shows task types as tabs and the chosen type's tasks below them.
 * lazyInit wires both adapters, observes TaskViewModel and asks for the types. When the types
 * arrive, the first one is selected: select marks that tab, redraws the tabs and loads its tasks,
 * which then replace the list. Only SuccessRefresh states are acted on; all other states leave
 * both lists as they are.
 */
package com.alnonia.module_member.user.task

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.task.TaskTypeBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.DialogBottomTaskListBinding
import com.alnonia.module_member.item.task.TaskItem
import com.alnonia.module_member.item.task.TaskTabItem
import com.alnonia.module_member.user.viewmodel.TaskViewModel
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.coremodel.datamodel.http.chat.TaskBean

/**
 * The event and task list ([isTask]: the task tab), optionally at event [id]. The task tab shows the task types
 * (TaskTabItem) and the chosen type's tasks (TaskItem), the first type at first; the events are not in this program.
 */
@SuppressLint("NotifyDataSetChanged")
class EventTaskFragment : CommBindFragment<DialogBottomTaskListBinding>() {
    private val mViewModel by lazy { TaskViewModel() }
    private val mTabAdapter = MultiTypeAdapter()
    private val mTaskAdapter = MultiTypeAdapter().apply { register(TaskBean::class.java, TaskItem({}, true)) }

    override fun lazyInit() {
        // A missing argument counts as false, so nothing is set up and the page stays empty.
        if (arguments?.getBoolean("isTask") != true) return
        mTabAdapter.register(TaskTypeBean::class.java, TaskTabItem { type, _ -> select(type) })
        viewBinding.tabLayout.adapter = mTabAdapter
        viewBinding.recyclerView.adapter = mTaskAdapter
        mViewModel.typeLiveData.observe(this) {
            if (it is DataState.SuccessRefresh) {
                mTabAdapter.items = it.data.orEmpty()
                // An empty type list selects nothing, so no tasks are requested.
                it.data?.firstOrNull()?.let { first -> select(first) }
            }
        }
        mViewModel.listLiveData.observe(this) {
            if (it is DataState.SuccessRefresh) {
                mTaskAdapter.items = it.data.orEmpty()
                mTaskAdapter.notifyDataSetChanged()
            }
        }
        mViewModel.refreshType()
    }

    private fun select(type: TaskTypeBean) {
        // Selection is by identity, so type must be one of the current tab items; the cast holds
        // because items are set only from the type list.
        mTabAdapter.items.forEach { (it as TaskTypeBean).isSel = it === type }
        mTabAdapter.notifyDataSetChanged()
        // A type with a null id is requested with "".
        mViewModel.refreshData(type.id ?: "")
    }

    companion object {
        fun startFragment(context: Context?, isTask: Boolean, id: String? = null) {
            FragmentParentActivity.startFragment(context, EventTaskFragment::class.java,
                Bundle().apply { putBoolean("isTask", isTask); putString("id", id) })
        }
    }
}
