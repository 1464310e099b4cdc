/*
 * Gives typed access to the day label and the list view of the item_line_introduction layout,
 * which has no binding expressions. The inflate overloads reach the constructor either through
 * DataBindingUtil or through bind, and bind rejects any root without this layout's tag. The
 * constructor looks up the views, stores itself on the root and starts out dirty. executeBindings
 * only resets the flags, so the views keep whatever values the layout or a caller gives them.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.ListViewForScrollView;

/**
 * Binding for item_line_introduction: one schedule day, its label and the list of its stops.
 * No variables.
 */
public class ItemLineIntroductionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot for mapBindings: slot 0 belongs to the root,
     * tv_intro_day takes 1 and lv_introduct_day takes 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_intro_day, 1);
        sViewsWithIds.put(R.id.lv_introduct_day, 2);
    }
    // views
    public final ListViewForScrollView lvIntroductDay;
    private final LinearLayout mboundView0;
    public final TextView tvIntroDay;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLineIntroductionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 3 covers the root and the two id views; adding a view id here also needs a
        // larger count and a new cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.lvIntroductDay = (ListViewForScrollView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIntroDay = (TextView) bindings[1];
        // Stores this binding on the root so DataBindingUtil.getBinding can return it for that
        // view.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here because there are no variables or fields to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag, including the all-ones value set at field declaration, means a
            // rebind is pending.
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
        // No observable fields are registered (the super call passes 0), so no change can mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock invalidateAll uses; after that,
        // hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemLineIntroductionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLineIntroductionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping item_line_introduction to this binding class.
        return (ItemLineIntroductionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_line_introduction, root, attachToRoot, bindingComponent);
    }
    public static ItemLineIntroductionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLineIntroductionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the view is inflated unattached and without parent layout parameters,
        // then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_line_introduction, null, false), bindingComponent);
    }
    public static ItemLineIntroductionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLineIntroductionBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/item_line_introduction_0".equals(view.getTag())) {
            // Thrown when the root comes from another layout or has already been bound, which
            // clears its tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLineIntroductionBinding(bindingComponent, view);
    }
}
