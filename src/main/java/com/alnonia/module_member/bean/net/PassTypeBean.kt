/*
 * list may be null; isSel is the only mutable field and marks the chosen pass.
 */
package com.alnonia.module_member.bean.net

/** The pass types (串关) the server offers for a Euro-cup bet, e.g. passType "301" named "3串1". */
data class PassTypeBean(val list: List<OneBean>? = null) {
    class OneBean(val passType: String = "", val passName: String = "", var isSel: Boolean = false)
}
