/*
 * Holds the typed views of activity_mycollection and takes part in the data-binding rebind cycle.
 * Every factory path ends in bind, which checks the root's layout tag before the constructor maps
 * the three views with ids into their fields. The layout has no variables or expressions, so the
 * dirty flags only record whether a rebind is pending and executeBindings just clears them.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.ViewPagerIndicator;

/**
 * Binding for activity_mycollection: two collection pages under an indicator, and a cancel
 * button shown while editing. No variables.
 */
public class ActivityMycollectionBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 of the array from mapBindings is the root, so the indicator, pager and cancel
        // button take slots 1 to 3.
        sViewsWithIds.put(R.id.id_indicator, 1);
        sViewsWithIds.put(R.id.collection_viewpager, 2);
        sViewsWithIds.put(R.id.btn_cancle, 3);
    }
    // views
    public final Button btnCancle;
    public final ViewPager collectionViewpager;
    public final ViewPagerIndicator idIndicator;
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMycollectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the size of the slot array: the root plus three views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnCancle = (Button) bindings[3];
        this.collectionViewpager = (ViewPager) bindings[2];
        this.idIndicator = (ViewPagerIndicator) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag removes the layout tag checked by bind; setRootTag then marks
        // the root as this binding's.
        this.mboundView0.setTag(null);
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

    public static ActivityMycollectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMycollectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMycollectionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_mycollection, root, attachToRoot, bindingComponent);
    }
    public static ActivityMycollectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMycollectionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.activity_mycollection, null, false), bindingComponent);
    }
    public static ActivityMycollectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMycollectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/activity_mycollection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMycollectionBinding(bindingComponent, view);
    }
}
