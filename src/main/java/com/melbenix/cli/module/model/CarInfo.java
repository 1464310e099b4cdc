/*
 * Describes one car type with its name, capacity, prices and fees, its route cities and a level
 * code. Each field has a plain getter and setter that do no validation. Numeric fields start at 0
 * and text fields start as null until they are set.
 */
package com.melbenix.cli.module.model;

public class CarInfo {

    /**
     * carTypeId : 655700903277933308
     * name : 奥迪A6
     * setPrice : 50
     * typical : 商务车型
     * isChineseService : 1
     * maxPassenger : 3
     * maxLuggage : 2
     * mileageint : 200
     * durationint : 2
     * waitTimePrice : 5
     * freeWaitMinutes : 20
     * latestTime : 2016-10-20 08:54:49.0
     * expediteFee : 40
     * nightServiceFee : 50
     * exceedMilsFee : 30
     * emptyDriverFee : 20
     * productFee : 50
     * partnerCarTypeId : 50
     * fromCity : shenzheng
     * toCity : hk
     * levelCode : 0
     */

    private String carTypeId;
    private String name;
    /**
     * setPrice is a double, for example 50 in the sample.
     */
    private double setPrice;
    private String typical;
    /**
     * isChineseService is text, with "1" as its sample, so it has to be compared as a string
     * rather than as a number or boolean.
     */
    private String isChineseService;
    /**
     * imageUrl has no sample in the field comment and may be null.
     */
    private String imageUrl;
    /**
     * maxPassenger and maxLuggage are whole numbers, for example 3 and 2 in the sample.
     */
    private int maxPassenger;
    private int maxLuggage;
    /**
     * mileageint and durationint are doubles despite their names, for example 200 and 2.
     */
    private double mileageint;
    private double durationint;
    /**
     * waitTimePrice and freeWaitMinutes are ints, while the other fees below are doubles.
     */
    private int waitTimePrice;
    private int freeWaitMinutes;
    /**
     * latestTime stays raw text in the server's timestamp form with a trailing ".0", so any caller
     * that needs a time must parse it.
     */
    private String latestTime;
    /**
     * The fee fields are doubles, so sums of them can show the usual binary rounding.
     */
    private double expediteFee;
    private double nightServiceFee;
    private double exceedMilsFee;
    private double emptyDriverFee;
    private double productFee;
    /**
     * partnerCarTypeId is text, even though its sample value is 50.
     */
    private String partnerCarTypeId;
    /**
     * fromCity and toCity are free text, for example "shenzheng" and "hk".
     */
    private String fromCity;
    private String toCity;
    /**
     * levelCode is an int with 0 as its sample.
     */
    private int levelCode;

    public int getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(int levelCode) {
        this.levelCode = levelCode;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getTypical() {
        return typical;
    }

    public void setTypical(String typical) {
        this.typical = typical;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getPartnerCarTypeId() {
        return partnerCarTypeId;
    }

    public void setPartnerCarTypeId(String partnerCarTypeId) {
        this.partnerCarTypeId = partnerCarTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSetPrice() {
        return setPrice;
    }

    public void setSetPrice(double setPrice) {
        this.setPrice = setPrice;
    }

    public String getIsChineseService() {
        return isChineseService;
    }

    public void setIsChineseService(String isChineseService) {
        this.isChineseService = isChineseService;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getMaxPassenger() {
        return maxPassenger;
    }

    public void setMaxPassenger(int maxPassenger) {
        this.maxPassenger = maxPassenger;
    }

    public int getMaxLuggage() {
        return maxLuggage;
    }

    public void setMaxLuggage(int maxLuggage) {
        this.maxLuggage = maxLuggage;
    }

    public double getMileageint() {
        return mileageint;
    }

    public void setMileageint(double mileageint) {
        this.mileageint = mileageint;
    }

    public double getDurationint() {
        return durationint;
    }

    public void setDurationint(double durationint) {
        this.durationint = durationint;
    }

    public int getWaitTimePrice() {
        return waitTimePrice;
    }

    public void setWaitTimePrice(int waitTimePrice) {
        this.waitTimePrice = waitTimePrice;
    }

    public int getFreeWaitMinutes() {
        return freeWaitMinutes;
    }

    public void setFreeWaitMinutes(int freeWaitMinutes) {
        this.freeWaitMinutes = freeWaitMinutes;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public double getExpediteFee() {
        return expediteFee;
    }

    public void setExpediteFee(double expediteFee) {
        this.expediteFee = expediteFee;
    }

    public double getNightServiceFee() {
        return nightServiceFee;
    }

    public void setNightServiceFee(double nightServiceFee) {
        this.nightServiceFee = nightServiceFee;
    }

    public double getExceedMilsFee() {
        return exceedMilsFee;
    }

    public void setExceedMilsFee(double exceedMilsFee) {
        this.exceedMilsFee = exceedMilsFee;
    }

    public double getEmptyDriverFee() {
        return emptyDriverFee;
    }

    public void setEmptyDriverFee(double emptyDriverFee) {
        this.emptyDriverFee = emptyDriverFee;
    }

    public double getProductFee() {
        return productFee;
    }

    public void setProductFee(double productFee) {
        this.productFee = productFee;
    }
}
