/*
 * Shows the activity_custom_car_complete layout as a confirmation screen with a fixed title and no
 * presenter logic. Both the finish button and the top back arrow close the activity with finish().
 * Nothing is passed back to the caller.
 */
package com.melbenix.cli.module.personal.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.melbenix.cli.R
import com.melbenix.cli.base.BaseActivity
import com.melbenix.cli.module.base.EmptyPresenter
import com.melbenix.cli.module.ui.widget.ShapeTextView

class CustomCarFinishActivity : BaseActivity<EmptyPresenter>() {

    override fun initPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    override fun providerLayout(savedInstanceState: Bundle?): Int {
       return R.layout.activity_custom_car_complete
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("提交成功")
        findViewById<ShapeTextView>(R.id.finishBtn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }

        })
        // The layout's top back arrow gets the black back icon here, and a tap on it closes the
        // screen just as the finish button does.
        findViewById<ImageView>(R.id.iv_top_back).setImageResource(R.mipmap.icon_black_back)
        findViewById<ImageView>(R.id.iv_top_back).setOnClickListener({
            finish()
        })
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initEvent(savedInstanceState: Bundle?) {

    }
}
