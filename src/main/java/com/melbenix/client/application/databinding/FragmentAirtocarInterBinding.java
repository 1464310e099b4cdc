/*
 * Builds a binding for fragment_airtocar_inter whose only named views are three nested bindings
 * for included layouts, so most of its work is keeping them in step with itself. The constructor
 * maps the root, an inner LinearLayout and the includes in one pass, links each nested binding to
 * this one, then invalidates everything. invalidateAll, hasPendingBindings and executeBindings
 * each handle this binding first. They then handle the bottom bar, the pick-up rows and the order
 * form, in that fixed order.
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
import android.widget.RelativeLayout;

import com.melbenix.client.application.R;

/**
 * Binding for fragment_airtocar_inter: the pick-up rows (adapter_catch) and the order form
 * (common_order_write) in a scrolling column, with the price bar (item_sureorder_bottom) below.
 * No variables.
 */
public class FragmentAirtocarInterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: the root at 0, the inner LinearLayout at 1, adapter_catch at 2,
        // common_order_write at 3 and item_sureorder_bottom at 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Includes are listed by the slot of their parent view; here the root, slot 0, holds
        // item_sureorder_bottom at slot 4.
        sIncludes.setIncludes(0,
            new String[] {"item_sureorder_bottom"},
            new int[] {4},
            new int[] {R.layout.item_sureorder_bottom});
        // The inner LinearLayout in slot 1 holds two includes: adapter_catch at slot 2 and
        // common_order_write at slot 3.
        sIncludes.setIncludes(1,
            new String[] {"adapter_catch", "common_order_write"},
            new int[] {2, 3},
            new int[] {R.layout.adapter_catch, R.layout.common_order_write});
        // Left empty because every view this class keeps is either the parent of an include or an
        // include itself, so no plain id lookups are needed.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    public final ItemSureorderBottomBinding llOrderBottom;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    public final CommonOrderWriteBinding orderwite;
    public final AdapterCatchBinding usecarlayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAirtocarInterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings also creates the nested bindings for the include slots, which is why slots 2
        // to 4 are cast to binding classes rather than views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llOrderBottom = (ItemSureorderBottomBinding) bindings[4];
        // Links the nested binding to this one, so it is treated as part of this binding rather
        // than as a separate root.
        setContainedBinding(this.llOrderBottom);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.orderwite = (CommonOrderWriteBinding) bindings[3];
        setContainedBinding(this.orderwite);
        this.usecarlayout = (AdapterCatchBinding) bindings[2];
        setContainedBinding(this.usecarlayout);
        setRootTag(root);
        // Must come after all three nested fields are set, because invalidateAll calls into each
        // of them and would throw a NullPointerException otherwise.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        llOrderBottom.invalidateAll();
        usecarlayout.invalidateAll();
        orderwite.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flag is checked first, then each include in order, and the first
        // pending one returns early. For example, a dirty order form is only reached if the bottom
        // bar and the pick-up rows are clean.
        if (llOrderBottom.hasPendingBindings()) {
            return true;
        }
        if (usecarlayout.hasPendingBindings()) {
            return true;
        }
        if (orderwite.hasPendingBindings()) {
            return true;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions of its own; only the included bindings have work.
        executeBindingsOn(llOrderBottom);
        executeBindingsOn(usecarlayout);
        executeBindingsOn(orderwite);
    }

    public static FragmentAirtocarInterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAirtocarInterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentAirtocarInterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_airtocar_inter, root, attachToRoot, bindingComponent);
    }
    public static FragmentAirtocarInterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAirtocarInterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_airtocar_inter, null, false), bindingComponent);
    }
    public static FragmentAirtocarInterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAirtocarInterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/fragment_airtocar_inter_0".equals(view.getTag())) {
            // Any other tag throws here, including one from an included layout's root, such as
            // layout/adapter_catch_0.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAirtocarInterBinding(bindingComponent, view);
    }
}
