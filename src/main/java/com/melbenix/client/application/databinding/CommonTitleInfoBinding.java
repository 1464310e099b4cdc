/*
 * Exposes the back-button frame and the title text of a common_title_info tree as typed fields,
 * found once by id when the binding is built. The static factories inflate or take the root, check
 * its layout tag and construct the binding. After that the binding only tracks a dirty flag, which
 * executeBindings clears. Setting the title or a click listener is up to whoever holds the
 * binding.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;

/**
 * Binding for common_title_info: a title bar with a back button, included by
 * activity_findpassword. No variables.
 */
public class CommonTitleInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two ids take slots 1 and 2, and the RelativeLayout root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fram_img_back, 1);
        sViewsWithIds.put(R.id.tv_top_title, 2);
    }
    // views
    public final FrameLayout framImgBack;
    private final RelativeLayout mboundView0;
    public final TextView tvTopTitle;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonTitleInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the root, the back frame and the title text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.framImgBack = (FrameLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTopTitle = (TextView) bindings[2];
        // Stores the binding on the root so it can be looked up later from the view, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is due, and this one bit is all the class uses.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The rebind is this reset alone, because the layout sets no text or listener through
            // expressions.
            mDirtyFlags = 0;
        }
    }

    public static CommonTitleInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CommonTitleInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The root and attachToRoot arguments only affect layout params and attachment; the
        // returned binding has the same type either way.
        return (CommonTitleInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.common_title_info, root, attachToRoot, bindingComponent);
    }
    public static CommonTitleInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommonTitleInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the root comes back unattached and is checked by bind.
        return bind(inflater.inflate(R.layout.common_title_info, null, false), bindingComponent);
    }
    public static CommonTitleInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommonTitleInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/common_title_info_0".equals(view.getTag())) {
            // Thrown, for example, when the view is the root of another layout, or was already
            // bound and had its tag cleared.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonTitleInfoBinding(bindingComponent, view);
    }
}
