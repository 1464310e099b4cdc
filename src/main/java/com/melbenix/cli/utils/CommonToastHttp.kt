/*
 * Follows the same toast path as CommonToast but inflates the _http layouts: message and
 * messageAll put the text into a freshly inflated view and pass it to show, which posts creation
 * of a centered, short toast to the main looper. The companion holds the ContextHolder context and
 * a main-thread Handler, both created once, when the companion is first initialized.
 */
package com.melbenix.cli.utils

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.melbenix.cli.R
import com.melbenix.cli.http.util.ContextHolder

class CommonToastHttp {
    companion object {
        /**
         * Captured once and reused for every later toast, so ContextHolder must already hold a
         * context when this companion is first used.
         */
        internal val context = ContextHolder.get()
        private val handler = Handler(Looper.getMainLooper())

        /**
         * 显示提示信息
         */
        fun message(message: String) {
            // Inflation with a null parent happens on the calling thread; only building and
            // showing the Toast is moved to the main thread.
            val view = View.inflate(context, R.layout.layout_common_toast_message_http, null)
            val tv = view.findViewById<TextView>(R.id.tv)
            tv.text = message
            show(view)
        }

        /**
         * 显示提示信息
         */
        fun message(@StringRes resId: Int) {
            val view = View.inflate(context, R.layout.layout_common_toast_message_http, null)
            val tv = view.findViewById<TextView>(R.id.tv)
            // setText with a resource id resolves it through the context's resources, so an
            // unknown id throws Resources.NotFoundException.
            tv.setText(resId)
            show(view)
        }


        /**
         * message toast
         */
        fun messageAll(message: String) {
            val view = View.inflate(context, R.layout.layout_common_toast_all_http, null)
            val tv = view.findViewById<TextView>(R.id.tv)
            tv.text = message
            show(view)
        }

        private fun setup(message: String, @DrawableRes resourceId: Int, animate: Boolean = false): View {
            val view = View.inflate(context, R.layout.layout_toast_failed_http, null)
            val iv = view.findViewById<ImageView>(R.id.iv)
            val tv = view.findViewById<TextView>(R.id.tv)
            iv.setImageResource(resourceId)
            if (animate) {
                val animator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f)
                animator.setDuration(2500)
                animator.start()
            }
            tv.text = message
            return view
        }

        private fun show(view: View) {
            // Posting lets background threads call these methods; each call builds a new Toast, so
            // rapid calls queue behind one another instead of updating the visible toast.
            handler.post {
                val toast = Toast(context)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = view
                toast.show()
            }
        }
    }
}
