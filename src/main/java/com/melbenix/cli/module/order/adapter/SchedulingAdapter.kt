/*
 * Binds each SingleTrip of an order's schedule to one item_order_scheduling row: a date or date
 * range, the departure time, from and to city and place, and driver contact lines shown only when
 * they are filled. Rows are recycled, so every optional view is set to VISIBLE or GONE on each
 * bind rather than only when hidden. The adapter registers itself as its own child-click listener,
 * and the buttons marked clickable in convert open a chat with the driver or with customer
 * service, the latter carrying orderId.
 */
package com.melbenix.cli.module.order.adapter

import android.view.View

import com.blankj.utilcode.util.ObjectUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melbenix.cli.R
import com.melbenix.cli.base.NimHelper
import com.melbenix.cli.module.model.SingleTrip
import com.melbenix.cli.utils.DateUtil

class SchedulingAdapter(data: List<SingleTrip>, orderId: String) : BaseQuickAdapter<SingleTrip, BaseViewHolder>(R.layout.item_order_scheduling, data), BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Read only when the service button is tapped, to put the order number into the
     * customer-service message.
     */
    var orderId = orderId
    override fun convert(helper: BaseViewHolder, item: SingleTrip) {
        // A trip without endTime shows just its start date in MMDD form; otherwise both dates and
        // an inclusive day count are shown.
        if(ObjectUtils.isEmpty(item.endTime)){
            helper.setText(R.id.tv_local_time, "${DateUtil.ConverToMMDD(item.localTime)}(当地时间)")
        }else{
            var days =DateUtil.getGapCount(DateUtil.ConvertToDate(item.localTime),DateUtil.ConvertToDate(item.endTime)) + 1
            // The count includes the first and the last day, so a same-day range reads 共计1天 and
            // one ending the next day 共计2天.
            if (days==0) days=1
            helper.setText(R.id.tv_local_time, "${DateUtil.ConverToMMDD(item.localTime)}-${DateUtil.ConverToMMDD(item.endTime)}共计${days}天(当地时间)")

        }
        val useTime=item.useTime
        helper.setText(R.id.tv_star_time, getFormatTime(useTime))
        helper.setText(R.id.tv_star_city, item.fromCity)
        helper.setText(R.id.tv_star_place, item.fromAddressName)
        helper.setText(R.id.tv_end_city, item.toCity)
        helper.setText(R.id.tv_end_place, item.toAddressName)

        //下车地点提示
        if(ObjectUtils.isEmpty(item.toAddressName) || item.fromAddressName==item.toAddressName || item.toCity==item.toAddressName ){
            // The drop-off line is hidden when it adds nothing: no name, the same name as the
            // pickup, or just the destination city name repeated.
            helper.getView<View>(R.id.tolayout).visibility = View.GONE
        }else{
            helper.getView<View>(R.id.tolayout).visibility = View.VISIBLE
        }
        //上车地点提示
        if(ObjectUtils.isEmpty(item.fromAddressName)){
            helper.getView<View>(R.id.uplayout).visibility = View.GONE
        }else{
            helper.getView<View>(R.id.uplayout).visibility = View.VISIBLE
        }
        val tvDriverName = helper.getView<View>(R.id.ll_driver_name)
        val tvCallDriver = helper.getView<View>(R.id.tv_call_driver)
        // The chat button shares the driver-name condition, and its tap opens a chat with the
        // trip's driverId.
        if (ObjectUtils.isNotEmpty(item.driverName)) {
            tvDriverName.visibility = View.VISIBLE
            tvCallDriver.visibility = View.VISIBLE
            helper.setText(R.id.tv_driver_name, item.driverName)
        } else {
            tvDriverName.visibility = View.GONE
            tvCallDriver.visibility = View.GONE
        }
        val tvPhoneNumber = helper.getView<View>(R.id.ll_phone_number)
        if (ObjectUtils.isNotEmpty(item.driverMobile)) {
            tvPhoneNumber.visibility = View.VISIBLE
            helper.setText(R.id.tv_phone_number, item.driverMobile)
        } else {
            tvPhoneNumber.visibility = View.GONE
        }
        val tvWechatNumber = helper.getView<View>(R.id.ll_wechat_number)
        if (ObjectUtils.isNotEmpty(item.driverWechat)) {
            tvWechatNumber.visibility = View.VISIBLE
            helper.setText(R.id.tv_wechat_number, item.driverWechat)
        } else {
            tvWechatNumber.visibility = View.GONE
        }

        // Registering these ids routes their taps to onItemChildClick; the driver button can only
        // be tapped while visible, that is, when a driver name is set.
        helper.addOnClickListener(R.id.tv_call_driver)
        helper.addOnClickListener(R.id.tv_call_service)
        //上车 下车
        if(item.productType==2){
            // Product type 2 hides both pickup and drop-off blocks, overriding the tolayout choice
            // made above, so this check must stay after it; the else branch restores fromLayout
            // but leaves tolayout as decided earlier.
            helper.getView<View>(R.id.fromLayout).visibility = View.GONE
            helper.getView<View>(R.id.tolayout).visibility = View.GONE
        }else{
            helper.getView<View>(R.id.fromLayout).visibility = View.VISIBLE
        }
    }

    //添加item子View点击事件
    init {
        onItemChildClickListener = this
    }

    /**
     * Drops the last three characters, so a value like "08:30:00" becomes "08:30"; an empty time
     * yields an empty string, while a non-empty one shorter than three characters makes substring
     * throw.
     */
    fun getFormatTime(time: String): String {
        return if (ObjectUtils.isNotEmpty(time)) {
            time.substring(0, time.length - 3)
        } else {
            ""
        }
    }

    //item子View点击监听
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position is the clicked row, so it indexes the list this adapter currently holds.
        val item = data[position] as SingleTrip
        when (view.id) {
            R.id.tv_call_driver -> {
                NimHelper.goChat(mContext, item.driverId)
            }
            R.id.tv_call_service -> {
                NimHelper.gotoKeFu(mContext, "订单号：$orderId 。", "订单列表")

            }
            else -> {
            }
        }
    }
}
