/*
 * Holds references to the views of the activity_regist_nobg layout, which has a RelativeLayout
 * root. Inside it are phone, password, confirm, verification code and invite code rows built from
 * ClearEditText fields, two NoDoubleButtons, text labels, a delete icon and a plain View. All of
 * these are public final fields. The inflate overloads and bind checks lead to the constructor,
 * which pulls each view from the slot that sViewsWithIds gives its id. No variables are declared,
 * so binding only sets and clears a dirty flag under the instance lock.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.ClearEditText;
import com.melbenix.client.application.views.NoDoubleButton;

public class ActivityRegistNobgBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twenty view ids map to slots 1 to 20. Slot 0 is the root, so mapBindings is asked for 21
     * slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lin_content, 1);
        sViewsWithIds.put(R.id.ll_phone, 2);
        sViewsWithIds.put(R.id.tv_countryCode, 3);
        sViewsWithIds.put(R.id.edit_phoneNumber, 4);
        sViewsWithIds.put(R.id.img_deletePhone, 5);
        sViewsWithIds.put(R.id.ll_pswd, 6);
        sViewsWithIds.put(R.id.jtv_pass, 7);
        sViewsWithIds.put(R.id.edit_password, 8);
        sViewsWithIds.put(R.id.ll_sure_pswd, 9);
        sViewsWithIds.put(R.id.edit_sure_password, 10);
        sViewsWithIds.put(R.id.ll_check_code, 11);
        sViewsWithIds.put(R.id.tv_yzm, 12);
        sViewsWithIds.put(R.id.edit_verifyCode, 13);
        sViewsWithIds.put(R.id.view, 14);
        sViewsWithIds.put(R.id.btn_verifyCode, 15);
        sViewsWithIds.put(R.id.ll_invoice_code, 16);
        sViewsWithIds.put(R.id.jtv_code2, 17);
        sViewsWithIds.put(R.id.edit_inviewCode, 18);
        sViewsWithIds.put(R.id.btn_regist, 19);
        sViewsWithIds.put(R.id.tv_notice, 20);
    }
    // views
    public final NoDoubleButton btnRegist;
    public final NoDoubleButton btnVerifyCode;
    public final ClearEditText editInviewCode;
    public final ClearEditText editPassword;
    public final ClearEditText editPhoneNumber;
    public final ClearEditText editSurePassword;
    public final ClearEditText editVerifyCode;
    public final ImageView imgDeletePhone;
    public final TextView jtvCode2;
    public final TextView jtvPass;
    public final LinearLayout linContent;
    public final RelativeLayout llCheckCode;
    public final LinearLayout llInvoiceCode;
    public final LinearLayout llPhone;
    public final LinearLayout llPswd;
    public final LinearLayout llSurePswd;
    /**
     * The RelativeLayout root has no id entry; it comes from slot 0 and is not exposed.
     */
    private final RelativeLayout mboundView0;
    public final TextView tvCountryCode;
    public final TextView tvNotice;
    public final TextView tvYzm;
    /**
     * Slot 14 is typed as a plain View, so only View methods are available without a further cast.
     */
    public final View view;

    /**
     * Starts with every bit set, so hasPendingBindings is true until executeBindings runs once.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegistNobgBinding(DataBindingComponent bindingComponent, View root) {
        // A local field count of 0 means no observables are tracked, which is why onFieldChange
        // never reacts.
        super(bindingComponent, root, 0);
        // The slot numbers here must match the casts below. For example, slot 4 must be the
        // ClearEditText with id edit_phoneNumber and slot 11 a RelativeLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnRegist = (NoDoubleButton) bindings[19];
        this.btnVerifyCode = (NoDoubleButton) bindings[15];
        this.editInviewCode = (ClearEditText) bindings[18];
        this.editPassword = (ClearEditText) bindings[8];
        this.editPhoneNumber = (ClearEditText) bindings[4];
        this.editSurePassword = (ClearEditText) bindings[10];
        this.editVerifyCode = (ClearEditText) bindings[13];
        this.imgDeletePhone = (ImageView) bindings[5];
        this.jtvCode2 = (TextView) bindings[17];
        this.jtvPass = (TextView) bindings[7];
        this.linContent = (LinearLayout) bindings[1];
        this.llCheckCode = (RelativeLayout) bindings[11];
        this.llInvoiceCode = (LinearLayout) bindings[16];
        this.llPhone = (LinearLayout) bindings[2];
        this.llPswd = (LinearLayout) bindings[6];
        this.llSurePswd = (LinearLayout) bindings[9];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag string checked by bind, so a second bind on this root fails with a
        // RuntimeException.
        this.mboundView0.setTag(null);
        this.tvCountryCode = (TextView) bindings[3];
        this.tvNotice = (TextView) bindings[20];
        this.tvYzm = (TextView) bindings[12];
        this.view = (View) bindings[14];
        // Attaches this binding to the root before the first invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough since no variable or field can change; requestRebind
                // leads to executeBindings, which resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // The layout declares no variables, so every id is refused and false is returned.
            return variableSet;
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
            // Reading and resetting under one lock means a concurrent invalidateAll either happens
            // before and is cleared, or after and stays pending.
            mDirtyFlags = 0;
        }
    }
    public static ActivityRegistNobgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegistNobgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate with the caller's parent and attach flag and produce this
        // binding type.
        return (ActivityRegistNobgBinding)DataBindingUtil.<ActivityRegistNobgBinding>inflate(inflater, com.melbenix.client.application.R.layout.activity_regist_nobg, root, attachToRoot, bindingComponent);
    }
    public static ActivityRegistNobgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegistNobgBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then uses bind so the root tag is checked as
        // on every other path.
        return bind(inflater.inflate(com.melbenix.client.application.R.layout.activity_regist_nobg, null, false), bindingComponent);
    }
    public static ActivityRegistNobgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegistNobgBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only the root of this layout. A view from inside it, such as btnRegist, or a
        // root from another layout causes a RuntimeException that includes the tag found.
        if (!"layout/activity_regist_nobg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegistNobgBinding(bindingComponent, view);
    }
}
