package com.alnonia.module_member.bean.net.task

/** One target of a task: its title, how far it is (percent, 0 to 100) and whether it is done. */
class TaskDetailProgressBean(val title: String? = null, val percent: Int = 0, val isDone: Boolean = false)
