/*
 * Makes a random four-character code, shows it as text and checks what the user types against it
 * on the device. A match closes the dialog and hands the code to mCallBack; a miss draws a fresh
 * code and empties the input.
 */
package com.alnonia.module_member.dialog

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px

/**
 * The picture-code captcha (kind 3): a code to type again. The right code is handed to [mCallBack] and the dialog
 * closes; a wrong one gives a new code.
 */
class VerificationDialog3(context: Context) : Dialog(context) {
    /**
     * Set after construction; while it is null, a right answer only closes the dialog.
     */
    var mCallBack: ((String) -> Unit)? = null
    private val codeView = TextView(context).apply { textSize = 24f; letterSpacing = 0.3f }
    private val input = EditText(context).apply { hint = xmlToString(R.string.请输入图中验证码) }

    init {
        val confirm = TextView(context).apply {
            text = xmlToString(R.string.确定)
            click {
                // Case is ignored, so typing lower case passes.
                if (input.text.toString().equals(codeView.text.toString(), true)) {
                    dismiss()
                    mCallBack?.invoke(codeView.text.toString())
                } else {
                    newCode()
                }
            }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(16.dp2px(), 16.dp2px(), 16.dp2px(), 16.dp2px())
            addView(codeView)
            addView(input)
            addView(confirm)
        })
        newCode()
    }

    private fun newCode() {
        // Each character is drawn on its own from the set, so repeats are possible.
        codeView.text = (1..4).map { "ABCDEFGHJKMNPQRSTUVWXY3456789".random() }.joinToString("")
        input.setText("")
    }
}
