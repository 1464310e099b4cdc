/*
 * Holds the data gathered for one car order: trip schedule, passenger and luggage counts, car and
 * pricing details, coupon values, route addresses with coordinates, and chosen extra services.
 * newInstance keeps one shared object in a static field, so every caller that uses it reads and
 * writes the same data, and values stay until a setter or clear changes them. clear resets the
 * route, timing and location fields. The service methods either refill additionalServiceList or
 * return filtered copies of an AdditionalServiceInfo list without changing any field.
 */
package com.melbenix.client.application.modles;

import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;
import com.melbenix.client.application.modles.freecar.DayContents;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * app首页选择车型后数据保存
 */

public class CarSelectNeed2 implements Serializable {
    /**
     * Backing field for newInstance; static fields are not serialized, so a deserialized object is
     * separate from this shared one.
     */
    private static CarSelectNeed2 need2;
    /* 保存行程天数及标题 */
    public List<DayContents> schedule;
    /* 大人 */
    public int adults;
    /* 小孩 */
    public int children;
    /* 照顾员 */
    public int staffNum;
    /* 行李件数 */
    public int luggageNum;
    /* 总金额 */
    public BigDecimal totalAmount;
    /* 增值服务 */
    public  List<AdditionalServiceInfo> additionalServiceList;
    /**
     * Getter and setter pass this list by reference, so edits through either side change the
     * shared instance's data.
     */
    private List<PassengerInfo> passengerInfo;
    /**
     * 儿童座椅ID
     */
    private List<AdditionalServiceList2> childSeat;
    /**
     * 支付状态 0：未支付   1：支付成功 2：支付失败
     */
    private int payStatus;
    /**
     * 备注
     */
    private String remark;
    /**
     * 车型描述信息
     */
    private String productDes;
    private String carName;
    /**
     * 最大乘客数量
     */
    private String maxPassenger;
    /**
     * 最大行李数量
     */
    private String maxLuggage;
    /**
     * 免费时长
     */
    private int freeTime;
    /**
     * 超出单位时间价格
     */
    private BigDecimal timePrice;
    /**
     * 免费里程
     */
    private int freeDistance;
    /**
     * 超出单位里程价格
     */
    private BigDecimal distancePrice;
    /**
     * 超出时间
     */
    private int overTime;
    /**
     * 超出时间价格
     */
    private String overTimeAmount;
    /**
     * 免费等待时长
     */
    private int freeWaitMinutes;
    /**
     * 等候价格
     */
    private String waitTimePrice;
    /**
     * 超出里程
     */
    private int overDistance;
    /**
     * 超出里程价格
     */
    private String overDistanceAmount;
    /**
     * 一口价
     */
    private BigDecimal setAmount;
    /**
     * 车型
     */
    private String carType;
    /**
     * 预估里程
     */
    private int estimatedDistance;
    /**
     * 预估时间
     */
    private int estimatedTime;
    /* 优惠码  */
    public String couponKey;
    /* 优惠总金额*/
    public BigDecimal couponAmount;
    /* 优惠原因  */
    public String couponName;
    /**
     * 时级价格标识 0：不是时价  -1：时价
     */
    private String priceMark;
    /**
     * 从哪里出发
     */
    private String fromCity;
    /**
     * 去哪里
     */
    private String toCity;
    /**
     *滞留天数
     */
    private int outsiteStayDays;
    /**
     * 航班号
     */
    private String flightNum;

    /**
     * 计费时间
     */
    private int useDuration;
    /**
     * 用车时间
     */
    private String useTime;
    /**
     * 产品类型
     */
    private int productType;
    /**
     * 行程类型
     */
    private int routeType;
    /**
     * 机场编码
     */
    private String airportCode;
    /**
     * 出发地址
     */
    private String fromAddress;
    /**
     * 出发地址经度
     */
    private String fromLongitude;
    /**
     * 出发地址纬度
     */
    private String fromLatitude;
    /**
     * 到达地址
     */
    private String toAddress;
    /**
     * 到达地址经度
     */
    private String toLongitude;
    /**
     * 到达地址纬度
     */
    private String toLatitude;
    /**
     * 机构ID
     */
    private String partnerID = "3";
    /**
     * 出发城市ID
     */
    private String fromCityID;
    /**
     * 到达城市ID
     */
    private String toCityID;
    /**
     * 出发地详细地址
     */
    private String fromAddressName;
    /**
     * 到达城市详细地址
     */
    private String toAddressName;

    /**
     * Both start at -1 and keep whatever a setter last stored, since clear leaves them alone.
     */
    private int formCityCountry = -1;
    private int toCityCountry = -1;
    /**
     * 日本才会有的转高德城市名
     */
    private String fromCityCode;

