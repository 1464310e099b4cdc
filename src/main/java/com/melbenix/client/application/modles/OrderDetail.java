/*
 * Holds the fields of one order as plain data: the route endpoints, flight and pickup-sign text,
 * driver and passenger details, status values, and the amounts used to show how the price was
 * reached. Beyond getters and setters it has no behaviour. Several fields are reachable through
 * two accessor names, and both names read and write the same field. OrderPayModel.setData reads
 * from it to build the payment preview. Only totalAmount and couponAmount start at
 * BigDecimal.ZERO, and every other BigDecimal field is null until set.
 */
package com.melbenix.client.application.modles;

import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.modles.freecar.DayContents;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetail {

    /**
     * Separate from orderSid. OrderPayModel.setData copies only orderId into its own model.
     */
    private String orderId;
    /**
     * getOrderSID/setOrderSID and getOrderSid/setOrderSid both read and write this field, so
     * either pair changes the same value.
     */
    private String orderSid;
    /**
     * Plain int counts, so an order that never had them set reads as 0, not as missing.
     */
    private int adults;
    private int children;

    /**
     * 上车人信息
     */
    private List<PassengerInfo> passengerInfo;
    /**
     * 请求时间
     */
    private String addTime;

    /**
     * 使用时间
     */
    private String useTime;

    /**
     * 职员人数
     */
    private int staffNum;
    /**
     * OrderPayModel.setData copies this into productType. When the value equals 107, it shows
     * productName in place of the start address.
     */
    private int secondType;//订单二级分类（二级业务编号）

    /**
     * Copied unchanged into OrderPayModel.limitTime and carried through its Parcel.
     */
    private String limitTime;
    private String estimatedDistance;
    private int estimatedTime;

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getEstimatedDistance() {
        return estimatedDistance;
    }

    public void setEstimatedDistance(String estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    /**
     * 使用时长
     */
    private float useDuration;
    private int routeType;//订单路线分类
    private String cancelReason;//订单取消原因
    /**
     * Starts at BigDecimal.ZERO, so getTotalAmount returns zero rather than null for an order
     * whose total was never set. An explicit setTotalAmount(null) still stores null.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;//订单总金额
    /**
     * Shared by getOrderState/setOrderState and getOrderStatus/setOrderStatus. A value written
     * through one pair is what the other pair reads.
     */
    private int orderStatus;//订单状态
    /**
     * Shared by getOrderStateStr/setOrderStateStr and getOrderStatusStr/setOrderStatusStr.
     */
    private String orderStatusStr;//订单流程的文字描述
    private String driverInfo;//司机信息
    /**
     * Also reached through getDriverID/setDriverID, which differ from getDriverId/setDriverId only
     * in case and touch this same int.
     */
    private int driverId;//司机userId
    private String driverFace;//司机头像
    private String fromAddressName;
    private String fromAddress;
    private String fromCityId;

    private String toAddressName;
    private String toAddress;
    private String toCityId;

    private String flightNum;
    private String airportCode;
    private String pickupCardName;//接站牌内容
    private String remark;//备注

    /**
     * Also exposed as getAdditionalServicerList/setAdditionalServicerList. Both pairs store and
     * return this one list reference.
     */
    private List<AdditionalServiceInfo> additionalServiceList;//加购服务

    //-----供计费算法计算订单金额的显示使用----
    private BigDecimal timePrice;//按时计费单价
    private int freeTime;//包时时长
    private int overTime;//超出包时时长
    private BigDecimal overTimeAmount;//超时费用
    private BigDecimal distancePrice;//按公里计费单价
    private int freeDistance;//包里公里
    private int overDistance;//超出公里
    private BigDecimal overDistanceAmount;//超出里程费用

    /**
     * Held as an int rather than a boolean, and this class attaches no meaning to any particular
     * value.
     */
    private int canEditUser;//是否可编辑信息
    private int canCancel;//是否可取消订单
    /**
     * Starts at BigDecimal.ZERO and is shared by getCouponAmount/setCouponAmount and
     * getCouponeAmount/setCouponeAmount. OrderPayModel.setData reads it through getCouponeAmount,
     * both as the discount shown and as the second argument to the amount-to-pay subtraction.
     */
    private BigDecimal couponAmount = BigDecimal.ZERO;//优惠金额
    private BigDecimal compensateAmount;//赔偿金额

    private String payType;//支付方式


    private String productName;
    /**
     * Public as well as reachable through getSchedule/setSchedule, so code can replace the list
     * without going through the setter.
     */
    public List<DayContents> schedule;//行程安排
    private BigDecimal nightPrice;//过夜费
    private BigDecimal overWaitTimeCost;//超时等待费用
    private int overWaitTime;//超出等待分钟数

    /**
     * May be null. OrderPayModel.setData checks for null before reading its name, and otherwise
     * leaves its car name unchanged.
     */
    private CarType2 carTypeDetail;

    public int getFreeWaitMinutes() {
        return freeWaitMinutes;
    }

    public void setFreeWaitMinutes(int freeWaitMinutes) {
        this.freeWaitMinutes = freeWaitMinutes;
    }

    public BigDecimal getWaitTimePrice() {
        return waitTimePrice;
    }

    public void setWaitTimePrice(BigDecimal waitTimePrice) {
        this.waitTimePrice = waitTimePrice;
    }

    public String getFeeOverWaitHour() {
        return feeOverWaitHour;
    }

    public void setFeeOverWaitHour(String feeOverWaitHour) {
        this.feeOverWaitHour = feeOverWaitHour;
    }

    public String getFeeOverHour() {
        return feeOverHour;
    }

    public void setFeeOverHour(String feeOverHour) {
        this.feeOverHour = feeOverHour;
    }

    public String getFeeOverKilo() {
        return feeOverKilo;
    }

    public void setFeeOverKilo(String feeOverKilo) {
        this.feeOverKilo = feeOverKilo;
    }

    /**
     * Declared after the accessors that use them, which Java allows. These five fields are part of
     * the class in the same way as those declared at the top.
     */
    private int freeWaitMinutes;
    private BigDecimal waitTimePrice;
    /**
     * feeOverWaitHour, feeOverHour and feeOverKilo are Strings, while the neighbouring charges are
     * BigDecimal. They cannot take part in BigDecimal arithmetic without being parsed first.
     */
    private String feeOverWaitHour;
    private String feeOverHour;
    private String feeOverKilo;

    public CarType2 getCarTypeDetail() {
        return carTypeDetail;
    }

    public void setCarTypeDetail(CarType2 carTypeDetail) {
        this.carTypeDetail = carTypeDetail;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getNightPrice() {
        return nightPrice;
    }

    public void setNightPrice(BigDecimal nightPrice) {
        this.nightPrice = nightPrice;
    }

    public int getAdults() {
        return adults;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    /**
     * Copied by OrderPayModel.setData into productDes as the product description.
     */
    private String secondTypeName;

    public String getSecondTypeName() {
        return secondTypeName;
    }

    public void setSecondTypeName(String secondTypeName) {
        this.secondTypeName = secondTypeName;
    }

    public List<DayContents> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<DayContents> schedule) {
        this.schedule = schedule;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public BigDecimal getCompensateAmount() {
        return compensateAmount;
    }

    public void setCompensateAmount(BigDecimal compensateAmount) {
        this.compensateAmount = compensateAmount;
    }

    public int getCanEditUser() {
        return canEditUser;
    }

    public void setCanEditUser(int canEditUser) {
        this.canEditUser = canEditUser;
    }

    public int getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(int canCancel) {
        this.canCancel = canCancel;
    }

    public List<AdditionalServiceInfo> getAdditionalServiceList() {
        return additionalServiceList;
    }

    public void setAdditionalServiceList(List<AdditionalServiceInfo> additionalServiceList) {
        this.additionalServiceList = additionalServiceList;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    private String cancelTime;
    /**
     * Held as a String, unlike the BigDecimal amounts above, so it is stored and returned as text.
     */
    private String refundAmount;

    /**
     * The field is named setAmount, which gives the accessor pair the names getSetAmount and
     * setSetAmount. It is not a setter.
     */
    public BigDecimal getSetAmount() {
        return setAmount;
    }

    public void setSetAmount(BigDecimal setAmount) {
        this.setAmount = setAmount;
    }

    //加减项金额合计
    private BigDecimal setAmount;

    public BigDecimal getOverWaitTimeCost() {
        return overWaitTimeCost;
    }

    public void setOverWaitTimeCost(BigDecimal overWaitTimeCost) {
        this.overWaitTimeCost = overWaitTimeCost;
    }

    public int getOverWaitTime() {
        return overWaitTime;
    }

    public void setOverWaitTime(int overWaitTime) {
        this.overWaitTime = overWaitTime;
    }

    public int getLuggage() {
        return luggage;
    }

    public void setLuggage(int luggage) {
        this.luggage = luggage;
    }

    private int luggage;

    /**
     * Second name for getAdditionalServiceList, returning the same list reference.
     */
    public List<AdditionalServiceInfo> getAdditionalServicerList() {
        return additionalServiceList;
    }

    /**
     * Replaces the same field as setAdditionalServiceList, so whichever setter ran last wins.
     */
    public void setAdditionalServicerList(List<AdditionalServiceInfo> additionalServicerList) {
        this.additionalServiceList = additionalServicerList;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getStaffNum() {
        return staffNum;
    }

    public void setStaffNum(int staffNum) {
        this.staffNum = staffNum;
    }

    /**
     * OrderPayModel.setData uses only the first entry, taking its phone. An empty or null list
     * leaves the model's user info as it was.
     */
    public List<PassengerInfo> getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(List<PassengerInfo> passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    /**
     * Same field as getOrderSid.
     */
    public String getOrderSID() {
        return orderSid;
    }

    public void setOrderSID(String orderSID) {
        this.orderSid = orderSID;
    }

    /**
     * Same field as getOrderStatus.
     */
    public int getOrderState() {
        return orderStatus;
    }

    public void setOrderState(int orderState) {
        this.orderStatus = orderState;
    }

    public String getOrderStateStr() {
        return orderStatusStr;
    }

    public void setOrderStateStr(String orderStateStr) {
        this.orderStatusStr = orderStateStr;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getSecondType() {
        return secondType;
    }

    public void setSecondType(int secondType) {
        this.secondType = secondType;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public float getUseDuration() {
        return useDuration;
    }

    public void setUseDuration(float useDuration) {
        this.useDuration = useDuration;
    }

    public String getFromAddressName() {
        return fromAddressName;
    }

    public void setFromAddressName(String fromAddressName) {
        this.fromAddressName = fromAddressName;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddressName() {
        return toAddressName;
    }

    public void setToAddressName(String toAddressName) {
        this.toAddressName = toAddressName;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getPickupCardName() {
        return pickupCardName;
    }

    public void setPickupCardName(String pickupCardName) {
        this.pickupCardName = pickupCardName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Read twice by OrderPayModel.setData: once for the displayed total and once as the first
     * argument of the amount-to-pay subtraction.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSid() {
        return orderSid;
    }

    public void setOrderSid(String orderSid) {
        this.orderSid = orderSid;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public String getFromCityId() {
        return fromCityId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
    }

    public String getToCityId() {
        return toCityId;
    }

    public void setToCityId(String toCityId) {
        this.toCityId = toCityId;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Same field as getCouponAmount, so it also returns zero until a coupon amount is set.
     */
    public BigDecimal getCouponeAmount() {
        return couponAmount;
    }

    public void setCouponeAmount(BigDecimal couponeAmount) {
        this.couponAmount = couponeAmount;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public BigDecimal getTimePrice() {
        return timePrice;
    }

    public void setTimePrice(BigDecimal timePrice) {
        this.timePrice = timePrice;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public int getFreeDistance() {
        return freeDistance;
    }

    public void setFreeDistance(int freeDistance) {
        this.freeDistance = freeDistance;
    }

    public BigDecimal getDistancePrice() {
        return distancePrice;
    }

    public void setDistancePrice(BigDecimal distancePrice) {
        this.distancePrice = distancePrice;
    }

    public int getOverDistance() {
        return overDistance;
    }

    public void setOverDistance(int overDistance) {
        this.overDistance = overDistance;
    }

    public BigDecimal getOverTimeAmount() {
        return overTimeAmount;
    }

    public void setOverTimeAmount(BigDecimal overTimeAmount) {
        this.overTimeAmount = overTimeAmount;
    }

    public BigDecimal getOverDistanceAmount() {
        return overDistanceAmount;
    }

    public void setOverDistanceAmount(BigDecimal overDistanceAmount) {
        this.overDistanceAmount = overDistanceAmount;
    }

    /**
     * Same field as getDriverId.
     */
    public int getDriverID() {
        return driverId;
    }

    public void setDriverID(int driverId) {
        this.driverId = driverId;
    }

    public String getDriverFace() {
        return driverFace;
    }

    public void setDriverFace(String driverFace) {
        this.driverFace = driverFace;
    }

    public String getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(String driverInfo) {
        this.driverInfo = driverInfo;
    }

}
