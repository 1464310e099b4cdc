/*
 * Lets a fragment reach the root and eight named views of fragment_destion through typed final
 * fields instead of looking each one up by id. Every inflate and bind overload ends in the
 * constructor, which has mapBindings fill a slot array from the id table and casts each slot to
 * its field. Nothing is bound to data, so the dirty flag only records that one pass is pending,
 * and executeBindings clears that flag without touching any view.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;

/**
 * Binding for fragment_destion: title bar, search box, region list and the destination grid
 * in a refresh view. No variables.
 */
public class FragmentDestionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for views found by id. Slot 0 is kept for the root, so the eight ids take 1 to
     * 8 and mapBindings is asked for 9 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fram_img_back, 1);
        sViewsWithIds.put(R.id.tv_top_title, 2);
        sViewsWithIds.put(R.id.fllayout_kf, 3);
        sViewsWithIds.put(R.id.edit_search, 4);
        sViewsWithIds.put(R.id.tv_cancle, 5);
        sViewsWithIds.put(R.id.lv_destion_class, 6);
        sViewsWithIds.put(R.id.springView, 7);
        sViewsWithIds.put(R.id.gv_destion_list, 8);
    }
    // views
    public final EditText editSearch;
    public final FrameLayout fllayoutKf;
    public final FrameLayout framImgBack;
    public final GridView gvDestionList;
    public final ListView lvDestionClass;
    private final LinearLayout mboundView0;
    public final SpringView springView;
    public final TextView tvCancle;
    public final TextView tvTopTitle;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDestionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot index, not the field order, decides which view lands in which field, so each
        // cast below must match its number in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.editSearch = (EditText) bindings[4];
        this.fllayoutKf = (FrameLayout) bindings[3];
        this.framImgBack = (FrameLayout) bindings[1];
        this.gvDestionList = (GridView) bindings[8];
        this.lvDestionClass = (ListView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the root's plain tag cleared, a later bind on this same view fails the tag check
        // instead of wrapping the view a second time.
        this.mboundView0.setTag(null);
        this.springView = (SpringView) bindings[7];
        this.tvCancle = (TextView) bindings[5];
        this.tvTopTitle = (TextView) bindings[2];
        // Attaches this binding to the root view so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag here and stands for a full rebind, since there are no
                // variables to add bits of their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use, so a flag set on another thread is seen
            // here.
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
        // Nothing in this layout is observed, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under one lock ends the pending state that
            // hasPendingBindings reports; no view updates follow.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentDestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so this cast holds only
        // while fragment_destion maps to this class. With attachToRoot true the tree is also added
        // to root.
        return (FragmentDestionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_destion, root, attachToRoot, bindingComponent);
    }
    public static FragmentDestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDestionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then runs the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.fragment_destion, null, false), bindingComponent);
    }
    public static FragmentDestionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDestionBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/fragment_destion_0".equals(view.getTag())) {
            // The message shows the tag that was found, which is null for a view that was already
            // bound.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDestionBinding(bindingComponent, view);
    }
}
