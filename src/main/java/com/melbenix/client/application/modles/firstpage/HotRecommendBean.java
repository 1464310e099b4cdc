package com.melbenix.client.application.modles.firstpage;

/**
 * A fixed entry of the home recommend row: title, tag text and picture resource.
 */
public class HotRecommendBean {
    private String name;
    private String tag;
    private int picture;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getPicture() {
        return picture;
    }

    public HotRecommendBean(String name, String tag, int picture) {
        this.name = name;
        this.tag = tag;
        this.picture = picture;
    }
}
