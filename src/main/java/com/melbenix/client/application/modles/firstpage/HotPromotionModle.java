/*
 * Holds one promotion as four read-only strings: title, picture, detail page link and state.
 * Nothing in this class sets them after creation.
 */
package com.melbenix.client.application.modles.firstpage;

/**
 * A promotion of the hot activity list (HotPromotionList).
 */
public class HotPromotionModle {
    private String title;
    private String imageUrl;
    private String detailUrl;
    /**
     * state is kept as text, and this class gives its values no meaning.
     */
    private String state;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getState() {
        return state;
    }
}
