/*
 * Carries one order's invoice data as strings (ids, price, times, image address, route and product
 * names) and lets Android pass it between components as a Parcelable. writeToParcel writes all
 * eleven string fields in one fixed sequence. The Parcel constructor reads them back in exactly
 * that sequence, and CREATOR calls it when unparceling. Getters and setters only store and return
 * references, with no checks.
 */
package com.melbenix.client.application.modles.mymanage.invoice;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceOrder implements Parcelable {
    private String orderId;
    private String productType;
    private String price;
    private String useTime;
    private String orderSID;
    private String imageUrl;
    //    <!--发票管理的所需数据-->
    private String fromAddressName;   //  出发地
    private String toAddressName;     //  目的地
    private String productName;       //  订购产品
    private String secondTypeName;    //  二级产品型号名
    private String useTimeLocal ;  //用车时间

    public String getFromAddressName() {
        return fromAddressName;
    }

    public void setFromAddressName(String fromAddressName) {
        this.fromAddressName = fromAddressName;
    }

    public String getToAddressName() {
        return toAddressName;
    }

    public void setToAddressName(String toAddressName) {
        this.toAddressName = toAddressName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getOrderSID() {
        return orderSID;
    }

    public void setOrderSID(String orderSID) {
        this.orderSID = orderSID;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSecondTypeName() {
        return secondTypeName;
    }

    public void setSecondTypeName(String secondTypeName) {
        this.secondTypeName = secondTypeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUseTimeLocal() {
        return useTimeLocal;
    }

    public void setUseTimeLocal(String useTimeLocal) {
        this.useTimeLocal = useTimeLocal;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes are a contract with the Parcel constructor. Moving or adding a field here
        // without the same change there shifts every later read into the wrong field: if price
        // were written after imageUrl, the stored price would come back as imageUrl. Null fields
        // are written as null strings and read back as null.
        dest.writeString(this.orderId);
        dest.writeString(this.fromAddressName);
        dest.writeString(this.toAddressName);
        dest.writeString(this.productName);
        dest.writeString(this.secondTypeName);
        dest.writeString(this.productType);
        dest.writeString(this.price);
        dest.writeString(this.imageUrl);
        dest.writeString(this.useTimeLocal);
        dest.writeString(this.useTime);
        dest.writeString(this.orderSID);
    }

    /**
     * No-argument constructor for building an order field by field through the setters.
     */
    public InvoiceOrder() {
    }

    /**
     * Reads the eleven strings in the writeToParcel sequence, orderId first and orderSID last.
     */
    protected InvoiceOrder(Parcel in) {
        this.orderId = in.readString();
        this.fromAddressName = in.readString();
        this.toAddressName = in.readString();
        this.productName = in.readString();
        this.secondTypeName = in.readString();
        this.productType = in.readString();
        this.price = in.readString();
        this.imageUrl = in.readString();
        this.useTimeLocal = in.readString();
        this.useTime = in.readString();
        this.orderSID = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<InvoiceOrder> CREATOR = new Parcelable.Creator<InvoiceOrder>() {
        @Override
        public InvoiceOrder createFromParcel(Parcel source) {
            return new InvoiceOrder(source);
        }

        @Override
        public InvoiceOrder[] newArray(int size) {
            return new InvoiceOrder[size];
        }
    };
}
