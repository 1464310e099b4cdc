/*
 * Holds a sight's name, its HTML content and two image URLs; there are only getters, so any value
 * not filled in stays null.
 */
package com.melbenix.client.application.modles.destion;

/**
 * A sight of a destination city; content is HTML.
 */
public class TouristList {
    private String name;
    private String content;
    private String image1Url;
    private String image2Url;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImage1Url() {
        return image1Url;
    }

    public String getImage2Url() {
        return image2Url;
    }
}
