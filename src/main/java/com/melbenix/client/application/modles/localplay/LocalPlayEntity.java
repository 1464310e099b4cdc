/*
 * Holds a list of LocalPlayModel items; the list is null until setLocalPlayList is called, and the
 * setter stores the reference it is given.
 */
package com.melbenix.client.application.modles.localplay;

import java.util.List;

public class LocalPlayEntity {
    private List<LocalPlayModel> localPlayList;

    public List<LocalPlayModel> getLocalPlayList() {
        return localPlayList;
    }

    public void setLocalPlayList(List<LocalPlayModel> localPlayList) {
        this.localPlayList = localPlayList;
    }
}
