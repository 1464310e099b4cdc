/** Stand-in for SuspensionIndexBar 1.x (not served), BaseIndexTag: the index letter (tag) of an item. */
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexTag {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
