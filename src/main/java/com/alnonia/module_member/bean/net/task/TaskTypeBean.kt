package com.alnonia.module_member.bean.net.task

/**
 * A task category tab: its id, name and whether it is the selected one.
 */
class TaskTypeBean {
    var id: String? = null
    var tabName: String? = null
    var isSel: Boolean = false
}
