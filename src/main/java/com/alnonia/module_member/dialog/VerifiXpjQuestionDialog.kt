package com.alnonia.module_member.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.collection.ArrayMap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.R

/**
 * Asks the security question's answer of an account that has one (login answers isSecurityQuestion "1"): the answer
 * goes into the login's params, then [callback] runs.
 */
class VerifiXpjQuestionDialog : DialogFragment() {
    var params: ArrayMap<String, Any>? = null
    var callback: ((VerifiXpjQuestionDialog) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, restore), it has lost the login's params and callback: it
        // closes, and the login is tapped again.
        if (callback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val answer = EditText(requireContext())
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.密保验证)
            .setView(answer)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                params?.put("securityAnswer", answer.text.toString())
                callback?.invoke(this)
            }
            .create()
    }

    companion object {
        const val TAG = "VerifiXpjQuestionDialog"
    }
}

fun verifiXpjQuestionDialog(
    fragmentManager: FragmentManager,
    params: ArrayMap<String, Any>,
    callback: (VerifiXpjQuestionDialog) -> Unit
) {
    VerifiXpjQuestionDialog().apply {
        this.params = params
        this.callback = callback
    }.show(fragmentManager, VerifiXpjQuestionDialog.TAG)
}
