/**
 * Stand-in for ImmersionBar (served only as AndroidX, without with(support Fragment)): one chain of
 * settings per with(..) call, applied by init() to the activity's window. The content is laid out
 * under the status bar, whose colour is statusBarColor blended towards statusBarColorTransform by
 * barAlpha (the views passed to addViewSupportTransformColor get the same colour as background),
 * with dark icons when statusBarDarkFont is set. The titleBarMarginTop view is moved down by the
 * status bar height once. The navigation bar is left alone when navigationBarEnable(false).
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** Each titleBarMarginTop view's own top margin, so the status bar height is added once. */
    private static final Map<View, Integer> ORIGINAL_MARGINS = new WeakHashMap<>();

    private final Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private int mStatusBarColorTransform = Color.BLACK;
    private int mNavigationBarColorTransform = Color.BLACK;
    private float mAlpha;
    private boolean mDarkFont;
    private boolean mFullScreen;
    private boolean mNavigationBarEnable = true;
    private View mTitleBarMarginTop;
    private final List<View> mTransformViews = new ArrayList<>();

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Acts on the fragment's activity; does nothing while the fragment has none. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = color(statusBarColor);
        return this;
    }

    public ImmersionBar statusBarColorTransform(@ColorRes int statusBarColorTransform) {
        mStatusBarColorTransform = color(statusBarColorTransform);
        return this;
    }

    public ImmersionBar navigationBarColorTransform(@ColorRes int navigationBarColorTransform) {
        mNavigationBarColorTransform = color(navigationBarColorTransform);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar barAlpha(float barAlpha) {
        mAlpha = barAlpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    /** The alpha is for systems without dark status bar icons, which this stand-in does not model. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fullScreen(boolean isFullScreen) {
        mFullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean navigationBarEnable) {
        mNavigationBarEnable = navigationBarEnable;
        return this;
    }

    public ImmersionBar titleBarMarginTop(View view) {
        mTitleBarMarginTop = view;
        return this;
    }

    public ImmersionBar addViewSupportTransformColor(View view) {
        if (view != null) {
            mTransformViews.add(view);
        }
        return this;
    }

    /** Tags name saved settings in the library; nothing is saved here. */
    public ImmersionBar addTag(String tag) {
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (mFullScreen && mNavigationBarEnable) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // From a transparent colour the bar fades in the transform colour rather than through grey.
        int from = Color.alpha(mStatusBarColor) == 0 ? mStatusBarColorTransform & 0x00FFFFFF : mStatusBarColor;
        int barColor = ColorUtils.blendARGB(from, mStatusBarColorTransform, mAlpha);
        window.setStatusBarColor(barColor);
        if (mNavigationBarEnable) {
            window.setNavigationBarColor(ColorUtils.blendARGB(Color.BLACK, mNavigationBarColorTransform, mAlpha));
        }
        for (View view : mTransformViews) {
            view.setBackgroundColor(barColor);
        }
        if (mTitleBarMarginTop != null && mTitleBarMarginTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitleBarMarginTop.getLayoutParams();
            Integer original = ORIGINAL_MARGINS.get(mTitleBarMarginTop);
            if (original == null) {
                original = lp.topMargin;
                ORIGINAL_MARGINS.put(mTitleBarMarginTop, original);
            }
            lp.topMargin = original + getStatusBarHeight(mActivity);
            mTitleBarMarginTop.setLayoutParams(lp);
        }
    }

    private int color(@ColorRes int res) {
        return mActivity == null ? Color.TRANSPARENT : ContextCompat.getColor(mActivity, res);
    }

    private static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
