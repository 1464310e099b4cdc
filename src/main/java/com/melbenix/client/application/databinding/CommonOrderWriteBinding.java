/*
 * Holds typed references to the ten views with ids in a common_order_write tree, from the
 * HorizontalScrollScaleView down to the agreement CheckBox and its label. The constructor maps all
 * of them in one pass, clears the root's layout tag, stores itself on the root and marks itself
 * dirty. Callers usually reach it through the static factories, and bind rejects any view without
 * the expected tag. Fragment bindings that include this layout create it as a nested binding and
 * call its invalidateAll, hasPendingBindings and executeBindings from their own. Phone, remark and
 * checkbox state are read directly from the public fields.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.ListViewForScrollView;
import com.melbenix.client.application.views.carselectview.HorizontalScrollScaleView;

/**
 * Binding for common_order_write: the car type strip, contact phone, remark, extra services,
 * coupon and agreement of an order form. Included by the pick-up/drop-off pages. No variables.
 */
public class CommonOrderWriteBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids take slots 1 through 10, and slot 0 is kept for the LinearLayout root, which makes
     * eleven slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hssv_selectcar, 1);
        sViewsWithIds.put(R.id.ll_area, 2);
        sViewsWithIds.put(R.id.edit_phone, 3);
        sViewsWithIds.put(R.id.txt_alter, 4);
        sViewsWithIds.put(R.id.et_user_mero, 5);
        sViewsWithIds.put(R.id.lv_service, 6);
        sViewsWithIds.put(R.id.ll_favorable, 7);
        sViewsWithIds.put(R.id.tv_coupon_name, 8);
        sViewsWithIds.put(R.id.check_select_agree, 9);
        sViewsWithIds.put(R.id.tv_melbenix_agree, 10);
    }
    // views
    public final CheckBox checkSelectAgree;
    public final EditText editPhone;
    public final EditText etUserMero;
    public final HorizontalScrollScaleView hssvSelectcar;
    public final LinearLayout llArea;
    public final LinearLayout llFavorable;
    public final ListViewForScrollView lvService;
    private final LinearLayout mboundView0;
    public final TextView tvCouponName;
    /**
     * Bound to the view with id tv_melbenix_agree, in slot 10.
     */
    public final TextView tvYitu8Agree;
    public final TextView txtAlter;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonOrderWriteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are eleven slots: the root plus ten ids. Each cast below must agree with the view
        // types in the layout; for example, slot 6 must be a ListViewForScrollView.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkSelectAgree = (CheckBox) bindings[9];
        this.editPhone = (EditText) bindings[3];
        this.etUserMero = (EditText) bindings[5];
        this.hssvSelectcar = (HorizontalScrollScaleView) bindings[1];
        this.llArea = (LinearLayout) bindings[2];
        this.llFavorable = (LinearLayout) bindings[7];
        this.lvService = (ListViewForScrollView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCouponName = (TextView) bindings[8];
        this.tvYitu8Agree = (TextView) bindings[10];
        this.txtAlter = (TextView) bindings[4];
        setRootTag(root);
        // Leaves the binding pending, so the first executeBindings clears the flag, whether that
        // pass is scheduled or run by an including parent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for rebinding everything, because there are no per-variable
                // bits to set.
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
        // No observables were registered, so this callback has nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Once the flag is cleared, hasPendingBindings stays false until the next
            // invalidateAll. The snapshot in dirtyFlags drives no view updates, because the layout
            // has no expressions.
            mDirtyFlags = 0;
        }
    }

    public static CommonOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CommonOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CommonOrderWriteBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.common_order_write, root, attachToRoot, bindingComponent);
    }
    public static CommonOrderWriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommonOrderWriteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This detached inflate skips DataBindingUtil's lookup and builds the binding through
        // bind, so a wrong tag fails in the check rather than in a cast.
        return bind(inflater.inflate(R.layout.common_order_write, null, false), bindingComponent);
    }
    public static CommonOrderWriteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommonOrderWriteBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/common_order_write_0".equals(view.getTag())) {
            // For example, a LinearLayout from another layout has a different or null tag, so bind
            // throws with that tag in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonOrderWriteBinding(bindingComponent, view);
    }
}
