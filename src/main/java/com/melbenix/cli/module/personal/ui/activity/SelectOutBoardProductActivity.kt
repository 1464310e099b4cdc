/*
 * Lets the user pick one OutBoardCarOptionModel from a list handed over by open. The list is
 * passed through a companion-object field rather than the Intent. open must therefore store it
 * before the activity starts. A tap posts the chosen item on the "outProductCitySelect"
 * LiveEventBus key and closes the screen, so the caller receives the result by observing that key.
 */
package com.melbenix.cli.module.personal.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.melbenix.cli.R
import com.melbenix.cli.base.BaseActivity
import com.melbenix.cli.module.base.EmptyPresenter
import com.melbenix.cli.module.model.OutBoardCarOptionModel

class SelectOutBoardProductActivity : BaseActivity<EmptyPresenter>() {

    companion object {
        /**
         * Shared by all instances; until open is first called it is an empty list, and afterwards
         * it keeps the data from the latest call.
         */
        var outProductData: List<OutBoardCarOptionModel> = ArrayList()

        public fun open(context: Context,data:List<OutBoardCarOptionModel>){
            outProductData=data
            val intent=Intent(context,SelectOutBoardProductActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun initPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    override fun providerLayout(savedInstanceState: Bundle?): Int {
       return R.layout.layout_activity_select_outboard_product
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Refresh and load-more are turned off because the list is fixed when the screen opens and
        // is never fetched.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)

        setLeftTitleText("选择送达城市")
        findViewById<RecyclerView>(R.id.rlv).layoutManager = LinearLayoutManager(mContext)
        var adapter=SelectProductAdapter()
        adapter.setNewData(outProductData)
        adapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                // The item is looked up by the clicked position in this adapter's data and posted
                // before finish, so observers get it even though this screen closes.
                LiveEventBus.get().with("outProductCitySelect").post(adapter.getItem(position))
                finish()
            }

        })
        findViewById<RecyclerView>(R.id.rlv).adapter =adapter
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initEvent(savedInstanceState: Bundle?) {
    }

    /**
     * Each row shows only the item's toArea value in nameTv.
     */
    inner class SelectProductAdapter : BaseQuickAdapter<OutBoardCarOptionModel, BaseViewHolder>(R.layout.item_outboard_city_select){
        override fun convert(helper: BaseViewHolder, item: OutBoardCarOptionModel?) {
            helper.setText(R.id.nameTv,item?.toArea)
        }

    }

}
