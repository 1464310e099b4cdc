/**
 * Stand-in for PictureSelector (com.luck.picture.lib, served only as an AndroidX build), a plain
 * stand-in for the gallery: create(activity).openGallery(..)...forResult(code) starts
 * PictureSelectorActivity, which picks nothing and returns RESULT_CANCELED, and
 * obtainMultipleResult() returns an empty list. The program's manifest must declare
 * com.luck.picture.lib.PictureSelectorActivity.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The media picked: the stand-in picker never picks any, so this is always empty. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return new ArrayList<>();
    }
}