    /**
     * Public, so code can still build separate instances that newInstance never returns and that
     * share nothing with the shared one.
     */
    public CarSelectNeed2() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; nothing in
     * this class sets need2 back to null, so the data lives as long as the class stays loaded.
     */
    public static CarSelectNeed2 newInstance() {
        if (need2 == null) need2 = new CarSelectNeed2();
        return need2;
    }
    /**
     * Resets the route, address, coordinate, flight, city, timing and car-type fields, using ""
     * for strings so getters return empty text rather than null afterwards. routeType, partnerID,
     * the country codes and every count, price, coupon, remark, passenger and service field keep
     * their values, so a caller wanting a full reset must set those separately.
     */
    public void  clear(){
        this.useDuration=0;
        this.useTime="";
        this.productType=0;
        this.airportCode="";
        this.fromAddressName="";
        this.fromAddress="";
        this.fromLongitude="";
        this.fromLatitude="";
        this.toAddressName="";
        this.toAddress="";
        this.toLongitude="";
        this.toLatitude="";
        this.flightNum="";
        this.fromCityID="";
        this.fromCityCode="";
        this.toCityID="";
        this.outsiteStayDays=0;
        this.fromCity="";
        this.toCity="";
        this.carType="";
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public List<AdditionalServiceList2> getChildSeat() {
        return childSeat;
    }

    /**
     * Stores the caller's list itself; no copy is made.
     */
    public void setChildSeat(List<AdditionalServiceList2> childSeat) {
        this.childSeat = childSeat;
    }

    /**
     * Rebuilds additionalServiceList from AdditionalServiceList2 entries, copying content, sid and
     * price. The existing list object is cleared and refilled rather than replaced, so references
     * already taken from the public field see the new entries. A null argument leaves the contents
     * as they were but still guarantees a non-null list.
     */
    public void setAdditionalServiceList(List<AdditionalServiceList2> additionalService) {
        if (additionalServiceList == null) {
            additionalServiceList = new ArrayList<>();
        }
        if (additionalService != null) {
            additionalServiceList.clear();
            for (AdditionalServiceList2 list : additionalService) {
                AdditionalServiceInfo info = new AdditionalServiceInfo();
                info.content = list.getContent();
                // BigDecimal to double, for example 12.50 becomes 12.5; doubleValue is called
                // without a check, so every entry needs a non-null price.
                info.price = list.getPrice().doubleValue();
                info.sid = list.getSid();
                additionalServiceList.add(info);
            }
        }
    }
    /**
     * A null argument keeps the current list. Otherwise the field is set to a copy of the
     * caller's list, and the old list is left untouched.
     */
    public void setAdditionalServiceListForLine(List<AdditionalServiceInfo> additionalServiceInfos) {
        // Only matters for a null argument, where it still leaves the field non-null; a non-null
        // argument replaces this list on the next step anyway.
        if (additionalServiceList == null) {
            additionalServiceList = new ArrayList<>();
        }
        if (additionalServiceInfos != null) {
            additionalServiceList = new ArrayList<>(additionalServiceInfos);
        }
    }
    /**
     * Sets no field despite its name: it returns a new list holding, in input order, the entries
     * whose sid is TRANSLATION, PICKUPCARD, HOTELCHECKIN or AIRPORTCHECKIN and whose price is
     * above zero. Null input returns an empty list. Example: (TRANSLATION, 30.0), (PICKUPCARD,
     * 0.0), (OTHER, 50.0) yields only the TRANSLATION entry.
     */
    public List<AdditionalServiceInfo> setAdditionalServiceListTwo(List<AdditionalServiceInfo> additionalServiceListTwo) {
        // This local shadows the field of the same name, which is why the field is untouched.
        List<AdditionalServiceInfo> additionalServiceList=new ArrayList<>();
        if(additionalServiceListTwo==null)
            additionalServiceListTwo=new ArrayList<>();
        for (int i=0;i<additionalServiceListTwo.size();i++){
            String sid=additionalServiceListTwo.get(i).getSid();
            // The single | evaluates every equals call, which does not change the result; a null
            // sid throws here before the price is checked.
            if((sid.equals("TRANSLATION")| sid.equals("PICKUPCARD")| sid.equals("HOTELCHECKIN")|sid.equals("AIRPORTCHECKIN"))&&additionalServiceListTwo.get(i).price>0){
                additionalServiceList.add(additionalServiceListTwo.get(i));
            }
        }
        return additionalServiceList;
    }
    /**
     * Also sets no field: returns a new list, in input order, of entries whose content contains
     * "儿童" but is not exactly "儿童座椅", or an empty list for null input. Example: contents "儿童座椅",
     * "儿童餐" and "接机" yield only "儿童餐".
     */
    public List<AdditionalServiceInfo> setChildService(List<AdditionalServiceInfo> additionalServiceListTwo) {
        List<AdditionalServiceInfo> additionalServiceList=new ArrayList<>();
        if(additionalServiceListTwo==null)
            additionalServiceListTwo=new ArrayList<>();
        for (int i=0;i<additionalServiceListTwo.size();i++){
            // Filters on content, not sid, despite the variable name; content must be non-null.
            String sid=additionalServiceListTwo.get(i).content;
            if(!(sid.equals("儿童座椅"))&&sid.contains("儿童")){
                additionalServiceList.add(additionalServiceListTwo.get(i));
            }
        }
        return additionalServiceList;
    }

    public List<PassengerInfo> getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(List<PassengerInfo> passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns -1 until setFormCityCountry is called.
     */
    public int getFormCityCountry() {
        return formCityCountry;
    }

    public void setFormCityCountry(int formCityCountry) {
        this.formCityCountry = formCityCountry;
    }

    public int getToCityCountry() {
        return toCityCountry;
    }

    public void setToCityCountry(int toCityCountry) {
        this.toCityCountry = toCityCountry;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getMaxPassenger() {
        return maxPassenger;
    }

    public void setMaxPassenger(String maxPassenger) {
        this.maxPassenger = maxPassenger;
    }

    public String getMaxLuggage() {
        return maxLuggage;
    }

    public void setMaxLuggage(String maxLuggage) {
        this.maxLuggage = maxLuggage;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    /**
     * BigDecimal fields such as this stay null until set, so callers must null-check before
     * arithmetic.
     */
    public BigDecimal getTimePrice() {
        return timePrice;
    }

    public void setTimePrice(BigDecimal timePrice) {
        this.timePrice = timePrice;
    }

    public int getFreeDistance() {
        return freeDistance;
    }

    public void setFreeDistance(int freeDistance) {
        this.freeDistance = freeDistance;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public String getOverTimeAmount() {
        return overTimeAmount;
    }

    /**
     * Charge amounts for over time, waiting and over distance are Strings while the unit prices
     * are BigDecimal, so any sum needs a conversion first.
     */
    public void setOverTimeAmount(String overTimeAmount) {
        this.overTimeAmount = overTimeAmount;
    }

    public int getFreeWaitMinutes() {
        return freeWaitMinutes;
    }

    public void setFreeWaitMinutes(int freeWaitMinutes) {
        this.freeWaitMinutes = freeWaitMinutes;
    }

    public String getWaitTimePrice() {
        return waitTimePrice;
    }

    public void setWaitTimePrice(String waitTimePrice) {
        this.waitTimePrice = waitTimePrice;
    }

    public int getOverDistance() {
        return overDistance;
    }

    public void setOverDistance(int overDistance) {
        this.overDistance = overDistance;
    }

    public String getOverDistanceAmount() {
        return overDistanceAmount;
    }

    public void setOverDistanceAmount(String overDistanceAmount) {
        this.overDistanceAmount = overDistanceAmount;
    }

    public BigDecimal getDistancePrice() {
        return distancePrice;
    }

    public void setDistancePrice(BigDecimal distancePrice) {
        this.distancePrice = distancePrice;
    }

    public BigDecimal getSetAmount() {
        return setAmount;
    }

    public void setSetAmount(BigDecimal setAmount) {
        this.setAmount = setAmount;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getEstimatedDistance() {
        return estimatedDistance;
    }

    public void setEstimatedDistance(int estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    /**
     * Stored as text, so compare with equals against the string values listed on the field, not as
     * numbers.
     */
    public String getPriceMark() {
        return priceMark;
    }

    public void setPriceMark(String priceMark) {
        this.priceMark = priceMark;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public int getOutsiteStayDays() {
        return outsiteStayDays;
    }

    public void setOutsiteStayDays(int outsiteStayDays) {
        this.outsiteStayDays = outsiteStayDays;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public int getUseDuration() {
        return useDuration;
    }

    public void setUseDuration(int useDuration) {
        this.useDuration = useDuration;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * routeType is the one type field clear leaves alone, so it carries over after a clear of the
     * shared instance.
     */
    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    /**
     * Coordinates are Strings and clear sets them to "", so code that parses them into numbers
     * must handle the empty case.
     */
    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    /**
     * Starts as "3" on each new object; clear keeps it.
     */
    public String getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }

    /**
     * clear sets this to "" rather than null.
     */
    public String getFromCityID() {
        return fromCityID;
    }

    public void setFromCityID(String fromCityID) {
        this.fromCityID = fromCityID;
    }

    public String getToCityID() {
        return toCityID;
    }

    public void setToCityID(String toCityID) {
        this.toCityID = toCityID;
    }

    /**
     * fromAddressName and fromAddress are separate fields, both reset by clear.
     */
    public String getFromAddressName() {
        return fromAddressName;
    }

    public void setFromAddressName(String fromAddressName) {
        this.fromAddressName = fromAddressName;
    }

    public String getToAddressName() {
        return toAddressName;
    }

    /**
     * Plain setter with no validation, like the other accessors here.
     */
    public void setToAddressName(String toAddressName) {
        this.toAddressName = toAddressName;
    }
}
