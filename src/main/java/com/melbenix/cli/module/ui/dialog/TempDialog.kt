/*
 * Turns taps on the inherited dialog's cancel and confirm views into listener callbacks,
 * dismissing first; any other view id is ignored.
 */
package com.melbenix.cli.module.ui.dialog

import android.content.Context
import android.view.View

import com.melbenix.cli.R
import com.melbenix.cli.interfaces.OnDialogFeedbackListener

class TempDialog(context: Context) : CommentDialog(context) {

    /**
     * Empty bodies let a caller override only the callback it needs.
     */
    open class OnDialogListener : OnDialogFeedbackListener {
        override fun onCancel() {}
        override fun onConfirm() {}
    }

    var listener: OnDialogListener? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                dismiss()
                listener?.onCancel()
            }
            R.id.tv_confirm -> {
                dismiss()
                listener?.onConfirm()
            }
            else -> {
            }
        }
    }

}
