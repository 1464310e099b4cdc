/*
 * Implements Glide's Target directly so Glide can drive the bar. onLoadStarted and onResourceReady
 * swap the background, getSize supplies the dimensions Glide loads at, and onLoadCleared restores
 * the earlier background. That background is captured once, at the first load, and kept across
 * later loads. getSize either answers at once or holds the callback until onSizeChanged reports a
 * non-zero size. The lifecycle hooks do nothing.
 */
package com.melbenix.cli.module.ui.widget.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * An AppBarLayout that Glide can load into ({@code Glide.with(..).load(..).into(appBar)}): the
 * loaded image becomes its background, sized to the bar. When Glide clears the load, the
 * background from before the load comes back.
 */
public class GlideAppBarLayout extends AppBarLayout implements Target<Drawable> {
    private final List<SizeReadyCallback> pendingSizeCallbacks = new ArrayList<>();
    private Request request;
    private Drawable originalBackground;
    private boolean originalSaved;

    public GlideAppBarLayout(Context context) {
        super(context);
    }

    public GlideAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void saveOriginalBackground() {
        if (!originalSaved) {
            // Can be null when the bar had no background; restoring null then removes the loaded
            // image.
            originalBackground = getBackground();
            // A separate flag, rather than a null check, stops a later placeholder from being
            // taken for the original when that original was null.
            originalSaved = true;
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        saveOriginalBackground();
        if (placeholder != null) {
            // Without a placeholder, the current background stays until the image arrives.
            setBackground(placeholder);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (errorDrawable != null) {
            setBackground(errorDrawable);
        }
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        saveOriginalBackground();
        setBackground(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        if (originalSaved) {
            // A placeholder passed with the clear takes precedence. If no load ever started,
            // nothing changes, because originalSaved is still false.
            setBackground(placeholder != null ? placeholder : originalBackground);
        }
    }

    /** Answers with the bar's size, after its first layout if it has none yet. */
    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        if (getWidth() > 0 && getHeight() > 0) {
            cb.onSizeReady(getWidth(), getHeight());
        } else if (!pendingSizeCallbacks.contains(cb)) {
            pendingSizeCallbacks.add(cb);
        }
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Glide removes the callback when a request is cleared before the size is known.
        pendingSizeCallbacks.remove(cb);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !pendingSizeCallbacks.isEmpty()) {
            // The list is copied and cleared first, so a callback that calls getSize or
            // removeCallback during notification doesn't change the list being iterated.
            List<SizeReadyCallback> callbacks = new ArrayList<>(pendingSizeCallbacks);
            pendingSizeCallbacks.clear();
            for (SizeReadyCallback cb : callbacks) {
                cb.onSizeReady(w, h);
            }
        }
    }

    @Override
    public void setRequest(@Nullable Request request) {
        // Glide keeps the request here so that a later load into the same bar can find and clear
        // it.
        this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
