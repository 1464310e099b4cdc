/*
 * Crops the image to a centred square and paints it as a circle, then strokes an optional ring
 * over its edge; the output size is the shorter side of the input, not the requested outWidth and
 * outHeight. equals and hashCode feed Glide's memory cache key and updateDiskCacheKey its disk
 * cache key, so all three must cover the same fields, and transforms with the same width and
 * colour share cached results.
 */
package com.melbenix.client.application.utils.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 4 transformation: crops the image to a circle and draws a ring of the given width (dp) and
 * colour around it (the avatar).
 */
public class GlideCircleBorderTransform extends BitmapTransformation {
    private static final String ID = "com.melbenix.client.application.utils.http.GlideCircleBorderTransform";

    private final float borderWidth;
    private final int borderColor;

    public GlideCircleBorderTransform(Context context, int borderWidthDp, int borderColor) {
        // Converted to pixels once, so 2 dp at density 2.0 gives 4 px.
        this.borderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // These offsets centre the square: a 200x100 input gives size 100, x 50, y 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        // The radius is pulled in by half the border width so the ring, stroked on the same
        // circle, ends exactly at the bitmap edge. With size 100 and a 4 px border both circles
        // have radius 48 and the ring spans 46 to 50; with no border the image fills the square.
        canvas.drawCircle(r, r, r - borderWidth / 2f, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleBorderTransform)) {
            return false;
        }
        GlideCircleBorderTransform other = (GlideCircleBorderTransform) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + Float.floatToIntBits(borderWidth)) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The key is the ID followed by 8 bytes, the float width then the int colour, so changing
        // either gives a new disk key.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}
