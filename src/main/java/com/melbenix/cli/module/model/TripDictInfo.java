package com.melbenix.cli.module.model;

/**
 * A dictionary entry (tab title and its value) from the dictionary query.
 */
public class TripDictInfo {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
