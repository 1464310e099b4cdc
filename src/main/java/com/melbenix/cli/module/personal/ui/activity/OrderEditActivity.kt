/*
 * Shows the activity_order_edit layout with an EmptyPresenter and sets its top bar in initView.
 * The data and event hooks are empty, so the screen has no behaviour beyond display.
 */
package com.melbenix.cli.module.personal.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.melbenix.cli.R
import com.melbenix.cli.base.BaseActivity
import com.melbenix.cli.module.base.EmptyPresenter

class OrderEditActivity : BaseActivity<EmptyPresenter>() {

    override fun initPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    override fun providerLayout(savedInstanceState: Bundle?): Int {
       return R.layout.activity_order_edit
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Sets the black back icon and the title text, but this screen attaches no click listener
        // to the back arrow.
        findViewById<ImageView>(R.id.iv_top_back).setImageResource(R.mipmap.icon_black_back)
        findViewById<TextView>(R.id.tv_top_title).text="填写订单"
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initEvent(savedInstanceState: Bundle?) {

    }
}
