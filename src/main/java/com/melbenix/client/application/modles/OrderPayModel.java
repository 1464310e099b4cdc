/*
 * Builds the order summary shown before payment and passes it between screens as a Parcelable.
 * setData copies or derives its fields from an OrderDetail: the total, the discount and the amount
 * to pay, the addresses, the product text, the car name, the use time and the first passenger's
 * phone. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * calls that constructor when Android unparcels the object. setData does not touch schedule, so
 * schedule carries only what a caller assigns to the public field.
 */
package com.melbenix.client.application.modles;

import android.os.Parcel;
import android.os.Parcelable;

import com.melbenix.client.application.modles.freecar.DayContents;
import com.melbenix.client.application.utils.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览，支付订单Model
 */

public class OrderPayModel implements Parcelable {

    //订单号
    private String orderId;
    private int productType;//产品类型
    private String fromAddressName;//出发地点
    private String toAddressName;//目的地点
    private String productDes;//产品描述
    private String carName;//车型，车辆描述
    private String userInfo;//乘车人信息
    private String useCarTime;//用车时间
    private String limitTime;//限行时间
    private BigDecimal allMoney;//总金额
    private BigDecimal favoMoney;//优惠券
    /**
     * Amount to pay, filled by setData as the result of BigDecimalUtil.subtract applied to the
     * total and the coupon amount.
     */
    private BigDecimal tuestMoney;//实付金额
    public List<DayContents> schedule;//行程安排

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    /**
     * A null detail leaves every field as it was. carName and userInfo are guarded by a null or
     * size check and also keep their earlier values when that check fails, so reusing one instance
     * for a second order can carry them over.
     */
    public void setData(OrderDetail detail) {
        if (detail != null) {
            setAllMoney(detail.getTotalAmount());
            setFavoMoney(detail.getCouponeAmount());
            // Both arguments come from the same OrderDetail getters used for allMoney and
            // favoMoney just above, so the three amounts are built from the same two values.
            setTuestMoney(BigDecimalUtil.subtract(detail.getTotalAmount(), detail.getCouponeAmount()));
            setOrderId(detail.getOrderId());
            if (detail.getCarTypeDetail() != null)
                setCarName(detail.getCarTypeDetail().getName());

            setFromAddressName(detail.getFromAddressName());
            setToAddressName(detail.getToAddressName());
            setLimitTime(detail.getLimitTime());

            //产品描述
            setProductDes(detail.getSecondTypeName());
            // Runs after the address copy above, so for a second type of 107 productName replaces
            // the start address. Moving it earlier would let the copied address overwrite it.
            if (detail.getSecondType() == 107) {
                setFromAddressName(detail.getProductName());
            }
            setUseCarTime(detail.getUseTime());
            // Only the first passenger's phone is used. With a null or empty list the assignment
            // is skipped and userInfo keeps its previous value.
            if (detail.getPassengerInfo() != null && detail.getPassengerInfo().size() > 0) {
                setUserInfo(detail.getPassengerInfo().get(0).getPhone());
            }
            // productType always ends up equal to the detail's secondType, the same value tested
            // against 107 above.
            setProductType(detail.getSecondType());
        }
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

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

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public BigDecimal getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(BigDecimal allMoney) {
        this.allMoney = allMoney;
    }

    public BigDecimal getFavoMoney() {
        return favoMoney;
    }

    public void setFavoMoney(BigDecimal favoMoney) {
        this.favoMoney = favoMoney;
    }

    public BigDecimal getTuestMoney() {
        return tuestMoney;
    }

    public void setTuestMoney(BigDecimal tuestMoney) {
        this.tuestMoney = tuestMoney;
    }

    public OrderPayModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fromAddressName);
        dest.writeString(this.toAddressName);
        dest.writeString(this.productDes);
        dest.writeInt(this.productType);
        dest.writeString(this.carName);
        dest.writeString(this.userInfo);
        dest.writeString(this.useCarTime);
        dest.writeString(this.orderId);
        // Parcel has no writer for BigDecimal, so each amount goes through Java serialization. The
        // constructor reads it back with readSerializable and a cast.
        dest.writeSerializable(this.allMoney);
        dest.writeSerializable(this.favoMoney);
        dest.writeSerializable(this.tuestMoney);
        dest.writeString(limitTime);
        // Written last, after limitTime. The constructor reads it back with DayContents' class
        // loader, so the list entries must be types that class loader can resolve.
        dest.writeList(schedule);
    }

    protected OrderPayModel(Parcel in) {
        this.fromAddressName = in.readString();
        this.toAddressName = in.readString();
        this.productDes = in.readString();
        this.productType = in.readInt();
        this.carName = in.readString();
        this.userInfo = in.readString();
        this.useCarTime = in.readString();
        this.orderId = in.readString();
        this.allMoney = (BigDecimal) in.readSerializable();
        this.favoMoney = (BigDecimal) in.readSerializable();
        this.tuestMoney = (BigDecimal) in.readSerializable();
        limitTime = in.readString();
        // A fresh ArrayList is created before readList fills it, so schedule is non-null after
        // unparceling.
        schedule = new ArrayList<>();
        in.readList(schedule, DayContents.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<OrderPayModel> CREATOR = new Creator<OrderPayModel>() {
        @Override
        public OrderPayModel createFromParcel(Parcel source) {
            return new OrderPayModel(source);
        }

        @Override
        public OrderPayModel[] newArray(int size) {
            return new OrderPayModel[size];
        }
    };
}
