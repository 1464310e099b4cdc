/*
 * Declares a screen that shows the activity_car_message layout with an EmptyPresenter. Its view,
 * data and event hooks are left empty, so nothing here loads data or reacts to input.
 */
package com.melbenix.cli.module.personal.ui.activity

import android.os.Bundle

import com.melbenix.cli.R
import com.melbenix.cli.base.BaseActivity
import com.melbenix.cli.module.base.EmptyPresenter

class CarMessageActivity : BaseActivity<EmptyPresenter>() {

    override fun initPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    override fun providerLayout(savedInstanceState: Bundle?): Int {
       return R.layout.activity_car_message
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initEvent(savedInstanceState: Bundle?) {

    }
}
