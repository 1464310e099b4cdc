package com.melbenix.client.application.others.updata;

/**
 * Reply of appindex/appUpdate. is_update 1 means up to date; isForce 1 forces the update. localApk
 * is set on the client when the package is already downloaded.
 */
public class VersionInfo {
    private String url;
    private String about;
    private String md5Number;
    private int isForce;
    private int is_update;
    private boolean localApk;

    public String getUrl() {
        return url;
    }

    public String getAbout() {
        return about;
    }

    public String getMd5Number() {
        return md5Number;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setLocalApk(boolean localApk) {
        this.localApk = localApk;
    }

    public boolean isLocalApk() {
        return localApk;
    }
}
