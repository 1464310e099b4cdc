/*
 * Carries seven values and implements Parcelable so an instance can travel through an Android
 * Parcel. The values are two Strings for id and amount, two BigDecimal amounts, an int type code,
 * a status String and a list of OrderReason2. writeToParcel and the protected Parcel constructor
 * handle the fields in one shared order. CREATOR is how the framework reaches that constructor
 * when it rebuilds the object.
 */
package com.melbenix.client.application.modles.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import com.melbenix.client.application.modles.OrderReason2;

import java.math.BigDecimal;
import java.util.List;

public class CancleOrderEntity implements Parcelable {
    private String orderId;
    private String realAmount;
    private BigDecimal cancelFee;
    private int cancelType;
    private String statusStr;
    private List<OrderReason2> reasonList;
    private BigDecimal cancelCost;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public BigDecimal getCancelFee() {
        return cancelFee;
    }

    public void setCancelFee(BigDecimal cancelFee) {
        this.cancelFee = cancelFee;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public List<OrderReason2> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<OrderReason2> reasonList) {
        this.reasonList = reasonList;
    }

    public BigDecimal getCancelCost() {
        return cancelCost;
    }

    public void setCancelCost(BigDecimal cancelCost) {
        this.cancelCost = cancelCost;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the Parcel constructor reads the same seven values in
        // the same sequence, so adding, removing or moving a field means changing both places
        // identically.
        dest.writeString(this.orderId);
        dest.writeString(this.realAmount);
        // BigDecimal has no dedicated Parcel method, so it goes through Java serialization here
        // and comes back through readSerializable plus a cast.
        dest.writeSerializable(this.cancelFee);
        dest.writeInt(this.cancelType);
        dest.writeString(this.statusStr);
        // writeTypedList requires OrderReason2 to be Parcelable; the reader rebuilds each element
        // with OrderReason2.CREATOR via createTypedArrayList.
        dest.writeTypedList(this.reasonList);
        dest.writeSerializable(this.cancelCost);
    }

    /**
     * Public no-argument constructor for ordinary creation, since the Parcel constructor is
     * protected.
     */
    public CancleOrderEntity() {
    }

    protected CancleOrderEntity(Parcel in) {
        this.orderId = in.readString();
        this.realAmount = in.readString();
        this.cancelFee = (BigDecimal) in.readSerializable();
        this.cancelType = in.readInt();
        this.statusStr = in.readString();
        this.reasonList = in.createTypedArrayList(OrderReason2.CREATOR);
        this.cancelCost = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<CancleOrderEntity> CREATOR = new Parcelable.Creator<CancleOrderEntity>() {
        @Override
        public CancleOrderEntity createFromParcel(Parcel source) {
            return new CancleOrderEntity(source);
        }

        @Override
        public CancleOrderEntity[] newArray(int size) {
            return new CancleOrderEntity[size];
        }
    };
}
