/*
 * Bundles four lists of City2 entries and passes them across Android component boundaries as a
 * Parcelable. The getters and setters store and return the list references exactly as given, with
 * no copy or null check. CREATOR.createFromParcel calls the protected Parcel constructor, and that
 * constructor has to consume exactly what writeToParcel produced.
 */
package com.melbenix.client.application.modles;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 城市选择数据
 */

public class CitySelectData implements Parcelable {

    /**
     * historyCityList : [{"cityName":"安庆"}]
     * hotSearchCityList : [{"cityName":"北京"},{"cityName":"上海"},{"cityName":"广州"},{"cityName":"深圳"}]
     * cityList : [{"nameFirstChar":"A","cityList":[{"cityName":"安庆"},{"cityName":"阿坝"},{"cityName":"阿尔山"}]},{"nameFirstChar":"B","cityList":[{"cityName":"北海"},{"cityName":"玻璃鱼"}]},{"nameFirstChar":"C","cityList":[{"cityName":"池州"},{"cityName":"宿州"}]},{"nameFirstChar":"D","cityList":[{"cityName":"大安"},{"cityName":"大成"}]},{"nameFirstChar":"E","cityList":[{"cityName":"鄂州"},{"cityName":"二道白河"},{"cityName":"恩施"}]},{"nameFirstChar":"F","cityList":[{"cityName":"佛山"}]},{"nameFirstChar":"G","cityList":[{"cityName":"广州"}]},{"nameFirstChar":"H","cityList":[{"cityName":"杭州"},{"cityName":"合肥"},{"cityName":"哈尔滨"}]},{"nameFirstChar":"L","cityList":[{"cityName":"六安"}]},{"nameFirstChar":"M","cityList":[{"cityName":"马鞍山"}]},{"nameFirstChar":"S","cityList":[{"cityName":"深圳"},{"cityName":"石家庄"},{"cityName":"上海"},{"cityName":"苏州"}]},{"nameFirstChar":"X","cityList":[{"cityName":"西安"}]},{"nameFirstChar":"Y","cityList":[{"cityName":"延吉"}]},{"nameFirstChar":"Z","cityList":[{"cityName":"芝加哥"}]}]
     */

    private List<City2> historyCityList;
    private List<City2> hotSearchCityList;
    /**
     * Declared before cityList but parceled after it, so the order of the field declarations is no
     * guide to the Parcel layout.
     */
    private List<City2> localList;
    private List<City2> cityList;

    public List<City2> getLocalList() {
        return localList;
    }

    /**
     * Stores the caller's reference directly. Later changes the caller makes to that list show up
     * here and in any later writeToParcel call.
     */
    public void setLocalList(List<City2> localList) {
        this.localList = localList;
    }

    public List<City2> getHistoryCityList() {
        return historyCityList;
    }

    public void setHistoryCityList(List<City2> historyCityList) {
        this.historyCityList = historyCityList;
    }

    public List<City2> getHotSearchCityList() {
        return hotSearchCityList;
    }

    public void setHotSearchCityList(List<City2> hotSearchCityList) {
        this.hotSearchCityList = hotSearchCityList;
    }

    public List<City2> getCityList() {
        return cityList;
    }

    public void setCityList(List<City2> cityList) {
        this.cityList = cityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order historyCityList, hotSearchCityList, cityList, localList. The Parcel
        // constructor reads in this same order, so adding a field means adding it at the same
        // position in both.
        dest.writeTypedList(this.historyCityList);
        dest.writeTypedList(this.hotSearchCityList);
        dest.writeTypedList(this.cityList);
        // Each writeTypedList call records the list's size and then each City2 through its own
        // writeToParcel. A null list is recorded as a marker, and createTypedArrayList reads it
        // back as null, not as an empty list.
        dest.writeTypedList(this.localList);
    }

    public CitySelectData() {
    }

    protected CitySelectData(Parcel in) {
        // The four createTypedArrayList calls consume the four writeTypedList entries. Reading
        // more or fewer would leave the Parcel position misaligned for anything read from it
        // afterwards, such as an enclosing Parcelable.
        this.historyCityList = in.createTypedArrayList(City2.CREATOR);
        this.hotSearchCityList = in.createTypedArrayList(City2.CREATOR);
        this.cityList = in.createTypedArrayList(City2.CREATOR);
        this.localList = in.createTypedArrayList(City2.CREATOR);
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<CitySelectData> CREATOR = new Creator<CitySelectData>() {
        @Override
        public CitySelectData createFromParcel(Parcel source) {
            return new CitySelectData(source);
        }

        @Override
        public CitySelectData[] newArray(int size) {
            return new CitySelectData[size];
        }
    };
}
