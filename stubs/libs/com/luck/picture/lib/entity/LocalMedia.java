/**
 * Stand-in for PictureSelector's LocalMedia (served only as an AndroidX build): one picked file.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;

    public String getPath() {
        return path;
    }
}
