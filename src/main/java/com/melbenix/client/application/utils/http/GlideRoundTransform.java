/*
 * Centre-crops the image to the requested size and redraws it through a shader inside a rounded
 * rectangle, leaving the corners outside the curve unpainted. The radius is the only parameter, so
 * equals, hashCode and the disk cache key depend on it alone, and Glide caches each radius
 * separately.
 */
package com.melbenix.client.application.utils.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 4 transformation: centre-crops the image to the target size and rounds its corners with
 * the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.melbenix.client.application.utils.http.GlideRoundTransform";

    private final float radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Stored in pixels, so 8 dp at density 3.0 gives 24 px, used as both the horizontal and
        // the vertical corner radius.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first gives the output the target's size, so the corner radius is measured on
        // the bitmap that is shown rather than on the source.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Four bytes of the float radius follow the ID in the disk key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
