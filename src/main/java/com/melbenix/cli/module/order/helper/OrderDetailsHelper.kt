/*
 * Fills the sections of an order-details screen from order model objects. Each public setter takes
 * a section's root view and a nullable model. When the model is null or empty it hides the
 * section; otherwise it shows the section and writes the model's fields into child views found by
 * id. Address and city text in the transfer section comes from first-non-empty fallback chains in
 * getFromAddressContent, getToaddressContent and handleTxtNotNull, whose order of candidates
 * depends on the order type. The object keeps no state of its own, so calls can come in any order,
 * but each passed view must contain the ids it looks up.
 */
package com.melbenix.cli.module.order.helper

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melbenix.cli.R
import com.melbenix.cli.module.model.Addition
import com.melbenix.cli.module.model.ContcatInfo
import com.melbenix.cli.module.model.DriverInfo
import com.melbenix.cli.module.model.OrderDetail
import com.melbenix.cli.module.model.OrderDetailsUseCarModel
import com.melbenix.cli.module.model.SingleTrip
import com.melbenix.cli.module.order.adapter.SchedulingAdapter
import com.melbenix.cli.module.personal.ui.activity.OutBoardCarOptionActivity
import com.melbenix.cli.module.ui.widget.ShapeTextView
import com.melbenix.cli.utils.DateUtil
import com.melbenix.cli.utils.Tool

object OrderDetailsHelper {
    /**
     * A null detail hides the whole section. The count text joins quantity with the adult and
     * child numbers. If specificationInfo is null, the safe call gives null and toString() prints
     * the literal "null" in that place.
     */
    fun setOrderDetailsView(context: Context, orderDetailsView: View, orderDetail: OrderDetail?) {
        if (orderDetail == null) {
            orderDetailsView.visibility = View.GONE
        } else {
            orderDetailsView.visibility = View.VISIBLE
            orderDetailsView.findViewById<TextView>(R.id.tv_product_title).text =
                    orderDetail.productFatherTitle.toString()
            orderDetailsView.findViewById<TextView>(R.id.tv_product_time).text =
                    orderDetail.useTime.toString()
            orderDetailsView.findViewById<TextView>(R.id.tv_product_count).text =
                    orderDetail.quantity.toString() + "（" + orderDetail.specificationInfo?.adultNum.toString() +
                            "成人 " + orderDetail.specificationInfo?.childrenNum.toString() + "儿童）"
            // Glide binds the image load to the given context's lifecycle and puts the result into
            // the cover ImageView.
            Glide.with(context).load(orderDetail.productIcon)
                    .into(orderDetailsView.findViewById<ImageView>(R.id.iv_product_cover))
        }
    }

