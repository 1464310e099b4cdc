/*
 * Shows the payment result screen: order number, title and amount come from the launching intent,
 * and a two-column grid of recommended goods loads below them. On creation it also closes the
 * earlier screens of the booking flow, picking the set by orderType (1 or any other value).
 * Buttons lead back to the main screen or to the matching order detail page, and the title-bar
 * button opens customer service with the order details. After a successful fetch the goods list is
 * replaced, load-more is switched off and a no-more footer, itself a customer-service shortcut, is
 * added.
 */
package com.melbenix.cli.module.pay.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ObjectUtils
import com.rae.swift.session.SessionManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.melbenix.cli.R
import com.melbenix.cli.base.BaseActivity
import com.melbenix.cli.base.NimHelper
import com.melbenix.cli.http.ApiService
import com.melbenix.cli.http.Http
import com.melbenix.cli.http.HttpResponseObserver
import com.melbenix.cli.http.TokenInfo
import com.melbenix.cli.module.MainActivity
import com.melbenix.cli.module.base.EmptyPresenter
import com.melbenix.cli.module.destination.ui.activity.SelectCarTypeActivity
import com.melbenix.cli.module.main.ui.activity.FillInOrderActivity
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity
import com.melbenix.cli.module.main.ui.activity.TakeBuy2SelectDateCountActivity
import com.melbenix.cli.module.main.ui.fragment.HomeFragment
import com.melbenix.cli.module.model.HomeSelectedGoodsModel
import com.melbenix.cli.module.order.activity.OrderCarDetailsActivity
import com.melbenix.cli.module.order.activity.OrderDetailsActivity
import com.melbenix.cli.module.personal.ui.activity.CarInfoEditActivity
import com.melbenix.cli.module.personal.ui.activity.CustomCharteredCarHomeActivity
import com.melbenix.cli.module.personal.ui.activity.OutBoardCarOptionActivity
import com.melbenix.cli.module.personal.ui.activity.OutBoardCharteredCarActivity
import com.melbenix.cli.module.personal.ui.activity.OutBoardReceivePlaneActivity
import com.melbenix.cli.module.personal.ui.activity.OutBoardSendPlaneActivity
import com.melbenix.cli.module.personal.ui.activity.OutBoardSingleReceiveAndSendActivity
import com.melbenix.cli.module.ui.widget.ShapeTextView
import com.melbenix.cli.utils.Tool

import java.util.HashMap

/**
 * 订单支付完成
 *
 */
class PaySucActivity : BaseActivity<EmptyPresenter>() {
    private var orderId: String? = null
    /**
     * Sent as the only field of the recommendation request; stays empty when the intent has no
     * cityId.
     */
    private var cityId: String = ""
    private var desc: String? = null
    private var money: Double = 0.0
    /**
     * 1 selects the goods-order screens to close and OrderDetailsActivity as the detail page; any
     * other value selects the car-order screens and OrderCarDetailsActivity. Defaults to 1 when
     * the extra is missing.
     */
    private var orderType =1
    private var orderCode: String? = null //订单code

    /**
     * Later code uses !!, so it must be created in initView before initEvent registers the item
     * click listener on it.
     */
    private var selectGoodsAdapter: HomeFragment.SelectGoodsAdapter? = null
    private var page: Int = 0

    override fun initPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Reads the extras and fills the header before initContent attaches the adapter and
     * getSelectGoods starts the first fetch; money is printed as the raw Double, so 88.0 reads
     * ￥88.0.
     */
    override fun initView(savedInstanceState: Bundle?) {
        selectGoodsAdapter = HomeFragment.SelectGoodsAdapter(mContext)
        setLeftTitleText("支付")
        setTvRightTitle(getString(R.string.kefu), ContextCompat.getColor(mContext, R.color.color_333333))
        orderId = intent.getStringExtra("orderId")
        if (intent.hasExtra("cityId")) cityId = intent.getStringExtra("cityId")
        desc = intent.getStringExtra("desc")
        money = intent.getDoubleExtra("money",0.0)
        orderType =  intent.getIntExtra("orderType",1)
        if(intent.hasExtra("orderCode"))orderCode=intent.getStringExtra("orderCode")
        findViewById<TextView>(R.id.tv_orderNo).text="订单号："+orderCode?.toString()
        findViewById<TextView>(R.id.tv_orderTitle).text= if (ObjectUtils.isNotEmpty(desc)) "订单标题："+desc else "订单标题："
        findViewById<TextView>(R.id.tv_payMoney).text="实付金额：￥$money"
        initContent()
        getSelectGoods()
        finishNoNeedActivity()
    }

