/*
 * Lets the user take a photo or pick one from the gallery, then hands back a path to it. onClick
 * starts the camera or the gallery for a result. onActivityResult turns the answer into a path
 * through getAlbumPath or saveBitmap and then finishes. A result is set only when a path was
 * found; otherwise the caller sees a cancelled result.
 */
package com.melbenix.client.application.activities.mymanage;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选择头像：拍照或从相册选择. Extra "path" names the result key: the picked image's path comes
 * back with RESULT_OK under that key. Cancel (or no picture) finishes without a result.
 */
public class ImageSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These request codes tell the two sources apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        findView(R.id.tv_select_camera).setOnClickListener(this);
        findView(R.id.tv_select_album).setOnClickListener(this);
        findView(R.id.tv_select_cancel).setOnClickListener(this);
        findView(R.id.view_select_outside).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.tv_select_album:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            // Cancel and the outside area both land here, and the screen closes with no result.
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path stays null on a cancel, on a missing intent, or when no image could be read. In
        // each of those cases no result is set.
        String path = null;
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                path = getAlbumPath(data.getData());
            } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                // Without an output file the camera returns a small bitmap under "data".
                path = saveBitmap((Bitmap) data.getExtras().get("data"));
            }
        }
        if (path != null) {
            // The caller picks the extra's key by passing it as "path". The value is a file path
            // or, for a gallery pick, possibly a content uri string.
            setResult(RESULT_OK, new Intent().putExtra(getIntent().getStringExtra("path"), path));
        }
        finish();
    }

    /**
     * Queries the media provider for the DATA column of the picked uri and returns the first row's
     * file path. The cursor is closed in the finally block on every path out. When there is no
     * cursor, no row or a null value, the uri's own string is returned, so the result is never
     * null.
     */
    private String getAlbumPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // Glide loads a content uri as well as a file path.
        return uri.toString();
    }

    /**
     * Writes the camera thumbnail as a JPEG at quality 90 into the app's cache directory. The file
     * name is stamped with the current milliseconds, so successive photos get separate files.
     * Returns the absolute path, or null for a null bitmap or a write failure; a failure is
     * logged. Try-with-resources closes the stream on both outcomes.
     */
    private String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            logE("头像保存失败" + e);
            return null;
        }
    }
}
