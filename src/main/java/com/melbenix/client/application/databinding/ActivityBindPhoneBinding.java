/*
 * Data binding class for the activity_bind_phone layout, which binds no variables. Its static
 * table gives each view id an index in the array that mapBindings fills, and the constructor casts
 * each slot into a public view field. The dirty flags only track whether the first binding pass is
 * still pending. The static inflate and bind methods create instances, and bind checks the layout
 * tag before constructing one.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.ClearEditText;
import com.melbenix.client.application.views.NoDoubleButton;

public class ActivityBindPhoneBinding extends ViewDataBinding {

    /**
     * Null because this layout has no include tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 0 is the root LinearLayout, so the ids here start at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_wc_head, 1);
        sViewsWithIds.put(R.id.tv_wc_name, 2);
        sViewsWithIds.put(R.id.ll_code_tel, 3);
        sViewsWithIds.put(R.id.tv_sjhm, 4);
        sViewsWithIds.put(R.id.tv_countryCode, 5);
        sViewsWithIds.put(R.id.edit_phoneNumber, 6);
        sViewsWithIds.put(R.id.img_deletePhone, 7);
        sViewsWithIds.put(R.id.jtv_code, 8);
        sViewsWithIds.put(R.id.edit_verifyCode, 9);
        sViewsWithIds.put(R.id.lin_1, 10);
        sViewsWithIds.put(R.id.btn_verifyCode, 11);
        sViewsWithIds.put(R.id.btn_sure, 12);
    }

    public final Button btnSure;
    public final NoDoubleButton btnVerifyCode;
    public final ClearEditText editPhoneNumber;
    public final ClearEditText editVerifyCode;
    public final ImageView imgDeletePhone;
    public final ImageView ivWcHead;
    public final TextView jtvCode;
    public final View lin1;
    public final LinearLayout llCodeTel;
    private final LinearLayout mboundView0;
    public final TextView tvCountryCode;
    public final TextView tvSjhm;
    public final TextView tvWcName;
    /**
     * Starts as all bits set; invalidateAll in the constructor then narrows it to the single bit
     * this layout uses.
     */
    private long mDirtyFlags = -1;

    public ActivityBindPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // 13 slots: the root at index 0 plus the twelve ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnSure = (Button) bindings[12];
        this.btnVerifyCode = (NoDoubleButton) bindings[11];
        this.editPhoneNumber = (ClearEditText) bindings[6];
        this.editVerifyCode = (ClearEditText) bindings[9];
        this.imgDeletePhone = (ImageView) bindings[7];
        this.ivWcHead = (ImageView) bindings[1];
        this.jtvCode = (TextView) bindings[8];
        this.lin1 = (View) bindings[10];
        this.llCodeTel = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the "layout/activity_bind_phone_0" tag that bind checked, since it is no longer
        // needed once the views are mapped.
        this.mboundView0.setTag(null);
        this.tvCountryCode = (TextView) bindings[5];
        this.tvSjhm = (TextView) bindings[4];
        this.tvWcName = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no variable or observable field can mark anything else
            // dirty.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        switch (variableId) {
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBindPhoneBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bind_phone, root, attachToRoot, bindingComponent);
    }
    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindPhoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed through bind, which checks the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_bind_phone, null, false), bindingComponent);
    }
    public static ActivityBindPhoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here with its actual tag in the
        // message.
        if (!"layout/activity_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindPhoneBinding(bindingComponent, view);
    }
}
