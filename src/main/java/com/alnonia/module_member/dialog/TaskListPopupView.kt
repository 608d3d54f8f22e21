/*
 * A bottom popup that lets the user pick a task: a row of task-type tabs on top and that type's
 * tasks below. Both lists come from a TaskViewModel shared with the host activity. onCreate wires
 * the two adapters, requests the types, and observes two LiveData streams. When types arrive, the
 * first tab is selected and its tasks are requested. Tapping a tab requests that tab's tasks.
 * Tapping a task passes it to the callback from setCallback and closes the popup.
 */
package com.alnonia.module_member.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.alnonia.module_member.adapter.ChatTaskTabItem
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.bean.net.task.TaskTypeBean
import com.alnonia.module_member.databinding.DialogBottomTaskListBinding
import com.alnonia.module_member.item.EmptyErrorItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.task.TaskItem
import com.alnonia.module_member.user.viewmodel.TaskViewModel
import rdc.live.common.ext.dp2px
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.chat.TaskBean

// 任务列表
class TaskListPopupView(context: Context) : BottomPopupView(context) {
    private lateinit var bindView: DialogBottomTaskListBinding
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Holds the type tabs (TaskTypeBean rows).
     */
    private val tabAdapter = MultiTypeAdapter()
    /**
     * Holds exactly one of: a loading placeholder, an empty/error placeholder, or the TaskBean
     * rows.
     */
    private val taskAdapter = MultiTypeAdapter()

    private var selectedCallback: ((TaskBean) -> Unit)? = null

    /**
     * The ViewModel is scoped to the activity, so the popup's context must be a FragmentActivity
     * or this cast throws on first use.
     */
    private val viewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(TaskViewModel::class.java)
    }

    private fun registerAdapter() {
        // 类型
        tabAdapter.register(
            TaskTypeBean::class.java,
            ChatTaskTabItem { chatTaskType, view ->
                viewModel.refreshData(chatTaskType.id ?: "")
                // Finds the tapped tab's position so the scroll below can centre it.
                val index = tabAdapter.items.indexOf(chatTaskType)
                // Scroll the tapped tab to the horizontal centre of the tab list
                layoutManager.scrollToPositionWithOffset(
                    index,
                    (bindView.tabLayout.width - view.width) / 2
                )
            }
        )

        taskAdapter.register(LoadingBean::class.java, LoadingItem())
        // Tapping a task hands it to the callback first, then dismisses. With no callback set, the
        // popup just closes.
        taskAdapter.register(
            EmptyErrorBean::class.java, EmptyErrorItem()
        )
        // 任务
        taskAdapter.register(
            TaskBean::class.java, TaskItem(onItemClickListener = {
                selectedCallback?.invoke(it)
                dismiss()
            }, true)
        )
    }

    override fun addInnerContent() {
        bindView = DialogBottomTaskListBinding.inflate(LayoutInflater.from(context))
        bottomPopupContainer.addView(bindView.root)
    }

    override fun getPopupHeight(): Int {
        // Sizes the popup to 60% of the window, e.g. a 2000 px window gives 1200 px.
        return (XPopupUtils.getWindowHeight(context) * 0.6f).toInt()
    }

    override fun onCreate() {
        super.onCreate()

        // The layout must give tabLayout a LinearLayoutManager, or this cast fails. The tab click
        // handler scrolls through this reference.
        layoutManager = bindView.tabLayout.layoutManager as LinearLayoutManager
        bindView.tabLayout.adapter = tabAdapter
        bindView.recyclerView.adapter = taskAdapter
        bindView.tabLayout.addItemDecoration(
            context.dividerBuilder().color(Color.TRANSPARENT).size(4.dp2px()).build()
        )

        registerAdapter()

        viewModel.refreshType()
        viewModel.typeLiveData.observe(
            this,
            MyObserver { state ->
                if (state is DataState.SuccessRefresh) {
                    // A null or empty type list leaves the tabs untouched and loads no tasks.
                    if (state.data?.isNotEmpty() == true) {
                        tabAdapter.items = state.data

                        tabAdapter.notifyItemRangeChanged(0, state.data.size)

                        // The first type starts selected, and its tasks are loaded straight away.
                        state.data[0].isSel = true
                        viewModel.refreshData(state.data[0].id ?: "")
                    }
                }
            }
        )

        viewModel.listLiveData.observe(
            this,
            MyObserver { state ->
                if (state is DataState.Start) {
                    // While a request runs, the list shows only a loading row.
                    taskAdapter.items = (listOf(LoadingBean()))
                } else if (state is DataState.SuccessRefresh) {
                    if (state.data?.isNotEmpty() == true) {
                        taskAdapter.items = (state.data)
                    } else {
                        // A successful but empty result shows the empty state rather than the
                        // error state.
                        taskAdapter.items = (listOf(EmptyErrorBean(isError = false, isEmpty = true)))
                    }
                } else {
                    // Any state other than Start or SuccessRefresh is shown as the error
                    // placeholder.
                    taskAdapter.items = (listOf(EmptyErrorBean()))
                }

                // The whole list is rebound because the item list is replaced outright each time.
                taskAdapter.notifyDataSetChanged()
            }
        )
    }

    /**
     * Set this before the user taps a task; it is read at click time.
     */
    fun setCallback(callback: (TaskBean) -> Unit) {
        selectedCallback = callback
    }
}
