/*
 * Holds four lists of City2 entries and moves them between Android components as a Parcelable.
 * writeToParcel flattens the lists one after another, and CREATOR rebuilds an instance through the
 * Parcel constructor, which reads them back in the same sequence.
 */
package com.melbenix.client.application.modles;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 城市数据
 */

public class CitySelect2 implements Parcelable{

    /**
     * localList : []
     * interList : []
     * localHotList : []
     * interHotList : []
     */
    private List<City2> localList;
    /**
     * The getters and setters pass these list references through as given, with no copying and no
     * null check.
     */
    private List<City2> interList;
    private List<City2> localHotList;
    private List<City2> interHotList;

    public List<City2> getLocalList() {
        return localList;
    }

    public void setLocalList(List<City2> localList) {
        this.localList = localList;
    }

    public List<City2> getInterList() {
        return interList;
    }

    public void setInterList(List<City2> interList) {
        this.interList = interList;
    }

    public List<City2> getLocalHotList() {
        return localHotList;
    }

    public void setLocalHotList(List<City2> localHotList) {
        this.localHotList = localHotList;
    }

    public List<City2> getInterHotList() {
        return interHotList;
    }

    public void setInterHotList(List<City2> interHotList) {
        this.interHotList = interHotList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order localList, interList, localHotList, interHotList must match the reads in
        // the Parcel constructor. Swapping two writes would load one list's cities into the other
        // field.
        dest.writeTypedList(this.localList);
        dest.writeTypedList(this.interList);
        dest.writeTypedList(this.localHotList);
        dest.writeTypedList(this.interHotList);
    }

    public CitySelect2() {
    }

    protected CitySelect2(Parcel in) {
        // Each list is rebuilt with City2.CREATOR, so City2 must itself be Parcelable.
        this.localList = in.createTypedArrayList(City2.CREATOR);
        this.interList = in.createTypedArrayList(City2.CREATOR);
        this.localHotList = in.createTypedArrayList(City2.CREATOR);
        this.interHotList = in.createTypedArrayList(City2.CREATOR);
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<CitySelect2> CREATOR = new Creator<CitySelect2>() {
        @Override
        public CitySelect2 createFromParcel(Parcel source) {
            return new CitySelect2(source);
        }

        @Override
        public CitySelect2[] newArray(int size) {
            return new CitySelect2[size];
        }
    };
}
