/*
 * Wraps fragment_singleusecar, a screen built from four OrderTextRowView rows and two included
 * layouts, each of which has its own child binding. The include table tells mapBindings which slot
 * each include takes and which parent slot holds it; the constructor then registers both child
 * bindings with this one. This binding has no expressions, yet invalidateAll, hasPendingBindings
 * and executeBindings each pass through to both children, so a full refresh or a pending check
 * covers the whole screen.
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
import com.melbenix.client.application.views.OrderTextRowView;

/**
 * Binding for fragment_singleusecar: the single-trip rows and the order form
 * (common_order_write) in a scrolling column, with the price bar (item_sureorder_bottom) below.
 * No variables.
 */
public class FragmentSingleusecarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the RelativeLayout root, 1 the LinearLayout column, 2 and 3 the two
        // includes, and 4 to 7 the rows found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 0 is the root, so item_sureorder_bottom sits directly under the root and fills
        // slot 3.
        sIncludes.setIncludes(0,
            new String[] {"item_sureorder_bottom"},
            new int[] {3},
            new int[] {R.layout.item_sureorder_bottom});
        // Index 1 is the LinearLayout in slot 1, so common_order_write sits inside the column and
        // fills slot 2.
        sIncludes.setIncludes(1,
            new String[] {"common_order_write"},
            new int[] {2},
            new int[] {R.layout.common_order_write});
        sViewsWithIds = new SparseIntArray();
        // The four rows are plain views located by id, so the constructor does not clear their
        // tags.
        sViewsWithIds.put(R.id.otv_start_city, 4);
        sViewsWithIds.put(R.id.otv_usecar_time, 5);
        sViewsWithIds.put(R.id.otv_oncar_address, 6);
        sViewsWithIds.put(R.id.otv_downcar_address, 7);
    }
    // views
    public final ItemSureorderBottomBinding llOrderBottom;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    public final CommonOrderWriteBinding orderWiteLayout;
    public final OrderTextRowView otvDowncarAddress;
    public final OrderTextRowView otvOncarAddress;
    public final OrderTextRowView otvStartCity;
    public final OrderTextRowView otvUsecarTime;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSingleusecarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 2 and 3 come back as child binding objects, not views, which is why they are cast
        // to the include binding classes.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.llOrderBottom = (ItemSureorderBottomBinding) bindings[3];
        // Registering the child makes this binding its container, so rebind requests from the
        // include are routed through this binding.
        setContainedBinding(this.llOrderBottom);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Both the root and the column are cleared of their plain tags; the root's cleared tag is
        // what later bind calls on it test.
        this.mboundView1.setTag(null);
        this.orderWiteLayout = (CommonOrderWriteBinding) bindings[2];
        setContainedBinding(this.orderWiteLayout);
        this.otvDowncarAddress = (OrderTextRowView) bindings[7];
        this.otvOncarAddress = (OrderTextRowView) bindings[6];
        this.otvStartCity = (OrderTextRowView) bindings[4];
        this.otvUsecarTime = (OrderTextRowView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag of this binding; the children keep their own flags.
                mDirtyFlags = 0x1L;
        }
        // The children are invalidated too, so one call marks all three bindings for a full pass.
        llOrderBottom.invalidateAll();
        orderWiteLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending when either include is, even after this binding's own flags
        // are clear.
        if (llOrderBottom.hasPendingBindings()) {
            return true;
        }
        if (orderWiteLayout.hasPendingBindings()) {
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
            // Zeroing this binding's flags does not clear the children; they reset their own when
            // they run.
            mDirtyFlags = 0;
        }
        // No expressions of its own; only the included bindings have work.
        executeBindingsOn(llOrderBottom);
        // The bottom bar runs before the order form; nothing here depends on that order.
        executeBindingsOn(orderWiteLayout);
    }

    public static FragmentSingleusecarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSingleusecarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only while R.layout.fragment_singleusecar maps to this class.
        return (FragmentSingleusecarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_singleusecar, root, attachToRoot, bindingComponent);
    }
    public static FragmentSingleusecarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSingleusecarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked by bind before the constructor maps the slots and
        // includes.
        return bind(inflater.inflate(R.layout.fragment_singleusecar, null, false), bindingComponent);
    }
    public static FragmentSingleusecarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSingleusecarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/fragment_singleusecar_0".equals(view.getTag())) {
            // The tag shown is null once a view has been bound, because the constructor clears it.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSingleusecarBinding(bindingComponent, view);
    }
}
