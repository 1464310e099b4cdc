/*
 * Holds one order as shown in the order list and carries it between screens as a Parcel. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the two
 * must always change together. Amounts travel as Serializable BigDecimals, the car type as a
 * nested Parcelable and the passengers as a list. CREATOR rebuilds an order from a Parcel and
 * allocates arrays of orders for Android.
 */
package com.melbenix.client.application.modles.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.melbenix.client.application.modles.PassengerInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * An order of the order list (OrderListEntity). secondType is the product type (107 a line
 * charter); driverId 0 means no driver yet; canCancel 1 allows cancelling. Parcelable because it
 * is passed to the detail and evaluation screens.
 */
public class OrderList implements Parcelable {
    private String orderId;
    private String orderSId;
    private int status;
    private String statusDescription;
    private int canCancel;
    private int secondType;
    private String secondTypeName;
    private String productName;
    private String imageUrl;
    private String orderTime;
    private String useTime;
    private String limitTime;
    private String fromAddress;
    private String toAddress;
    /**
     * BigDecimal keeps price, coupon, total and compensation exact. Any of them is null when its
     * value is absent, so callers must check before calling arithmetic on them.
     */
    private BigDecimal price;
    private BigDecimal couponAmount;
    private BigDecimal totalAmount;
    private BigDecimal compensateAmount;
    /**
     * An int defaults to 0, so an order whose reply lacks driverId looks the same as one with no
     * driver assigned.
     */
    private int driverId;
    private String driverFace;
    private OrderListCarType carTypeDetail;
    /**
     * After JSON loading this is null when absent, but after unparcelling it is never null: at
     * worst it is an empty list.
     */
    private List<PassengerInfo> passengerInfo;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Only five fields have setters: id, serial, product name, picture and use time. All others
     * change only through loading or a Parcel.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSId() {
        return orderSId;
    }

    public void setOrderSId(String orderSId) {
        this.orderSId = orderSId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public int getCanCancel() {
        return canCancel;
    }

    public int getSecondType() {
        return secondType;
    }

    public String getSecondTypeName() {
        return secondTypeName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getCompensateAmount() {
        return compensateAmount;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDriverFace() {
        return driverFace;
    }

    public OrderListCarType getCarTypeDetail() {
        return carTypeDetail;
    }

    public List<PassengerInfo> getPassengerInfo() {
        return passengerInfo;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default one, so this no-argument
     * constructor is what keeps new OrderList() compiling.
     */
    public OrderList() {
    }

    /**
     * Reads in the same order and with the same types that writeToParcel writes. Swapping two
     * readString calls would silently put orderSId into orderId. Swapping a readInt with a
     * readString would misalign every field after it.
     */
    protected OrderList(Parcel in) {
        this.orderId = in.readString();
        this.orderSId = in.readString();
        this.status = in.readInt();
        this.statusDescription = in.readString();
        this.canCancel = in.readInt();
        this.secondType = in.readInt();
        this.secondTypeName = in.readString();
        this.productName = in.readString();
        this.imageUrl = in.readString();
        this.orderTime = in.readString();
        this.useTime = in.readString();
        this.limitTime = in.readString();
        this.fromAddress = in.readString();
        this.toAddress = in.readString();
        // readSerializable returns Object; the cast matches the BigDecimal written by
        // writeSerializable, and a null written there reads back as null.
        this.price = (BigDecimal) in.readSerializable();
        this.couponAmount = (BigDecimal) in.readSerializable();
        this.totalAmount = (BigDecimal) in.readSerializable();
        this.compensateAmount = (BigDecimal) in.readSerializable();
        this.driverId = in.readInt();
        this.driverFace = in.readString();
        // OrderListCarType's class loader lets Android find that class when it rebuilds the nested
        // Parcelable.
        this.carTypeDetail = in.readParcelable(OrderListCarType.class.getClassLoader());
        // readList adds into the list it is given instead of creating one, so an empty list must
        // exist first.
        this.passengerInfo = new ArrayList<>();
        in.readList(this.passengerInfo, PassengerInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the order holds no file descriptors.
        return 0;
    }

    /**
     * Writes each field once, in declaration order, with a write call whose type matches the read
     * in the Parcel constructor (writeString for readString, writeInt for readInt, and so on).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.orderSId);
        dest.writeInt(this.status);
        dest.writeString(this.statusDescription);
        dest.writeInt(this.canCancel);
        dest.writeInt(this.secondType);
        dest.writeString(this.secondTypeName);
        dest.writeString(this.productName);
        dest.writeString(this.imageUrl);
        dest.writeString(this.orderTime);
        dest.writeString(this.useTime);
        dest.writeString(this.limitTime);
        dest.writeString(this.fromAddress);
        dest.writeString(this.toAddress);
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.couponAmount);
        dest.writeSerializable(this.totalAmount);
        dest.writeSerializable(this.compensateAmount);
        dest.writeInt(this.driverId);
        dest.writeString(this.driverFace);
        // flags are passed on so the nested car type writes itself under the same rules as this
        // order.
        dest.writeParcelable(this.carTypeDetail, flags);
        // writeList writes each passenger by its runtime type, so PassengerInfo must be a type
        // Parcel can write, such as Parcelable or Serializable.
        dest.writeList(this.passengerInfo);
    }

    /**
     * Android finds this field by its exact name, so it must stay public, static and named CREATOR
     * for OrderList to be unparcelled.
     */
    public static final Parcelable.Creator<OrderList> CREATOR = new Parcelable.Creator<OrderList>() {
        @Override
        public OrderList createFromParcel(Parcel source) {
            return new OrderList(source);
        }

        @Override
        public OrderList[] newArray(int size) {
            // Only allocates the array; every slot stays null until filled.
            return new OrderList[size];
        }
    };
}
