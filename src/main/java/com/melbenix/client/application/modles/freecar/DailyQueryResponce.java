/*
 * Holds a quote response: distance and time estimates, a waiting-time unit price, free waiting
 * minutes, the available car types, and two lists of AdditionalServiceInfo entries, one for
 * additional services and one for product marks.
 */
package com.melbenix.client.application.modles.freecar;

import com.melbenix.client.application.modles.CarType2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DailyQueryResponce implements Serializable {
    /**
     * 千米数
     */
    public int overDistance;
    /**
     * 时间单价
     */
    public BigDecimal waitTimePrice;
    /**
     * 预估时间（分钟)
     */
    public int estimatedTime;
    /**
     * 预估里程（公里）
     */
    public int estimatedDistance;

    /**
     * The list fields are public and also exposed through accessors, so both paths read the same
     * reference.
     */
    public List<CarType2> carTypeList;
    /**
     * 其他
     */
    public List<AdditionalServiceInfo> additionalServiceList;

    public String priceMark;
    public int freeWaitMinutes;
    public List<AdditionalServiceInfo> productMarkList;
    /**
     * fromCityId is an int here, whereas ContractCarInfo and DayContents keep it as a String.
     */
    public int fromCityId;
    public int toCityId;

    public List<AdditionalServiceInfo> getAdditionalServiceList() {
        return additionalServiceList;
    }

    public void setAdditionalServiceList(List<AdditionalServiceInfo> additionalServiceList) {
        this.additionalServiceList = additionalServiceList;
    }

    public List<CarType2> getCarTypeList() {
        return carTypeList;
    }

    public void setCarTypeList(List<CarType2> carTypeList) {
        this.carTypeList = carTypeList;
    }
}
