/*
 * Carries a reason id and its text through a Parcel by writing both strings and reading them back
 * in the same order.
 */
package com.melbenix.client.application.modles;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cancel reason offered with the cancel fee (CancleOrderEntity). Parcelable because
 * CancleOrderEntity is passed as an intent extra.
 */
public class OrderReason2 implements Parcelable {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public OrderReason2() {
    }

    /**
     * Reads id and then content, the order writeToParcel writes them; if either side swaps the
     * order, the two fields are exchanged.
     */
    protected OrderReason2(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
    }

    /**
     * Parcelable needs this field: createFromParcel rebuilds one instance, and newArray makes
     * typed arrays of the given size.
     */
    public static final Parcelable.Creator<OrderReason2> CREATOR = new Parcelable.Creator<OrderReason2>() {
        @Override
        public OrderReason2 createFromParcel(Parcel source) {
            return new OrderReason2(source);
        }

        @Override
        public OrderReason2[] newArray(int size) {
            return new OrderReason2[size];
        }
    };
}
