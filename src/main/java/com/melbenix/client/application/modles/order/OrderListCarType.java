/*
 * Describes one car type with an id, image address, name, brand, luggage text and passenger and
 * luggage capacities, all held as strings. It is Parcelable so Android can pass it between
 * components. writeToParcel and the Parcel constructor walk the seven fields in declaration order,
 * and CREATOR connects that constructor to Android's unparceling.
 */
package com.melbenix.client.application.modles.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderListCarType implements Parcelable {
    private String carTypeId;	 		//M	2	车型ID
    private String imageUrl; 			//M	2	车型图片地址
    private String name;	 			//M	2	车型名称
    private String carBrands;		    //M	2	车型所属主营品牌
    private String luggageDescription;	//M	2	行李箱描述
    /**
     * Both capacities are kept as text, so any arithmetic or comparison needs a parse first, and a
     * non-numeric value would fail at that parse.
     */
    private String maxPassenger; //M 2 车型提供乘客数量
    private String maxLuggage;	//M 2 车型提供行李数量


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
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

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field; null
        // strings survive the round trip as null.
        dest.writeString(this.carTypeId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeString(this.carBrands);
        dest.writeString(this.luggageDescription);
        dest.writeString(this.maxPassenger);
        dest.writeString(this.maxLuggage);
    }

    public OrderListCarType() {
    }

    protected OrderListCarType(Parcel in) {
        this.carTypeId = in.readString();
        this.imageUrl = in.readString();
        this.name = in.readString();
        this.carBrands = in.readString();
        this.luggageDescription = in.readString();
        this.maxPassenger = in.readString();
        this.maxLuggage = in.readString();
    }

    /**
     * Android finds this CREATOR by name when unparceling. createFromParcel builds through the
     * protected constructor, and newArray returns an array of nulls of the given length.
     */
    public static final Creator<OrderListCarType> CREATOR = new Creator<OrderListCarType>() {
        @Override
        public OrderListCarType createFromParcel(Parcel source) {
            return new OrderListCarType(source);
        }

        @Override
        public OrderListCarType[] newArray(int size) {
            return new OrderListCarType[size];
        }
    };
}
