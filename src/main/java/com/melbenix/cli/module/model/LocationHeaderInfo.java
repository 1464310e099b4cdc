/*
 * Header entry for the indexed city list of the indexlib library. It holds a city list and a
 * suspension tag, and it reports its base index tag as its index target. It turns pinyin
 * conversion off, so the tag is used exactly as given.
 */
package com.melbenix.cli.module.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

//必须继承BaseIndexPinyinBean
public class LocationHeaderInfo extends BaseIndexPinyinBean {
    private List<CitiesInfo> cityList;//所有城市对象
    private String suspensionTag;//悬停标签

    public LocationHeaderInfo() {
    }

    /**
     * Calling setBaseIndexTag here means getTarget returns baseIndexTag from construction on.
     */
    public LocationHeaderInfo(List<CitiesInfo> cityList, String suspensionTag, String baseIndexTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(baseIndexTag);
    }

    public List<CitiesInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<CitiesInfo> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    public void setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
    }

    @Override
    public String getTarget() {
        return getBaseIndexTag();
    }

    @Override
    public boolean isNeedToPinyin() {
        // With false the library uses the given index tag directly instead of deriving one from
        // pinyin.
        return false;
    }
}
