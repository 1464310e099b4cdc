/*
 * Data binding class for the activity_findpassword layout. Its root contains an included
 * common_title_info layout, which gets its own nested CommonTitleInfoBinding. Invalidation,
 * pending checks and execution all go to that child as well as this binding. Static inflate and
 * bind methods construct it only for a view carrying the expected layout tag.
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
import com.melbenix.client.application.views.ClearEditText;
import com.melbenix.client.application.views.NoDoubleButton;

public class ActivityFindpasswordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 (the root) has one include, tagged "common_title_info", mapped to bindings[1]
        // with the common_title_info layout; plain views therefore start at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"common_title_info"}, new int[]{1}, new int[]{R.layout.common_title_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sjhm, 2);
        sViewsWithIds.put(R.id.tv_countryCode, 3);
        sViewsWithIds.put(R.id.lin1, 4);
        sViewsWithIds.put(R.id.edit_phoneNumber, 5);
        sViewsWithIds.put(R.id.tv_yzm, 6);
        sViewsWithIds.put(R.id.edit_verifyCode, 7);
        sViewsWithIds.put(R.id.view2, 8);
        sViewsWithIds.put(R.id.btn_verifyCode, 9);
        sViewsWithIds.put(R.id.tv_mm, 10);
        sViewsWithIds.put(R.id.edit_password, 11);
        sViewsWithIds.put(R.id.btn_sure, 12);
    }

    public final NoDoubleButton btnSure;
    public final NoDoubleButton btnVerifyCode;
    public final ClearEditText editPassword;
    public final ClearEditText editPhoneNumber;
    public final ClearEditText editVerifyCode;
    public final View lin1;
    private final CommonTitleInfoBinding mboundView0;

    private final LinearLayout mboundView01;

    private long mDirtyFlags;

    public final TextView tvCountryCode;
    public final TextView tvMm;
    public final TextView tvSjhm;
    public final TextView tvYzm;
    public final View view2;

    public ActivityFindpasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts as all bits set; invalidateAll below then narrows it to 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnSure = (NoDoubleButton) bindings[12];
        this.btnVerifyCode = (NoDoubleButton) bindings[9];
        this.editPassword = (ClearEditText) bindings[11];
        this.editPhoneNumber = (ClearEditText) bindings[5];
        this.editVerifyCode = (ClearEditText) bindings[7];
        this.lin1 = (View) bindings[4];
        // Slot 1 holds the nested binding created for the include, not a View.
        this.mboundView0 = (CommonTitleInfoBinding) bindings[1];
        // Registers the child binding with this one so the framework treats it as contained.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done.
        this.mboundView01.setTag(null);
        this.tvCountryCode = (TextView) bindings[3];
        this.tvMm = (TextView) bindings[10];
        this.tvSjhm = (TextView) bindings[2];
        this.tvYzm = (TextView) bindings[6];
        this.view2 = (View) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The included title binding is invalidated too, so both get a fresh pass.
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title also counts as pending for this binding.
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Nothing of this binding's own needs binding; the call runs any pending bindings of the
        // included title.
        executeBindingsOn(this.mboundView0);
    }

    public static ActivityFindpasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFindpasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFindpasswordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_findpassword, root, attachToRoot, bindingComponent);
    }

    public static ActivityFindpasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFindpasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_findpassword, null, false), bindingComponent);
    }

    public static ActivityFindpasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFindpasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_findpassword_0" is accepted; any other view reaches
        // the exception below.
        if ("layout/activity_findpassword_0".equals(view.getTag())) {
            return new ActivityFindpasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
