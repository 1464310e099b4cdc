/**
 * Stand-in for SuspensionIndexBar 1.x (not served), BaseIndexPinyinBean: an item indexed by the spelling of
 * getTarget(). When isNeedToPinyin() is false the tag set by the app is kept as it is.
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public boolean isNeedToPinyin() {
        return true;
    }

    /** The text the item is indexed and sorted by. */
    public abstract String getTarget();
}