    fun setTransferView(context: Context, transferView: View, orderDetail: OrderDetailsUseCarModel.DataBean?) {
        if (orderDetail == null) {
            transferView.visibility = View.GONE
        } else {
            // useCarInfo is the secondary source for city and address text whenever the top-level
            // field on the DataBean is empty.
            var travelInfoBean = orderDetail.useCarInfo
            transferView.visibility = View.VISIBLE
            // This default label is replaced by the when below for types "1" to "4". It stays only
            // for other type values.
            transferView.findViewById<TextView>(R.id.tv_transfer_type).text = orderDetail.product?.toString()
            when (orderDetail.type) {
                "1" -> transferView.findViewById<TextView>(R.id.tv_transfer_type).text = "接机"
                "2" -> transferView.findViewById<TextView>(R.id.tv_transfer_type).text = "送机"
                "3" -> transferView.findViewById<TextView>(R.id.tv_transfer_type).text = "单次接送"
                "4" -> {
                    transferView.findViewById<TextView>(R.id.tv_transfer_type).text = "包车"
                    transferView.findViewById<View>(R.id.tv_transfer_start_desc).visibility = View.GONE
                }
            }
            // Runs after the type switch, so an empty product overrides the type label whatever
            // the type is.
            if (ObjectUtils.isEmpty(orderDetail.product?.toString())) {
                transferView.findViewById<TextView>(R.id.tv_transfer_type).text = "包车+接机"
            }
            // localTime is a precondition: `!!` throws NullPointerException if it is null, before
            // any time or address text is written.
            val time = orderDetail.localTime!!
            transferView.findViewById<TextView>(R.id.tv_transfer_time).text =
                    orderDetail.flightNo.orEmpty() + " 当地时间" + DateUtil.ConverToMMDDWeekHHMM(time) + "用车"
            // The start line is "city · address". Example: fromCity null and useCarInfo.fromCity
            // "X" give "X · " followed by the address chosen by getFromAddressContent.
            transferView.findViewById<TextView>(R.id.tv_transfer_start).text =
                    "${handleTxtNotNull(arrayOf(orderDetail.fromCity, travelInfoBean?.fromCity))} · " +
                            getFromAddressContent(orderDetail)
            transferView.findViewById<TextView>(R.id.tv_transfer_start_desc).text =
                    handleTxtNotNull(arrayOf(orderDetail.fromAddress, travelInfoBean?.fromAddress))
            // Type "4" shows only getToaddressContent without a city prefix, because for that type
            // the method may return a product type name instead of an address.
            transferView.findViewById<TextView>(R.id.tv_transfer_end).text = when (orderDetail.type) {
                "4" -> getToaddressContent(orderDetail)
                else -> "${handleTxtNotNull(arrayOf(orderDetail.toCity, travelInfoBean?.toCity))} · " +
                        "${getToaddressContent(orderDetail)}"
            }
            transferView.findViewById<TextView>(R.id.tv_transfer_end_desc).text = orderDetail.toAddress.orEmpty()
            // Type "2" hides the end description and type "1" hides the start description. No
            // branch sets these back to VISIBLE, so a reused view keeps whatever an earlier call
            // hid.
            if (orderDetail.type == "2") {
                transferView.findViewById<TextView>(R.id.tv_transfer_end_desc).visibility = View.GONE
            } else if (orderDetail.type == "1") {
                transferView.findViewById<TextView>(R.id.tv_transfer_start_desc).visibility = View.GONE
            }
            transferView.findViewById<TextView>(R.id.tv_transfer_car_info).text =
                    "${orderDetail.model} ${orderDetail.passengers}人,${orderDetail.luggages}行李"
            // The map container is always hidden here; settingWebView is not called from this
            // method.
            transferView.findViewById<View>(R.id.cv_webview).visibility = View.GONE
        }
    }

    /**
     * 以第一个非空字符串为优先
     */
    private fun handleTxtNotNull(arr: Array<String?>): String {
        // Returns the first entry that ObjectUtils counts as non-empty, so null and "" are both
        // skipped. Example: arrayOf(null, "", "A", "B") returns "A". If every entry is empty it
        // returns "". The `!!` cannot throw, because isNotEmpty has already rejected null.
        for (s in arr) {
            if (ObjectUtils.isNotEmpty(s)) return s!!
        }
        return ""
    }

    /**
     * Turns on JavaScript and sets default chrome and view clients, so page navigation stays
     * inside this WebView. It then loads a map centred on the coordinates of the static
     * OutBoardCarOptionActivity.cityInfo at zoom 12. If cityInfo is null, the safe calls put the
     * text "null" into the address.
     */
    private fun settingWebView(wvTrack: WebView) {
        var webSettings: WebSettings = wvTrack.settings
        webSettings.setJavaScriptEnabled(true);
        wvTrack.webChromeClient = WebChromeClient()
        wvTrack.webViewClient = WebViewClient()
        wvTrack.loadUrl("http://www.google.cn/maps/@" +
                OutBoardCarOptionActivity.cityInfo?.latitude + "," +
                OutBoardCarOptionActivity.cityInfo?.longitude + ",12z")
    }

    fun setTravelInfoListView(context: Context, schedulingView: View,
                              list: List<SingleTrip>?, orderId: String) {
        // A null or empty list hides the section, so the `!!` below only runs on a non-empty list.
        if (ObjectUtils.isEmpty(list)) {
            schedulingView.visibility = View.GONE
        } else {
            schedulingView.visibility = View.VISIBLE
            var rvAddition = schedulingView.findViewById<RecyclerView>(R.id.rv_Scheduling)
            rvAddition.layoutManager = LinearLayoutManager(context)
            // A new layout manager and adapter are installed on every call, so the caller's list
            // replaces any earlier list.
            rvAddition.adapter = SchedulingAdapter(list!!, orderId)
        }
    }

