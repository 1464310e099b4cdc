package com.melbenix.cli.module.model;

/**
 * A picture: url (a web address or a local file path) and a name.
 */
public class ImageInfo {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
