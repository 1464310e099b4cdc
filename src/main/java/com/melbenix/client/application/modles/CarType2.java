/*
 * Describes one car type offered for selection: identifiers, name and brands, passenger and
 * luggage capacity as text, an image URL, several prices and surcharges as BigDecimal, a free
 * service list, line packages and a Chinese-service flag. Every method is a plain getter or setter
 * with no validation or copying, so unset reference fields stay null and ints stay 0. The type ID
 * and partner type ID each have two accessor pairs that differ only in capitalization and share
 * one field, so either spelling sees the other's writes.
 */
package com.melbenix.client.application.modles;

import com.melbenix.client.application.modles.freecar.LinePackageBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 车型选择
 */

public class CarType2 implements Serializable {
    /**
     * Read and written by both getCarTypeId/setCarTypeId and getCarTypeID/setCarTypeID.
     */
    private String carTypeId;
    /**
     * Read and written by both getPartnerCarTypeId/setPartnerCarTypeId and
     * getPartnerCarTypeID/setPartnerCarTypeID.
     */
    private String partnerCarTypeId;
    private String name;
    private String luggageDescription;
    private String maxPassenger;
    private String maxLuggage;
    /**
     * All BigDecimal prices and fees stay null until set; nothing here defaults them to zero, so
     * check for null before arithmetic.
     */
    private BigDecimal carPrice;
    private BigDecimal setPrice;
    private String carBrands;
    private String imageUrl;
    /**
     * Stored and returned as the same list reference, with no copy on either side; the same holds
     * for linePackage.
     */
    private List<String> freeServiceList;
    private BigDecimal price;
    private BigDecimal carPriceOld;
    private BigDecimal feeNight;
    private BigDecimal feeOverDistance;
    private BigDecimal feeUrgent;
    /**
     * 是否有中文司机 1是，0不是,-1不知道该车是否可以有
     */
    private int isChineseService;
    /**
     * 机场接送费
     */
    private BigDecimal feeHotel;
    /**
     * 非机场接送费
     */
    private BigDecimal feeNonOccupancy;

    private List<LinePackageBean> linePackage;

    public BigDecimal getFeeNonOccupancy() {
        return feeNonOccupancy;
    }

    public void setFeeNonOccupancy(BigDecimal feeNonOccupancy) {
        this.feeNonOccupancy = feeNonOccupancy;
    }

    public BigDecimal getFeeHotel() {
        return feeHotel;
    }

    public void setFeeHotel(BigDecimal feeHotel) {
        this.feeHotel = feeHotel;
    }

    public void setCarPriceOld(BigDecimal carPriceOld) {
        this.carPriceOld = carPriceOld;
    }

    public List<LinePackageBean> getLinePackage() {
        return linePackage;
    }

    public void setLinePackage(List<LinePackageBean> linePackage) {
        this.linePackage = linePackage;
    }

    public BigDecimal getCarPriceOld() {
        return carPriceOld;
    }

    public BigDecimal getFeeNight() {
        return feeNight;
    }

    public void setFeeNight(BigDecimal feeNight) {
        this.feeNight = feeNight;
    }

    public BigDecimal getFeeOverDistance() {
        return feeOverDistance;
    }

    public void setFeeOverDistance(BigDecimal feeOverDistance) {
        this.feeOverDistance = feeOverDistance;
    }

    /**
     * 超出里程
     */
    public int overDistance;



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
    /**
     * A car type whose value was never set reports 0, not -1.
     */
    public int getIsChineseService() {
        return isChineseService;
    }

    public void setIsChineseService(int isChineseService) {
        this.isChineseService = isChineseService;
    }
    public BigDecimal getFeeUrgent() {
        return feeUrgent;
    }

    public void setFeeUrgent(BigDecimal feeUrgent) {
        this.feeUrgent = feeUrgent;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    /**
     * overDistance is also a public field, so direct writes skip this setter but land in the same
     * int.
     */
    public int getOverDistance() {
        return overDistance;
    }

    public void setOverDistance(int overDistance) {
        this.overDistance = overDistance;
    }
    /**
     * Same field as getCarTypeId; only the capitalization differs.
     */
    public String getCarTypeID() {
        return carTypeId;
    }

    public void setCarTypeID(String carTypeID) {
        this.carTypeId = carTypeID;
    }

    public String getPartnerCarTypeID() {
        return partnerCarTypeId;
    }

    /**
     * Writes the same field as setPartnerCarTypeId; the last call of either wins.
     */
    public void setPartnerCarTypeID(String partnerCarTypeID) {
        this.partnerCarTypeId = partnerCarTypeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarBrands() {
        return carBrands;
    }

    public void setCarBrands(String carBrands) {
        this.carBrands = carBrands;
    }

    public String getLuggageDescription() {
        return luggageDescription;
    }

    public void setLuggageDescription(String luggageDescription) {
        this.luggageDescription = luggageDescription;
    }

    /**
     * Capacity values are Strings, so numeric comparison needs parsing first.
     */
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

    public BigDecimal getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(BigDecimal carPrice) {
        this.carPrice = carPrice;
    }

    public BigDecimal getSetPrice() {
        return setPrice;
    }

    public void setSetPrice(BigDecimal setPrice) {
        this.setPrice = setPrice;
    }

    public List<String> getFreeServiceList() {
        return freeServiceList;
    }

    public void setFreeServiceList(List<String> freeServiceList) {
        this.freeServiceList = freeServiceList;
    }

    /**
     * price, carPrice, setPrice and carPriceOld are independent fields; no accessor derives one
     * from another.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
