/*
 * Holds references to the views of the activity_new_destion_deatil layout. These are a
 * CoordinatorLayout root, an app bar with a collapsing toolbar, a header image, two name texts, a
 * toolbar, collect, share and back frames with their check box and icon, a title text and a
 * RecyclerView. All of them are public final fields except the root. Views are found through the
 * slot table in sViewsWithIds when the constructor runs, which happens after inflate or bind. The
 * layout has no variables, so binding work reduces to setting and clearing one dirty flag under
 * the instance lock.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenix.client.application.R;

public class ActivityNewDestionDeatilBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 13 view ids to slots 1 to 13. Slot 0 is the root, which is why mapBindings is asked for
     * 14 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 2);
        sViewsWithIds.put(R.id.img_top_deatil, 3);
        sViewsWithIds.put(R.id.tv_name_cn, 4);
        sViewsWithIds.put(R.id.tv_name_en, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.fram_img_collect, 7);
        sViewsWithIds.put(R.id.cb_collect, 8);
        sViewsWithIds.put(R.id.fram_img_share, 9);
        sViewsWithIds.put(R.id.iv_share, 10);
        sViewsWithIds.put(R.id.fram_img_back, 11);
        sViewsWithIds.put(R.id.tv_top_title, 12);
        sViewsWithIds.put(R.id.recycler_destion, 13);
    }
    // views
    public final AppBarLayout appbar;
    public final CheckBox cbCollect;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final FrameLayout framImgBack;
    public final FrameLayout framImgCollect;
    public final FrameLayout framImgShare;
    public final ImageView imgTopDeatil;
    public final ImageView ivShare;
    /**
     * The root is not listed in sViewsWithIds. It is reached only as slot 0 and kept private.
     */
    private final CoordinatorLayout mboundView0;
    public final RecyclerView recyclerDestion;
    public final Toolbar toolbar;
    public final TextView tvNameCn;
    public final TextView tvNameEn;
    public final TextView tvTopTitle;

    /**
     * Begins with all bits set, so the binding counts as pending from construction until
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityNewDestionDeatilBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable local fields, consistent with
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Each cast below relies on the view at that slot having the matching type in the layout.
        // For example, slot 8 must be the CheckBox with id cb_collect.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[1];
        this.cbCollect = (CheckBox) bindings[8];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
        this.framImgBack = (FrameLayout) bindings[11];
        this.framImgCollect = (FrameLayout) bindings[7];
        this.framImgShare = (FrameLayout) bindings[9];
        this.imgTopDeatil = (ImageView) bindings[3];
        this.ivShare = (ImageView) bindings[10];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Drops the layout tag string from the root after bind has verified it, so the same view
        // cannot pass that check again.
        this.mboundView0.setTag(null);
        this.recyclerDestion = (RecyclerView) bindings[13];
        this.toolbar = (Toolbar) bindings[6];
        this.tvNameCn = (TextView) bindings[4];
        this.tvNameEn = (TextView) bindings[5];
        this.tvTopTitle = (TextView) bindings[12];
        // Attaches this binding to the root view before invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Collapses the initial -1 to a single pending bit; requestRebind leads to
                // executeBindings, which clears it.
                mDirtyFlags = 0x1L;
        }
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
        boolean variableSet = false;
            // No variable ids exist for this layout, so nothing is stored and the result is false.
            return variableSet;
    }
        
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so no change is ever handled.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the same lock keeps hasPendingBindings consistent with
            // concurrent invalidateAll calls.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityNewDestionDeatilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNewDestionDeatilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through to DataBindingUtil, which inflates the layout and
        // returns the binding cast to this type.
        return (ActivityNewDestionDeatilBinding)DataBindingUtil.<ActivityNewDestionDeatilBinding>inflate(inflater, com.melbenix.client.application.R.layout.activity_new_destion_deatil, root, attachToRoot, bindingComponent);
    }
    public static ActivityNewDestionDeatilBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNewDestionDeatilBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then uses bind so the tag check runs on the new root.
        return bind(inflater.inflate(com.melbenix.client.application.R.layout.activity_new_destion_deatil, null, false), bindingComponent);
    }
    public static ActivityNewDestionDeatilBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNewDestionDeatilBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the view is not this layout's root,
        // for example the RecyclerView or a root from another layout.
        if (!"layout/activity_new_destion_deatil_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewDestionDeatilBinding(bindingComponent, view);
    }
}
