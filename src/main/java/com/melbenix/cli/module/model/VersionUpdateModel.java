package com.melbenix.cli.module.model;

/**
 * Answer of the version check: newest version, its download url and notes; isforce 1 forces the
 * update, so the dialog offers no close.
 */
public class VersionUpdateModel {
    private String url;
    private String descs;
    private String vcode;
    private int isforce;

    public String getUrl() {
        return url;
    }

    public String getDescs() {
        return descs;
    }

    public String getVcode() {
        return vcode;
    }

    public int getIsforce() {
        return isforce;
    }
}
