/** Stand-in for SuspensionIndexBar 1.x (not served), BaseIndexBean: an indexed item whose section title is its tag. */
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

public abstract class BaseIndexBean extends BaseIndexTag implements ISuspensionInterface {

    @Override
    public String getSuspensionTag() {
        return getBaseIndexTag();
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
