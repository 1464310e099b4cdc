package com.melbenix.client.application.modles.firstpage;

/**
 * A moving-banner picture; floating "0" keeps it still.
 */
public class FirstPageItem {
    private String imageURL;
    private String floating;

    public String getImageURL() {
        return imageURL;
    }

    public String getFloating() {
        return floating;
    }
}
