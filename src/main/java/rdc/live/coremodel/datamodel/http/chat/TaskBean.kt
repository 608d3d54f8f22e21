/*
 * A mutable task row: id, title, content and a mutable list of TaskDetailProgressBean entries that
 * may be null.
 */
package rdc.live.coremodel.datamodel.http.chat

import com.alnonia.module_member.bean.net.task.TaskDetailProgressBean

/** A task the member can pick (e.g. to share in chat): its title, content and the progress of its targets. */
class TaskBean {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var progressList: MutableList<TaskDetailProgressBean>? = null
}