    /**
     * Finishes every open activity of the listed classes so none of the booking screens remain on
     * the stack behind this one; orderType 1 closes the goods-order path, any other value the car
     * and charter path.
     */
    private fun finishNoNeedActivity (){
        if(orderType == 1){
            ActivityUtils.finishActivity(OrderDetailsActivity::class.java)
            ActivityUtils.finishActivity(FillInOrderActivity::class.java)
            ActivityUtils.finishActivity(TakeBuy2SelectDateCountActivity::class.java)
            ActivityUtils.finishActivity(GoodsDetailNewActivity::class.java)
        }else{
            ActivityUtils.finishActivity(OrderCarDetailsActivity::class.java)
            ActivityUtils.finishActivity(CarInfoEditActivity::class.java)
            ActivityUtils.finishActivity(SelectCarTypeActivity::class.java)
            ActivityUtils.finishActivity(OutBoardCarOptionActivity::class.java)
            ActivityUtils.finishActivity(OutBoardCharteredCarActivity::class.java)
            ActivityUtils.finishActivity(OutBoardReceivePlaneActivity::class.java)
            ActivityUtils.finishActivity(OutBoardSendPlaneActivity::class.java)
            ActivityUtils.finishActivity(OutBoardSingleReceiveAndSendActivity::class.java)
            ActivityUtils.finishActivity(CustomCharteredCarHomeActivity::class.java)
        }
    }
    override fun initEvent(savedInstanceState: Bundle?) {
        // Finishes any existing MainActivity first, then starts a new one with position extra 0,
        // so a single fresh main screen remains.
        findViewById<ShapeTextView>(R.id.tv2Home).setOnClickListener {
            ActivityUtils.finishActivity(MainActivity::class.java)
            val intent = Intent(mContext, MainActivity::class.java)
            intent.putExtra("position", 0)
            startActivity(intent)
            onMobClick("pay_home")
            finish()
        }
        findViewById<ShapeTextView>(R.id.tv2Order).setOnClickListener {
            onMobClick("pay_order")
            // Opens the detail page matching orderType, the same split used in
            // finishNoNeedActivity.
            if(orderType == 1)OrderDetailsActivity.open(mContext,orderType,orderId) else OrderCarDetailsActivity.open(mContext,orderType,orderId)
            finish()
        }
        findViewById<com.melbenix.cli.module.ui.RefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Each successful fetch turns load-more off, so this only fires while no fetch has
            // succeeded since the last refresh.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getSelectGoods()
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Re-enables load-more before fetching; the success handler turns it off again
                // once the list arrives.
                page = 0
                refreshLayout.setEnableLoadMore(true)
                getSelectGoods()
            }
        })
        findViewById<com.melbenix.cli.module.ui.RefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        tvRightTitle.setOnClickListener{
            // Rapid repeat taps, as judged by Tool.isFastDoubleClick, are ignored so one burst of
            // taps opens customer service only once.
            if(Tool.isFastDoubleClick()){
                return@setOnClickListener
            }
            onMobClick("pay_service")
            //调起IM 发送订单信息
            NimHelper.gotoKeFu(mContext,"订单标题：$desc 订单号:${orderCode}。","支付页面")
        }
        //点击商品
        selectGoodsAdapter!!.setOnItemClickListener { adapter, view, i ->
            if(Tool.isFastDoubleClick()){
                return@setOnItemClickListener
            }
            // The tapped item is taken as non-null and its id is handed to the goods detail page.
            GoodsDetailNewActivity.open(mContext, selectGoodsAdapter!!.getItem(i)!!.id)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun initContent() {
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = selectGoodsAdapter
    }

    override fun providerLayout(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pay_suc
    }

    /**
     * 精选好物
     */
    private fun getSelectGoods() {
        page++
        val map: HashMap<String, String> = HashMap()
        map["cityId"] = cityId

        val userToken: TokenInfo = SessionManager.getDefault().getUserToken()
        val service: ApiService = Http.create(ApiService::class.java)
        // The request carries the session's access token and only cityId; every success replaces
        // the whole list through setNewData instead of appending.
        service.getOrdeeRecommend(userToken.accessToken, map)
                .compose(Http.process<List<HomeSelectedGoodsModel>>(false))
                .subscribe(object : HttpResponseObserver<List<HomeSelectedGoodsModel>>() {
                    override fun onSuccess(homeBannerModels: List<HomeSelectedGoodsModel>) {
                        selectGoodsAdapter!!.setNewData(homeBannerModels)
                        // Once a list has arrived load-more is disabled, so the grid ends with the
                        // footer added below.
                        findViewById<com.melbenix.cli.module.ui.RefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                        //添加没有更多
                        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_nomore_view, null)
                        view.setOnClickListener { NimHelper.gotoKeFu(mContext,null,"支付页面下面") }
                        // Existing footers are removed first so repeated refreshes leave exactly
                        // one no-more footer.
                        selectGoodsAdapter!!.removeAllFooterView()
                        selectGoodsAdapter!!.addFooterView(view)
                    }

                    // Ends whichever state started the fetch: the refresh animation if one is
                    // running, otherwise the load-more state, which also covers the first fetch
                    // started from initView.
                    override fun onComplete() {
                        super.onComplete()
                        if (findViewById<com.melbenix.cli.module.ui.RefreshLayout>(R.id.refreshLayout).isRefreshing) {
                            findViewById<com.melbenix.cli.module.ui.RefreshLayout>(R.id.refreshLayout).finishRefresh()
                        } else {
                            findViewById<com.melbenix.cli.module.ui.RefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                        }
                    }

                })
    }
}
