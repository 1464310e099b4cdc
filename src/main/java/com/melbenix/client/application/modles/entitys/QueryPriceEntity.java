/*
 * Holds pricing data as plain fields: two city ids, free distance, time and wait allowances, unit
 * prices, estimated and over values with their amounts, a price mark, and three lists of CarType2
 * and AdditionalServiceList2. It implements Parcelable: writeToParcel flattens every field into a
 * Parcel, and the protected Parcel constructor, reached through CREATOR, reads them back in the
 * same sequence. Nothing here computes a price; the over and amount values are stored as given
 * rather than derived from the free and estimated ones.
 */
package com.melbenix.client.application.modles.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.melbenix.client.application.modles.AdditionalServiceList2;
import com.melbenix.client.application.modles.CarType2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QueryPriceEntity implements Parcelable {
    private String fromCityID;
    private String toCityID;
    private String nightPricel;
    private String freeDistance;
    /**
     * Money-like values are split across types: distancePrice and timePrice are BigDecimal, while
     * nightPricel, overDistanceAmount, overTimeAmount and waitTimePrice are Strings. Each type
     * uses a different Parcel call, so changing a field's type means changing both its write and
     * its read.
     */
    private BigDecimal distancePrice;
    /**
     * The int fields default to 0 on an object built with the no-argument constructor.
     */
    private int estimatedDistance;
    private int overDistance;
    private String overDistanceAmount;
    private int freeTime;
    private BigDecimal timePrice;
    private int estimatedTime;
    private int overTime;
    private String overTimeAmount;
    private int freeWaitMinutes;
    private String waitTimePrice;
    private String priceMark;
    private List<CarType2> carTypeList;
    private List<AdditionalServiceList2> additionalServiceList;
    /**
     * childSeat uses the same element type as additionalServiceList and is parceled the same way,
     * but it is kept as a separate list.
     */
    private List<AdditionalServiceList2> childSeat;

    public List<AdditionalServiceList2> getChildSeat() {
        return childSeat;
    }

    public void setChildSeat(List<AdditionalServiceList2> childSeat) {
        this.childSeat = childSeat;
    }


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

    public String getNightPricel() {
        return nightPricel;
    }

    public void setNightPricel(String nightPricel) {
        this.nightPricel = nightPricel;
    }

    public String getFreeDistance() {
        return freeDistance;
    }

    public void setFreeDistance(String freeDistance) {
        this.freeDistance = freeDistance;
    }

    public BigDecimal getDistancePrice() {
        return distancePrice;
    }

    public void setDistancePrice(BigDecimal distancePrice) {
        this.distancePrice = distancePrice;
    }

    public int getEstimatedDistance() {
        return estimatedDistance;
    }

    public void setEstimatedDistance(int estimatedDistance) {
        this.estimatedDistance = estimatedDistance;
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

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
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

    public List<CarType2> getCarTypeList() {
        return carTypeList;
    }

    public void setCarTypeList(List<CarType2> carTypeList) {
        this.carTypeList = carTypeList;
    }

    public List<AdditionalServiceList2> getAdditionalServiceList() {
        return additionalServiceList;
    }

    public void setAdditionalServiceList(List<AdditionalServiceList2> additionalServiceList) {
        this.additionalServiceList = additionalServiceList;
    }

    public String getPriceMark() {
        return priceMark;
    }

    public void setPriceMark(String priceMark) {
        this.priceMark = priceMark;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the parcel layout and does not follow the declaration order: nightPricel
     * comes first and childSeat last. The Parcel constructor must read in exactly the
     * same order, so a new field has to go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nightPricel);
        dest.writeString(this.freeDistance);
        dest.writeString(this.priceMark);
        // writeSerializable sends the BigDecimal through Java serialization; the reader must call
        // readSerializable at the same point and cast the result back.
        dest.writeSerializable(this.distancePrice);
        dest.writeInt(this.estimatedDistance);
        dest.writeInt(this.overDistance);
        dest.writeString(this.overDistanceAmount);
        dest.writeInt(this.freeTime);
        dest.writeSerializable(this.timePrice);
        dest.writeInt(this.estimatedTime);
        dest.writeInt(this.overTime);
        dest.writeString(this.overTimeAmount);
        dest.writeInt(this.freeWaitMinutes);
        dest.writeString(this.waitTimePrice);
        dest.writeString(this.fromCityID);
        dest.writeString(this.toCityID);
        // writeList writes each element with writeValue, so CarType2 and AdditionalServiceList2
        // must be types that Parcel can write, such as Parcelable or Serializable.
        dest.writeList(this.carTypeList);
        dest.writeList(this.additionalServiceList);
        dest.writeList(this.childSeat);
    }

    /**
     * Public no-argument constructor for ordinary creation; the Parcel constructor is protected
     * and is reached through CREATOR.
     */
    public QueryPriceEntity() {
    }

    /**
     * Reads the fields in the exact sequence writeToParcel wrote them; a read out of step would
     * consume the next value's bytes and misalign every later field.
     */
    protected QueryPriceEntity(Parcel in) {
        this.nightPricel = in.readString();
        this.freeDistance = in.readString();
        this.priceMark = in.readString();
        this.distancePrice = (BigDecimal) in.readSerializable();
        this.estimatedDistance = in.readInt();
        this.overDistance = in.readInt();
        this.overDistanceAmount = in.readString();
        this.freeTime = in.readInt();
        this.timePrice = (BigDecimal) in.readSerializable();
        this.estimatedTime = in.readInt();
        this.overTime = in.readInt();
        this.overTimeAmount = in.readString();
        this.freeWaitMinutes = in.readInt();
        this.waitTimePrice = in.readString();
        this.fromCityID = in.readString();
        this.toCityID = in.readString();
        // readList fills an existing list rather than returning one, so each list field gets a
        // fresh ArrayList first; after unparceling, the three lists are therefore not null.
        carTypeList = new ArrayList<>();
        // Passing the element type's class loader lets readList find and instantiate the element
        // classes that writeList recorded.
        in.readList(carTypeList, CarType2.class.getClassLoader());
        additionalServiceList = new ArrayList<>();
        in.readList(additionalServiceList, AdditionalServiceList2.class.getClassLoader());
        childSeat = new ArrayList<>();
        // childSeat reuses the AdditionalServiceList2 loader because its elements share that type.
        in.readList(childSeat, AdditionalServiceList2.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild objects: createFromParcel calls
     * the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<QueryPriceEntity> CREATOR = new Parcelable.Creator<QueryPriceEntity>() {
        @Override
        public QueryPriceEntity createFromParcel(Parcel source) {
            return new QueryPriceEntity(source);
        }

        @Override
        public QueryPriceEntity[] newArray(int size) {
            return new QueryPriceEntity[size];
        }
    };
}
