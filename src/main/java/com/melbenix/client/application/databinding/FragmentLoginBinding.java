/*
 * Holds typed references to the root and eight named views of fragment_login, so the code that
 * drives sign-in can read the two ClearEditText fields and attach click handlers without id
 * lookups. The inflate overloads either go through DataBindingUtil or inflate the layout
 * themselves and pass the result to bind, which checks the root tag and calls the constructor. The
 * constructor maps slots to fields and marks the binding dirty. Because the layout holds no
 * expressions, a rebind does no more than clear that flag.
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
import com.melbenix.client.application.views.WxLoginView;

/**
 * Binding for fragment_login: phone and password sign-in, links to register and to recover
 * the password, and the WeChat sign-in entry. No variables.
 */
public class FragmentLoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id gets a fixed slot from 1 to 8; slot 0 is the root LinearLayout, which gives the
        // array size of 9 used by mapBindings.
        sViewsWithIds.put(R.id.tv_countryCode, 1);
        sViewsWithIds.put(R.id.edit_phoneNumber, 2);
        sViewsWithIds.put(R.id.edit_password, 3);
        sViewsWithIds.put(R.id.btn_show_pswd2, 4);
        sViewsWithIds.put(R.id.btn_sure, 5);
        sViewsWithIds.put(R.id.tv_commin_regist, 6);
        sViewsWithIds.put(R.id.tv_forgetPassword, 7);
        sViewsWithIds.put(R.id.view_wx_login, 8);
    }
    // views
    public final ImageView btnShowPswd2;
    public final Button btnSure;
    public final ClearEditText editPassword;
    public final ClearEditText editPhoneNumber;
    private final LinearLayout mboundView0;
    public final TextView tvComminRegist;
    public final TextView tvCountryCode;
    public final TextView tvForgetPassword;
    public final WxLoginView viewWxLogin;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The third super argument of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnShowPswd2 = (ImageView) bindings[4];
        this.btnSure = (Button) bindings[5];
        this.editPassword = (ClearEditText) bindings[3];
        this.editPhoneNumber = (ClearEditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the plain tag means a later bind on this root throws instead of creating a
        // second binding for the same views.
        this.mboundView0.setTag(null);
        this.tvComminRegist = (TextView) bindings[6];
        this.tvCountryCode = (TextView) bindings[1];
        this.tvForgetPassword = (TextView) bindings[7];
        this.viewWxLogin = (WxLoginView) bindings[8];
        // The binding is stored on the root before invalidateAll, so the view already points to
        // this binding when the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidate sets just 0x1, the single flag this binding has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; only executeBindings resets the flags to 0.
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
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a request arriving after this point
            // starts a new pending pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil building this class for R.layout.fragment_login;
        // attachToRoot decides whether the tree is added to root.
        return (FragmentLoginBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The tree is inflated detached, with a null parent, and then goes through the same tag
        // check as any other bind call.
        return bind(inflater.inflate(R.layout.fragment_login, null, false), bindingComponent);
    }
    public static FragmentLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            // The tag shown is null when the view was already bound, or when the view is not the
            // root of this layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }
}
