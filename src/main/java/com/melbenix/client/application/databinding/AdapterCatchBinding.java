/*
 * Wraps an inflated adapter_catch view tree and hands out typed references to its four row views,
 * which are looked up once when the binding is created. The static factories either inflate the
 * layout or take an existing root, check its layout tag and pass it to the constructor. The
 * constructor maps the views by id, stores the binding on the root and marks itself dirty. There
 * are no variables or observed fields, so a rebind only clears the dirty flag, and
 * hasPendingBindings turns false after the first executeBindings.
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

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.OrderTextRowView;

/**
 * Binding for adapter_catch: the pick-up rows (flight, time, airport, destination), included
 * by fragment_airtocar_inter. No variables.
 */
public class AdapterCatchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the four ids take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.otv_select_fly, 1);
        sViewsWithIds.put(R.id.otv_enter_cartime, 2);
        sViewsWithIds.put(R.id.otv_enter_airplace, 3);
        sViewsWithIds.put(R.id.otv_enter_destion, 4);
    }
    // views
    private final LinearLayout mboundView0;
    public final OrderTextRowView otvEnterAirplace;
    public final OrderTextRowView otvEnterCartime;
    public final OrderTextRowView otvEnterDestion;
    public final OrderTextRowView otvSelectFly;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterCatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are five slots: the root at 0 and the four rows with ids. A row id missing from
        // the tree leaves its slot null, and the matching public field is then null too.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.otvEnterAirplace = (OrderTextRowView) bindings[3];
        this.otvEnterCartime = (OrderTextRowView) bindings[2];
        this.otvEnterDestion = (OrderTextRowView) bindings[4];
        this.otvSelectFly = (OrderTextRowView) bindings[1];
        // Stores this binding on the root so it can be found again from the view, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There are no variables, so only one dirty bit exists. Any nonzero value counts
                // as pending, including the all-ones start value.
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes zero observed fields to the superclass, so no change can arrive
        // here that needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole rebind, because there are no expressions to evaluate.
            // hasPendingBindings then reports false until invalidateAll sets the bit again.
            mDirtyFlags = 0;
        }
    }

    public static AdapterCatchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterCatchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AdapterCatchBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_catch, root, attachToRoot, bindingComponent);
    }
    public static AdapterCatchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterCatchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, LayoutInflater does not apply the root's XML
        // layout params. The result then goes through the same tag check as any other view.
        return bind(inflater.inflate(R.layout.adapter_catch, null, false), bindingComponent);
    }
    public static AdapterCatchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterCatchBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/adapter_catch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterCatchBinding(bindingComponent, view);
    }
}
