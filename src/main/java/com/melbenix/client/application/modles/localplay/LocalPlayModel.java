/*
 * Carries one product entry as plain fields and implements Parcelable so Android can pass it
 * between components. writeToParcel writes the seven fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.melbenix.client.application.modles.localplay;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalPlayModel implements Parcelable {
    private int productId;
    private int secondType;
    private String name;
    private String commentStar;
    private int minPrice;
    private int salesAll;
    private String imageUrl;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getSecondType() {
        return secondType;
    }

    public void setSecondType(int secondType) {
        this.secondType = secondType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommentStar() {
        return commentStar;
    }

    public void setCommentStar(String commentStar) {
        this.commentStar = commentStar;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getSalesAll() {
        return salesAll;
    }

    public void setSalesAll(int salesAll) {
        this.salesAll = salesAll;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only special content
        // this value reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: int, int, string, string, int, int, string; adding or
        // moving a field means changing the Parcel constructor below the same way, or values land
        // in the wrong fields.
        dest.writeInt(this.productId);
        dest.writeInt(this.secondType);
        dest.writeString(this.name);
        dest.writeString(this.commentStar);
        dest.writeInt(this.minPrice);
        dest.writeInt(this.salesAll);
        dest.writeString(this.imageUrl);
    }

    public LocalPlayModel() {
    }

    protected LocalPlayModel(Parcel in) {
        this.productId = in.readInt();
        this.secondType = in.readInt();
        this.name = in.readString();
        this.commentStar = in.readString();
        this.minPrice = in.readInt();
        this.salesAll = in.readInt();
        this.imageUrl = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * delegates to the protected constructor, and newArray only allocates a typed array of the
     * given size.
     */
    public static final Creator<LocalPlayModel> CREATOR = new Creator<LocalPlayModel>() {
        @Override
        public LocalPlayModel createFromParcel(Parcel source) {
            return new LocalPlayModel(source);
        }

        @Override
        public LocalPlayModel[] newArray(int size) {
            return new LocalPlayModel[size];
        }
    };
}
