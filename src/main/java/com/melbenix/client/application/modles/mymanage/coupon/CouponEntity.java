/*
 * Holds one coupon's fields and implements Parcelable so instances can be passed between Android
 * components. writeToParcel writes the thirteen fields as a fixed sequence of ints and strings.
 * The protected Parcel constructor, reached through CREATOR.createFromParcel, reads them back in
 * exactly that sequence. Money-like values such as amount, minConsumption, useAmount and
 * maxDeduction are kept as strings and never parsed here, so this class does no arithmetic on
 * them.
 */
package com.melbenix.client.application.modles.mymanage.coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponEntity implements Parcelable{
    private int id;
    private String expireTime;
    /**
     * status is an int code and stateDescription holds text; no code here derives one from the
     * other, so setting one leaves the other unchanged.
     */
    private int status;
    private String stateDescription;
    private String name;
    private String secondTypeDescription;
    private String cityDescription;
    private int type;

    private String amount;
    private String minConsumption;
    private String key;
    private String useAmount; //满多少使用 amount
    private String maxDeduction; // 最多抵扣

    public String getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(String useAmount) {
        this.useAmount = useAmount;
    }

    public String getMaxDeduction() {
        return maxDeduction;
    }

    public void setMaxDeduction(String maxDeduction) {
        this.maxDeduction = maxDeduction;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityDescription(String cityDescription) {
        this.cityDescription = cityDescription;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMinConsumption(String minConsumption) {
        this.minConsumption = minConsumption;
    }

    public int getId() {

        return id;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSecondTypeDescription() {
        return secondTypeDescription;
    }

    public void setSecondTypeDescription(String secondTypeDescription) {
        this.secondTypeDescription = secondTypeDescription;
    }

    public String getCityDescription() {
        return cityDescription;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getMinConsumption() {
        return minConsumption;
    }

    /**
     * The no-arg constructor builds coupons to be filled through setters; the protected Parcel
     * constructor below is reached through CREATOR.
     */
    public CouponEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read side must mirror this order field by field; swapping, say, status and
        // stateDescription here alone would make readInt consume a string's length prefix and
        // misread every later field.
        dest.writeInt(this.id);
        // writeString records a null marker for a null field and readString returns null for it,
        // so unset fields come back as null after the round trip.
        dest.writeString(this.expireTime);
        dest.writeInt(this.status);
        dest.writeString(this.stateDescription);
        dest.writeString(this.name);
        dest.writeString(this.secondTypeDescription);
        dest.writeString(this.cityDescription);
        dest.writeInt(this.type);
        dest.writeString(this.amount);
        dest.writeString(this.minConsumption);
        dest.writeString(this.key);
        dest.writeString(this.useAmount);
        dest.writeString(this.maxDeduction);
    }

    protected CouponEntity(Parcel in) {
        this.id = in.readInt();
        this.expireTime = in.readString();
        this.status = in.readInt();
        this.stateDescription = in.readString();
        this.name = in.readString();
        this.secondTypeDescription = in.readString();
        this.cityDescription = in.readString();
        this.type = in.readInt();
        this.amount = in.readString();
        this.minConsumption = in.readString();
        this.key = in.readString();
        this.useAmount = in.readString();
        this.maxDeduction = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling; newArray only
     * allocates a typed array of nulls of the given size.
     */
    public static final Parcelable.Creator<CouponEntity> CREATOR = new Parcelable.Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel source) {
            return new CouponEntity(source);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };
}
