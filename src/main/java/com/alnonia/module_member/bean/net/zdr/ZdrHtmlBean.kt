package com.alnonia.module_member.bean.net.zdr

/** A picture-library text page (the guarantee page, a lottery's site addresses) as HTML. */
class ZdrHtmlBean(val html: String? = null)
