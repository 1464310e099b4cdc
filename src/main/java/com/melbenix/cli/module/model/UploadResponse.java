package com.melbenix.cli.module.model;

/**
 * Answer of the file upload: the stored path and the domain it is served from.
 */
public class UploadResponse {
    private String path;
    private String domain;

    public String getPath() {
        return path;
    }

    public String getDomain() {
        return domain;
    }
}
