/*
 * Holds one home-screen banner: a type, a name, an ud value, an icon address and a link address.
 * jumpType is an int that callers read to decide what a tap does. The sample shows ud and linkUrl
 * empty, so callers cannot count on a link being present. All accessors are plain.
 */
package com.melbenix.cli.module.model;

public class HomeBannerModel {

    /**
     * type : 1
     * bannerName : 首页轮播测试2
     * ud :
     * linkUrl :
     * jumpType : 0
     */

    private int type;
    private String bannerName;
    private String ud;
    private String iconUrl;
    private String linkUrl;
    private int jumpType;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getUd() {
        return ud;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUd(String ud) {
        this.ud = ud;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
