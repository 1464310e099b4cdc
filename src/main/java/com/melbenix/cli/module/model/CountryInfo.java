package com.melbenix.cli.module.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A country with its dialling code. Indexed by name for the pinyin index bar.
 */
public class CountryInfo extends BaseIndexPinyinBean {
    private String areaCode;
    private String name;
    private String enName;

    public String getAreaCode() {
        return areaCode;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
