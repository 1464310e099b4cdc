/*
 * Shows one additional service as a CheckBox labelled with the service's content field and a
 * TextView holding the value from getPrise. setAddition stores the object, sets bit 0x1 and
 * requests a rebind; executeBindings reads both strings when that bit or the full-invalidate bit
 * is set, and writes them to the two views in the same pass. The divider is found by id only so
 * that callers can reach it; no expression touches it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.modles.freecar.AdditionalServiceInfo;

/**
 * Binding for item_extra_price: one additional service. The check box shows addition.content
 * and the text on the right shows addition.prise; the line below is the row divider.
 */
public class ItemExtraPriceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The divider takes slot 3, after the root at 0 and the two views bound by tag at 1 and 2.
        sViewsWithIds.put(R.id.view_line, 3);
    }
    // views
    public final CheckBox cbPrice;
    private final RelativeLayout mboundView0;
    private final TextView mboundView2;
    public final View viewLine;
    // variables
    private AdditionalServiceInfo mAddition;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemExtraPriceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots in all; slots 1 and 2 come from binding tags because sViewsWithIds lists only
        // the divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cbPrice = (CheckBox) bindings[1];
        // Plain tags are cleared on views bound to expressions; viewLine, which is found by id,
        // keeps its tag.
        this.cbPrice.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.viewLine = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough for a full pass, because the 0x3 mask in executeBindings
                // includes it.
                mDirtyFlags = 0x2L;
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
        // Variable id 1 is addition.
        switch(variableId) {
            case 1 :
                // An object of another type passed under id 1 throws ClassCastException.
                setAddition((AdditionalServiceInfo) variable);
                return true;
        }
        return false;
    }

    public void setAddition(AdditionalServiceInfo Addition) {
        this.mAddition = Addition;
        synchronized(this) {
            // OR-ing keeps any bit already pending, so 0x2 from a first full pass becomes 0x3 and
            // still covers both texts.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding under id 1, the id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public AdditionalServiceInfo getAddition() {
        return mAddition;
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
        AdditionalServiceInfo addition = mAddition;
        String additionContent = null;
        // Both strings start as null, so a null addition passes null to both views.
        String additionPrise = null;

        // 0x3 is addition (0x1) plus full invalidate (0x2). A null addition clears both texts.
        if ((dirtyFlags & 0x3L) != 0) {

                if (addition != null) {
                    // read addition.content
                    additionContent = addition.content;
                    // read addition.getPrise()
                    additionPrise = addition.getPrise();
                }
        }
        // For example, setAddition(null) leaves the flags at 0x1, and 0x1 & 0x3 is non-zero, so
        // both setText calls run with null.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cbPrice, additionContent);
            // CheckBox is a TextView, so the same adapter sets its label; only the text is bound
            // here, not the checked state.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, additionPrise);
        }
    }

    public static ItemExtraPriceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemExtraPriceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemExtraPriceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_extra_price, root, attachToRoot, bindingComponent);
    }
    public static ItemExtraPriceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemExtraPriceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The tree is inflated detached and then checked in bind.
        return bind(inflater.inflate(R.layout.item_extra_price, null, false), bindingComponent);
    }
    public static ItemExtraPriceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemExtraPriceBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/item_extra_price_0".equals(view.getTag())) {
            // The tag shown is null once the view has been bound, because the constructor clears
            // it.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemExtraPriceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): addition
        flag 1 (0x2L): null
    flag mapping end*/
}