    /**
     * Each of the name, phone and WeChat rows is shown only when its field is non-empty, so a
     * driver with only a phone shows one row.
     */
    fun setDrverInfoView(context: Context, driverInfoView: View, driverInfoBean: DriverInfo?) {
        if (driverInfoBean == null) {
            driverInfoView.visibility = View.GONE
        } else {
            driverInfoView.visibility = View.VISIBLE
            // apply makes the row container the receiver, so the bare `visibility` sets the row's
            // visibility, while the text goes to the TextView inside it.
            driverInfoView.findViewById<View>(R.id.ll_driver_name).apply {
                if (ObjectUtils.isNotEmpty(driverInfoBean.driverName)) {
                    visibility = View.VISIBLE
                    driverInfoView.findViewById<TextView>(R.id.tv_driver_name).text = driverInfoBean.driverName.toString()
                } else {
                    visibility = View.GONE
                }
            }
            driverInfoView.findViewById<View>(R.id.ll_driver_phone).apply {
                if (ObjectUtils.isNotEmpty(driverInfoBean.driverMobile)) {
                    visibility = View.VISIBLE
                    driverInfoView.findViewById<TextView>(R.id.tv_driver_phone).text = driverInfoBean.driverMobile.toString()
                } else {
                    visibility = View.GONE
                }
            }
            driverInfoView.findViewById<View>(R.id.ll_driver_wechat).apply {
                if (ObjectUtils.isNotEmpty(driverInfoBean.driverWechat)) {
                    visibility = View.VISIBLE
                    driverInfoView.findViewById<TextView>(R.id.tv_driver_wechat).text = driverInfoBean.driverWechat.toString()
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Works like setDrverInfoView with five contact rows. Each row is shown or hidden on its own
     * depending on whether its field is empty.
     */
    fun setContcatInfoView(contactInfoView: View, contactInfo: ContcatInfo?): Unit {
        if (contactInfo == null) {
            contactInfoView.visibility = View.GONE
        } else {
            contactInfoView.visibility = View.VISIBLE
            contactInfoView.findViewById<View>(R.id.ll_contact_name).apply {
                if (ObjectUtils.isNotEmpty(contactInfo.contcat)) {
                    visibility = View.VISIBLE
                    contactInfoView.findViewById<TextView>(R.id.tv_contact_name).text = contactInfo.contcat.toString()
                } else {
                    visibility = View.GONE
                }
            }
            contactInfoView.findViewById<View>(R.id.ll_contact_phone).apply {
                if (ObjectUtils.isNotEmpty(contactInfo.telphoneNumber)) {
                    visibility = View.VISIBLE
                    contactInfoView.findViewById<TextView>(R.id.tv_contact_phone).text = contactInfo.telphoneNumber.toString()
                } else {
                    visibility = View.GONE
                }
            }
            contactInfoView.findViewById<View>(R.id.ll_contact_secPhone).apply {
                if (ObjectUtils.isNotEmpty(contactInfo.secondPhone)) {
                    visibility = View.VISIBLE
                    contactInfoView.findViewById<TextView>(R.id.tv_contact_secPhone).text = contactInfo.secondPhone.toString()
                } else {
                    visibility = View.GONE
                }
            }
            contactInfoView.findViewById<View>(R.id.ll_contact_wechat).apply {
                if (ObjectUtils.isNotEmpty(contactInfo.wecat)) {
                    visibility = View.VISIBLE
                    contactInfoView.findViewById<TextView>(R.id.tv_contact_wechat).text = contactInfo.wecat.toString()
                } else {
                    visibility = View.GONE
                }
            }
            contactInfoView.findViewById<View>(R.id.ll_contact_remark).apply {
                if (ObjectUtils.isNotEmpty(contactInfo.remark)) {
                    visibility = View.VISIBLE
                    contactInfoView.findViewById<TextView>(R.id.tv_contact_remark).text = contactInfo.remark.toString()
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Filters the caller's mutable list in place, removing every addition whose count is below 1.
     * It returns the price of a "driverType" entry as an Int, or null if there is none.
     */
    fun setAdditionsListView(context: Context, additionView: View, additions: MutableList<Addition>?): Int? {
        var driverType: Int? = null
        additions?.let {
            // The loop walks indices from size-1 down to 0, so removeAt does not shift the entries
            // still to be visited. Example: size 3 visits 2, 1, 0.
            var ai = additions.size
            while (ai-- > 0) {
                // This check runs before the removal, so driverType is taken even from an entry
                // that is then dropped for count < 1. Because the loop runs backwards, the
                // lowest-index "driverType" entry is read last and its value wins.
                if ("driverType" == additions[ai].sid) {
                    driverType = additions[ai].price.toInt()
                }
                if (additions[ai].count < 1) additions.removeAt(ai)
            }
        }
        // Runs after filtering, so a list whose entries all had count 0 hides the section, just as
        // a null list does.
        if (ObjectUtils.isEmpty(additions)) {
            additionView.visibility = View.GONE
        } else {
            additionView.visibility = View.VISIBLE
            var rvAddition = additionView.findViewById<RecyclerView>(R.id.rv_addition)
            rvAddition.layoutManager = LinearLayoutManager(context)
            rvAddition.adapter = object :
                    BaseQuickAdapter<Addition, BaseViewHolder>(R.layout.item_order_details_additions, additions) {
                override fun convert(helper: BaseViewHolder, item: Addition) {
                    // Only "childSeatFee" gets the "个" unit suffix; every other sid gets "次".
                    var tag = if (item.sid.equals("childSeatFee")) {
                        "个"
                    } else {
                        "次"
                    }
                    helper.getView<TextView>(R.id.tv_additions_content).text = item.name
                    // The price line is "￥<formatted price>/<count><unit>". For example, count 2
                    // on a child seat ends in "/2个".
                    helper.getView<TextView>(R.id.tv_additions_price).text = "￥${Tool.formatPrice(item.price)}/${item.count}$tag"
                    // Only "airportCardFee" rows show the extra line, built from the "pickupName"
                    // key of item.detail. Other rows hide it explicitly, because RecyclerView
                    // reuses item views.
                    if (item.sid.equals("airportCardFee")) {
                        helper.getView<TextView>(R.id.tv_additions_specialNam).apply {
                            text = "内容：${item.detail.get("pickupName")}"
                            visibility = View.VISIBLE
                        }
                    } else {
                        helper.getView<TextView>(R.id.tv_additions_specialNam).visibility = View.GONE
                    }
                }
            }
        }
        return driverType
    }

    /**
     * The pay-time row is shown only when payTime is non-empty. The code and create time always
     * show, as "" when they are null.
     */
    fun setOrderInfoView(orderInfoView: View, orderInfo: OrderInfo?) {
        if (orderInfo == null) {
            orderInfoView.visibility = View.GONE
        } else {
            orderInfoView.visibility = View.VISIBLE
            orderInfoView.findViewById<TextView>(R.id.tv_order_code).text = orderInfo.orderCode.orEmpty()
            orderInfoView.findViewById<TextView>(R.id.tv_create_time).text = orderInfo.createTime.orEmpty()

            if (ObjectUtils.isNotEmpty(orderInfo.payTime)) {
                orderInfoView.findViewById<View>(R.id.ll_pay_time).visibility = View.VISIBLE
                orderInfoView.findViewById<TextView>(R.id.tv_pay_time).text = orderInfo.payTime.orEmpty()
            } else {
                orderInfoView.findViewById<View>(R.id.ll_pay_time).visibility = View.GONE
            }
        }
    }

    /**
     * Resets btn1 and btn2 to GONE, makes btn3 visible and clears the selected state before the
     * switch. Each status therefore starts from the same baseline, even on a view that was filled
     * before. An unknown status gives empty text and only btn3.
     */
    fun setOrderStatusView(stateView: View, orderStatus: String, orderType: Int, hasTravel: Boolean,
                           driverId: String? = null) {
        var statusView = stateView.findViewById<TextView>(R.id.tv_order_state)
        var btn1 = stateView.findViewById<ShapeTextView>(R.id.btn1)
        var btn2 = stateView.findViewById<ShapeTextView>(R.id.btn2)
        var btn3 = stateView.findViewById<ShapeTextView>(R.id.btn3)
        btn1.visibility = View.GONE
        btn2.visibility = View.GONE
        btn3.visibility = View.VISIBLE
        statusView.isSelected = false
        when (orderStatus) {
            "1" -> {
                statusView.text = "待付款"
                statusView.isSelected = true
                btn1.apply {
                    text = "立即支付"
                    visibility = View.VISIBLE
                }
                btn2.apply {
                    text = "取消订单"
                    visibility = View.VISIBLE
                }
            }
            "3", "10" -> {
                // For statuses "3" and "10", orderType 1 shows plain status text with no buttons.
                // Other types branch on whether driverId is non-empty: an assigned driver gives
                // cancel and contact buttons, and no driver gives only the cancel button on btn2.
                when (orderType) {
                    1 -> {
                        statusView.text = "待出行"
                    }
                    else -> {
                        if (ObjectUtils.isNotEmpty(driverId)) {
                            statusView.text = "待出行-已派司机"
                            btn1.apply {
                                text = "取消订单"
                                visibility = View.VISIBLE
                            }
                            btn2.apply {
                                text = "联系司机"
                                visibility = View.VISIBLE
                            }
                        } else {
                            statusView.text = "待出行-未派司机"
                            btn2.apply {
                                text = "取消订单"
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            "5" -> {
                statusView.text = "已完成"
                // Status "5" first shows btn1 and then hides it again for orderType 0, so only
                // other types keep that button.
                btn1.apply {
                    text = "去评价"
                    visibility = View.VISIBLE
                }
                when (orderType) {
                    0 -> {
                        btn1.visibility = View.GONE
                    }
                }
            }
            "11" -> {
                statusView.text = "已完成"
            }
            "6" -> {
                statusView.text = "已取消"
                btn2.text = "删除订单"
                btn2.visibility = View.VISIBLE
            }
            "8" -> {
                statusView.text = "待确认"
                statusView.isSelected = true
                btn2.apply {
                    text = "取消订单"
                    visibility = View.VISIBLE
                }
            }
            "7" -> {
                statusView.text = "已关闭"
            }
            else -> {
                statusView.text = ""
            }
        }
    }

    /**
     * A plain holder of nullable strings for setOrderInfoView. Any of the fields may be null.
     */
    class OrderInfo(
            var orderCode: String?,
            var createTime: String?,
            var payTime: String?
    )

    /**
     * Type "1" tries the detailed address before the address name, and every other type tries the
     * name first. In both chains the top-level DataBean fields come before useCarInfo, except that
     * type "1" checks useCarInfo.fromAddress before the top-level name. Example: type "1" with
     * fromAddress "" and useCarInfo.fromAddress "Y" returns "Y".
     */
    fun getFromAddressContent(orderDetail: OrderDetailsUseCarModel.DataBean): String {
        return when (orderDetail.type) {
            "1" -> {
                handleTxtNotNull(arrayOf(
                        orderDetail.fromAddress,
                        orderDetail.useCarInfo?.fromAddress,
                        orderDetail.fromAddressName,
                        orderDetail.useCarInfo?.fromAddressName))
            }
            else -> {
                handleTxtNotNull(arrayOf(
                        orderDetail.fromAddressName,
                        orderDetail.fromAddress,
                        orderDetail.useCarInfo?.fromAddressName,
                        orderDetail.useCarInfo?.fromAddress))
            }
        }
    }

    fun getToaddressContent(orderDetail: OrderDetailsUseCarModel.DataBean): String {
        return when (orderDetail.type) {
            "4" -> {
                // For type "4", a non-empty productTypeName other than the excluded label is shown
                // as-is. Otherwise the method falls back to the destination city, trying
                // useCarInfo before the top-level field.
                if (ObjectUtils.isNotEmpty(orderDetail.useCarInfo?.productTypeName)
                        && orderDetail.useCarInfo?.productTypeName != "跨城包车")
                    orderDetail.useCarInfo?.productTypeName.orEmpty()
                else handleTxtNotNull(arrayOf(
                        orderDetail.useCarInfo?.toCity,
                        orderDetail.toCity))
            }
            "2" -> {
                // Type "2" prefers the detailed destination address over the name, mirroring type
                // "1" in getFromAddressContent. All other non-"4" types prefer the top-level name,
                // then useCarInfo's name, then the two addresses.
                handleTxtNotNull(arrayOf(
                        orderDetail.toAddress,
                        orderDetail.useCarInfo?.toAddress,
                        orderDetail.toAddressName,
                        orderDetail.useCarInfo?.toAddressName))
            }
            else -> {
                handleTxtNotNull(arrayOf(
                        orderDetail.toAddressName,
                        orderDetail.useCarInfo?.toAddressName,
                        orderDetail.toAddress,
                        orderDetail.useCarInfo?.toAddress))
            }
        }
    }
}
