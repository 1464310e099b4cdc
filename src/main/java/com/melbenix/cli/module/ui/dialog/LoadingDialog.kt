/*
 * Shows a modal loading indicator: an image animated through Glide and a text line that is hidden
 * whenever the message is empty, both in the constructor and in setMessage. The window is a
 * centred square one fifth of the display width.
 */
package com.melbenix.cli.module.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View

import com.bumptech.glide.Glide
import com.melbenix.cli.R
import com.melbenix.cli.utils.DensityUtil
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.roundToInt

class LoadingDialog : Dialog {
    private var message = ""
    /**
     * Looked up on every access, so it only resolves after setContentView has run.
     */
    private val tv_loading: TextView get() = findViewById(R.id.tv_loading)
    private val iv_loading: ImageView get() = findViewById(R.id.iv_loading)

  constructor(content: Activity, message: String = "") : super(content, R.style.loading_dialog) {
    this.message = message
    setContentView(R.layout.dialog_loading)
    if (message.isEmpty()) {
      tv_loading.visibility = View.GONE
    } else {
      tv_loading.visibility = View.VISIBLE
      tv_loading.text = message
    }
    window?.apply {
      attributes?.apply {
        width = (DensityUtil.getDisplayWidth(content) * 0.2f).roundToInt()
        // Width is reused so the box stays square, e.g. a 1080 px wide display gives 216 by 216.
        height = (DensityUtil.getDisplayWidth(content) * 0.2f).roundToInt()
        gravity = Gravity.CENTER
      }
    }
    Glide.with(context).load(R.mipmap.iv_loading).into(iv_loading)
  }

  fun setMessage(message: String) {
    this.message = message
    if (message.isEmpty()) {
      tv_loading.visibility = View.GONE
    } else {
      tv_loading.visibility = View.VISIBLE
      tv_loading.text = message
    }
  }
}
