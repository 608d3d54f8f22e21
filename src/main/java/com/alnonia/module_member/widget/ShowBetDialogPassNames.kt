package com.alnonia.module_member.widget

import com.alnonia.module_member.bean.net.PassTypeBean

/**
 * 串几
 */
internal val ShowBetDialogPassNames: (PassTypeBean.OneBean) -> CharSequence = { it.passName }
