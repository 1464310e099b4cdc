/*
 * Holds the typed views of activity_myorderstest: the back and service frames and title of the top
 * bar, the TabLayout and the ViewPager it drives. Every factory path ends in bind, which checks
 * the root's layout tag before the constructor maps the five views with ids into their fields. No
 * variables or expressions are bound, so the dirty flags only record whether a rebind is pending
 * and executeBindings just clears them.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;

/**
 * Binding for activity_myorderstest: order tabs over their pages, with the title bar its
 * screens look up by id. No variables.
 */
public class ActivityMyorderstestBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 of the array from mapBindings is the root, so these five views take slots 1 to 5
        // in this order.
        sViewsWithIds.put(R.id.fram_img_back, 1);
        sViewsWithIds.put(R.id.tv_top_title, 2);
        sViewsWithIds.put(R.id.fllayout_kf, 3);
        sViewsWithIds.put(R.id.myorder_tablayout, 4);
        sViewsWithIds.put(R.id.myorder_viewpager, 5);
    }
    // views
    public final FrameLayout fllayoutKf;
    public final FrameLayout framImgBack;
    private final LinearLayout mboundView0;
    public final TabLayout myorderTablayout;
    public final ViewPager myorderViewpager;
    public final TextView tvTopTitle;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMyorderstestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 is the size of the slot array: the root plus five views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.fllayoutKf = (FrameLayout) bindings[3];
        this.framImgBack = (FrameLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout tag checked by bind; setRootTag below then
        // marks the root as this binding's.
        this.mboundView0.setTag(null);
        this.myorderTablayout = (TabLayout) bindings[4];
        this.myorderViewpager = (ViewPager) bindings[5];
        this.tvTopTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock so an invalidateAll on another thread is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMyorderstestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyorderstestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMyorderstestBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_myorderstest, root, attachToRoot, bindingComponent);
    }
    public static ActivityMyorderstestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyorderstestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.activity_myorderstest, null, false), bindingComponent);
    }
    public static ActivityMyorderstestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyorderstestBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/activity_myorderstest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyorderstestBinding(bindingComponent, view);
    }
}
