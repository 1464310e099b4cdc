/*
 * Binds the view tree of the zhuyenew layout, a home screen built from a SpringView, a custom
 * scroll view, a Banner and two search bars, and exposes those views as public final fields. The
 * constructor pulls each view out of the inflated tree by slot index. There are no includes,
 * layout variables or observed fields, so invalidation only sets and clears one dirty flag. The
 * static inflate and bind methods are the entry points, and bind checks the root tag before it
 * builds the binding.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.views.MyScrollView;
import com.youth.banner.Banner;

public class ZhuyenewBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indexes 2 to 12; slots 0 and 1 are found by their binding tags
     * instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Banner banner;
    public final FrameLayout flHomeSearch;
    public final FrameLayout flHomeSearch2;
    public final MyScrollView homeScrollView;
    public final FrameLayout homeSearchParent;
    public final ImageView imgSearch;
    public final ImageView imgSearch2;
    public final LinearLayout layoutDotBanner;
    /**
     * The LinearLayout in slot 1 with no id; it is kept only so its tag can be cleared.
     */
    private final LinearLayout contentLayout;
    /**
     * Starts all-dirty; invalidateAll in the constructor replaces this with 1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final RelativeLayout rlHomeSearch2;
    public final SpringView springView;
    public final TextView tvTitleTwo;

    static {
        sViewsWithIds.put(R.id.springView, 2);
        sViewsWithIds.put(R.id.home_scrollView, 3);
        sViewsWithIds.put(R.id.home_search_parent, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.layout_dot_banner, 6);
        sViewsWithIds.put(R.id.fl_home_search, 7);
        sViewsWithIds.put(R.id.img_search, 8);
        sViewsWithIds.put(R.id.fl_home_search_2, 9);
        sViewsWithIds.put(R.id.rl_home_search_2, 10);
        sViewsWithIds.put(R.id.tv_title_two, 11);
        sViewsWithIds.put(R.id.img_search_2, 12);
    }

    public ZhuyenewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 13 slots cover the root (0), the inner layout (1) and the eleven id-mapped views (2
        // to 12).
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.banner = (Banner) bindings[5];
        this.flHomeSearch = (FrameLayout) bindings[7];
        this.flHomeSearch2 = (FrameLayout) bindings[9];
        this.homeScrollView = (MyScrollView) bindings[3];
        this.homeSearchParent = (FrameLayout) bindings[4];
        this.imgSearch = (ImageView) bindings[8];
        this.imgSearch2 = (ImageView) bindings[12];
        this.layoutDotBanner = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag once the view is captured, so the tag slot is free again.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rlHomeSearch2 = (RelativeLayout) bindings[10];
        this.springView = (SpringView) bindings[2];
        this.tvTitleTwo = (TextView) bindings[11];
        // Lets this binding be looked up later from its root view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks for a rebind; there is no child binding to pass it to.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Pending only while the flags are non-zero, so after one pass this returns false until the
     * next invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so every id is rejected and false is returned.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so this never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock; there are no expressions to run, so a pass does nothing
     * else.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default component; with a parent, DataBindingUtil creates the binding itself.
     */
    public static ZhuyenewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ZhuyenewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ZhuyenewBinding) DataBindingUtil.inflate(inflater, R.layout.zhuyenew, root, attachToRoot, bindingComponent);
    }

    public static ZhuyenewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ZhuyenewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds via the tag check below.
        return bind(inflater.inflate(R.layout.zhuyenew, null, false), bindingComponent);
    }

    public static ZhuyenewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ZhuyenewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of zhuyenew carries this tag; a view from any other layout throws a
        // RuntimeException instead of being cast wrongly.
        if ("layout/zhuyenew_0".equals(view.getTag())) {
            return new ZhuyenewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
