package rdc.live.coremodel.datamodel.http.chat

/** A row of the report dialog: a reason ([name], [code]) for reporting [chatBean], or the cancel row. */
class ReportBean(val name: String, val code: Int, val isCancel: Boolean, val chatBean: ObChatBean?)
