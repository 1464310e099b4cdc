/**
 * Stand-in for PictureSelector's PictureMimeType (served only as an AndroidX build).
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
