/*
 * Lists the user's past trips in a RecyclerView inside a SmartRefreshLayout, one page at a time.
 * Pull-to-refresh and load-more only change the page counter and call getData, which asks
 * TripPresenter for that page. The result does not come back from that call; it arrives as an
 * HttpResponse on a LiveEventBus key observed in initEvent. That observer ends both loading
 * indicators, then replaces or appends adapter data depending on page. The page field is the state
 * shared by the listeners and the observer.
 */
package com.melbenix.cli.module.personal.ui.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melbenix.cli.R
import com.melbenix.cli.base.BaseActivity
import com.melbenix.cli.http.HttpResponse
import com.melbenix.cli.module.model.TripInfo
import com.melbenix.cli.module.trip.model.TripModel
import com.melbenix.cli.module.trip.presenter.TripPresenter
import com.melbenix.cli.module.trip.ui.adapter.AllTripAdapter
import com.melbenix.cli.utils.CommonToast

class HistoryTripActivity : BaseActivity<TripPresenter>() {

    private var mAdapter: AllTripAdapter? = null
    /**
     * Page being requested or last requested; a refresh resets it to 1, and each load-more adds
     * one before the request is sent.
     */
    private var page = 0

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, HistoryTripActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun initPresenter(): TripPresenter? {
        return TripPresenter(TripModel(), this)
    }

    override fun providerLayout(savedInstanceState: Bundle?): Int {
        return R.layout.layout_activity_trip_history
    }

    override fun initView(savedInstanceState: Bundle?) {
        setLeftTitleText("历史行程")
        mAdapter = AllTripAdapter()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getData()
            }
        })
        findViewById<RecyclerView>(R.id.rlv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts the refresh animation, which relies on the refresh listener set in initView to
        // set page to 1 and fetch the first page.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Observation is bound to this activity as the LifecycleOwner, so results are delivered
        // only while it is active and the observer is removed when it is destroyed.
        LiveEventBus.get().with("/travel-order/client/singleTrip/getTripByUserIdhistory", HttpResponse::class.java)
            .observe(this, object : Observer<HttpResponse<*>> {
                override fun onChanged(t: HttpResponse<*>?) {
                    // Both indicators are stopped on every response, success or not, because the
                    // observer cannot tell whether a refresh or a load-more started the request.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    if (t?.code == 200) {
                        var list: MutableList<TripInfo> = arrayListOf()
                        if (t.data != null) {
                            list = t.data as MutableList<TripInfo>
                        }
                        // For example, after a refresh page is 1 and the adapter's list is
                        // replaced; after one load-more page is 2 and the new trips are appended.
                        // A null data field counts as an empty page.
                        if (page == 1) {
                            mAdapter?.setNewData(list)
                        } else {
                            mAdapter?.addData(list)
                        }
                        // The empty status is set only when the adapter holds no items at all, so
                        // an empty later page leaves earlier trips showing.
                        if (mAdapter!!.data.size < 1) {
                            setCurrentPageStatus(2)
                        }
                    } else {
                        setCurrentPageStatus(2, t?.msg)
                        t?.msg?.let { CommonToast.message(it) }
                    }
                    onLoadFinish(mAdapter)
                }
            })
    }

    fun getData() {
        mPresenter.getTripByUserIdHistory(page, 2)
    }
}
