/*
 * Shows the user's orders in five tabs, each an OrderListFragment created with its own filter
 * value and paged by a ViewPager linked to XTabLayout. nowPos tracks the visible tab and decides
 * which fragment reloads. A reload happens when an OrderActivityRefreshEvent arrives on the main
 * thread, or on resume when the shared isNeedRfresh flag is set. The activity registers with
 * EventBus before its view is set and unregisters in onDestroy.
 */
package com.melbenix.cli.module.order.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.melbenix.cli.R
import com.melbenix.cli.base.BaseActivity
import com.melbenix.cli.module.base.EmptyPresenter
import com.melbenix.cli.module.base.ViewPagerAdapter
import com.melbenix.cli.module.model.OrderActivityRefreshEvent
import com.melbenix.cli.module.order.fragment.OrderListFragment
import com.melbenix.cli.module.ui.widget.customview.XTabLayout
import android.support.v4.view.ViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyOrderActivity44:BaseActivity<EmptyPresenter>() {
    companion object {
        /**
         * The flag lives in the companion, so every instance shares it; onResume clears it before
         * reloading, so each time it is set triggers one reload.
         */
        var isNeedRfresh = false // 是否需要在显示再刷新数据
        fun jump2MyOrder(mContext: Context,tabIndex:Int = 0) {
            val intent = Intent(mContext, MyOrderActivity44::class.java)
            intent.putExtra("tabIndex",tabIndex)
            mContext.startActivity(intent)
        }
    }
    /**
     * The view is looked up on every access rather than cached, so it must not be read before the
     * layout is set.
     */
    private val viewPager: ViewPager get() = findViewById(R.id.viewPager)
    private val tabLayout: XTabLayout get() = findViewById(R.id.tabLayout)
    var nowPos = 0
    var mFragments = arrayListOf<Fragment>()
    override fun doSomeThingBeforeSetView() {
        super.doSomeThingBeforeSetView()
        // This check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册就是绑定，eventbus绑定了订阅者
            EventBus.getDefault().register(this) //注册eventBus
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            //解除注册
            EventBus.getDefault().unregister(this) //取消注册eventBus
        }
    }
    /**
     * Only the current tab's fragment reloads; the cast assumes every entry in mFragments is an
     * OrderListFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: OrderActivityRefreshEvent) {
        LogUtils.d("刷新订单也数据")
        (mFragments[nowPos] as OrderListFragment).reqData()
    }
    override fun onResume() {
        super.onResume()
        if(isNeedRfresh){
            isNeedRfresh = false
            (mFragments[nowPos] as OrderListFragment).reqData()
        }
    }
    override fun providerLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_order
    }

    override fun initPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {

        val tabIndex =  intent.getIntExtra("tabIndex",0)

        setTopLayoutVisible(true, false)
        setLeftTitleText(getString(R.string.my_order_title))

        var mTitles = arrayOf(getString(R.string.all), getString(R.string.un_pay), getString(R.string.un_confirm), getString(R.string.un_destination), getString(R.string.un_appraise))

        for (i in mTitles.indices) {
            // Maps each tab position to the value passed to newInstance: 0→0, 1→1, 2→8, 3→10, 4→5.
            // For example, the third tab (index 2) gets 8.
            mFragments!!.add(OrderListFragment.newInstance(when(i){
                1->1
                2->8
                3->10
                4->5
                else->0})
        )
        }
        viewPager!!.adapter = ViewPagerAdapter(supportFragmentManager, mFragments, mTitles)

        viewPager!!.setCurrentItem(tabIndex,false)
        // nowPos is read back from the pager rather than taken from tabIndex, because ViewPager
        // clamps an out-of-range index; the tab listener is added later, so this sets the starting
        // position.
        nowPos = viewPager!!.currentItem
        // With five pages, a limit of 5 keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager!!.offscreenPageLimit = 5
        tabLayout!!.setupWithViewPager(viewPager)

        tabLayout.addOnTabSelectedListener(object:XTabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                nowPos =  tab?.position!!
            }
            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }
        })
    }

    override fun initEvent(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

}
