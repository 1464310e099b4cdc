/*
 * Holds an order-list response: a status code, a success flag, a message and a nullable list of
 * order entries, each with nested product and trip details. Every field is mutable and has a
 * default, so an instance can be created empty and filled in field by field.
 */
package com.melbenix.cli.module.model

class MyOrderListModel ( ){

    var code: Int = 0
    var data: List<DataBean>? = null
    var isSuccess: Boolean = false
    var message: String? = null
    var option: Any? = null

    /**
     * One order entry. Numeric fields default to 0 and the rest to null, so a missing value reads
     * as 0 or null.
     */
    class DataBean {
        var driverId: String? = null
        var driverStatus = 0
        var productInfo: ProductInfoBean? = null
        var amount = 0.0
        var source: Any? = null
        var channelId: String? = null
        var createdTime: String?= null
        var creatorId: Any? = null
        var manager: Any? = null
        var managerId: Any? = null
        var code: String?= null
        var useCarInfo: UseCarInfoBean? = null
        var orderCode: String? = null  //	订单编码
        var orderType = 0//	订单类型
        var payType: Any? = null
        var toCity: String? = null//	目的地
        var id: String? = null//	主键
        var status = 0
        var remark: Any? = null
        var orderId: String? = null//订单id
        var userId: Any? = null //	用户ID
        var travelInfo: Any? = null
        var type: Any? = null

        class ProductInfoBean {
            var adultNum = 0
            var childrenNum = 0
            var title: String? = null //商品标题
            var productId: String? = null//商品id
            var productCode: String? = null //商品编码
            var useTime: String? = null //使用日期
        }
        class UseCarInfoBean {
            var fromAddress :String? = null
            var productTypeName :String? = null
            var fromAddressName :String? = null  //上车地点
            var fromCity :String? = null
            var toAddressName :String? = null//下车地点
            var toAddress :String? = null
            var localTime:String? = null
            var toCity:String? = null
            /**
             * This field is nullable but defaults to 0, so callers must handle both null and 0.
             */
            var useCarType: Int?=0
        }
    }
}
