/*
 * Holds a list of FirstPageModel entries in groupList, which is read and replaced whole through
 * its getter and setter.
 */
package com.melbenix.client.application.modles.firstpage;

import java.util.List;

public class FirstPageList {
    private List<FirstPageModel> groupList;

    public List<FirstPageModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<FirstPageModel> groupList) {
        this.groupList = groupList;
    }
}
