/*
 * Holds references to the views of the activity_outinvoice_write2 layout: a LinearLayout root,
 * phone and card EditTexts, a ClearEditText and two TextViews. Each inflate overload creates the
 * tree and each bind overload checks an existing one. Both lead to the constructor, which takes
 * views from the slots given in sViewsWithIds. There are no variables, so the dirty flag is only
 * set by invalidateAll and cleared by executeBindings, both under the instance lock.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.views.ClearEditText;

public class ActivityOutinvoiceWrite2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns the five ids to slots 1 to 5. Slot 0 is the root, so mapBindings receives a count of
     * 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edit_phone, 1);
        sViewsWithIds.put(R.id.edit_card, 2);
        sViewsWithIds.put(R.id.edit_notice, 3);
        sViewsWithIds.put(R.id.btn_look, 4);
        sViewsWithIds.put(R.id.btn_save, 5);
    }
    // views
    public final TextView btnLook;
    public final TextView btnSave;
    public final EditText editCard;
    public final ClearEditText editNotice;
    public final EditText editPhone;
    /**
     * The root has no id entry and is held privately from slot 0.
     */
    private final LinearLayout mboundView0;

    /**
     * All bits set at start, so a pending rebind is reported until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityOutinvoiceWrite2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each slot is cast to the type declared for that view. A layout change that swaps a
        // view's type would fail here with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnLook = (TextView) bindings[4];
        this.btnSave = (TextView) bindings[5];
        this.editCard = (EditText) bindings[2];
        this.editNotice = (ClearEditText) bindings[3];
        this.editPhone = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag string from the root once bind has accepted it, so binding the
        // same view a second time throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with one bit, and requestRebind arranges for
                // executeBindings to clear it.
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
        boolean variableSet = false;
            // This layout takes no variables, so each call returns false without storing anything.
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
            // Zeroing the flag under the lock is the only effect, and it turns hasPendingBindings
            // to false.
            mDirtyFlags = 0;
        }
    }
    public static ActivityOutinvoiceWrite2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOutinvoiceWrite2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Delegates inflation and binding to DataBindingUtil, using the given parent and attach
        // choice.
        return (ActivityOutinvoiceWrite2Binding)DataBindingUtil.<ActivityOutinvoiceWrite2Binding>inflate(inflater, com.melbenix.client.application.R.layout.activity_outinvoice_write2, root, attachToRoot, bindingComponent);
    }
    public static ActivityOutinvoiceWrite2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOutinvoiceWrite2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes through bind so the tag is verified as on any
        // other path.
        return bind(inflater.inflate(com.melbenix.client.application.R.layout.activity_outinvoice_write2, null, false), bindingComponent);
    }
    public static ActivityOutinvoiceWrite2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOutinvoiceWrite2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, such as editPhone, causes
        // a RuntimeException showing the tag it had.
        if (!"layout/activity_outinvoice_write2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOutinvoiceWrite2Binding(bindingComponent, view);
    }
}
