package com.alnonia.module_member.bean.net.task

/** A task type tab. */
class TaskTypeBean(val id: String? = null, val tabName: String? = null, var isSel: Boolean = false)
