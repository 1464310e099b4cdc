/*
 * Holds one facePath string, null until setFacePath is called, with no check on its format.
 */
package com.melbenix.client.application.modles.mymanage;

public class SetHeadImg {

    private String facePath;

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }
}
