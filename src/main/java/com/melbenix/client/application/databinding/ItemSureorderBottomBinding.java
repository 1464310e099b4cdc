/*
 * Binds the item_sureorder_bottom layout to typed view fields and pushes no data into them. The
 * constructor maps the inflated view tree into an array by slot and casts each slot into its
 * field. Every static inflate and bind overload ends in that constructor. The dirty flags follow
 * the usual binding cycle, but executeBindings only clears them, because no view takes a bound
 * value.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.melbenix.client.application.R;

public class ItemSureorderBottomBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array from mapBindings; slot 0 is kept
     * for the root, so these ids start at 1 and the array size passed in the constructor is 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_sure, 1);
        sViewsWithIds.put(R.id.ll_order_price, 2);
        sViewsWithIds.put(R.id.tv_tuest_title, 3);
        sViewsWithIds.put(R.id.tv_money_icon, 4);
        sViewsWithIds.put(R.id.tv_order_price, 5);
        sViewsWithIds.put(R.id.ll_price_deatils, 6);
        sViewsWithIds.put(R.id.tv_price_deatils, 7);
        sViewsWithIds.put(R.id.cb_down, 8);
        sViewsWithIds.put(R.id.tv_sure_order, 9);
    }
    // views
    public final android.widget.CheckBox cbDown;
    public final android.widget.LinearLayout llOrderBottom;
    public final android.widget.RelativeLayout llOrderPrice;
    public final android.widget.LinearLayout llPriceDeatils;
    public final android.widget.TextView tvMoneyIcon;
    public final android.widget.TextView tvOrderPrice;
    public final android.widget.TextView tvPriceDeatils;
    public final android.widget.TextView tvSure;
    public final android.widget.TextView tvSureOrder;
    public final android.widget.TextView tvTuestTitle;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSureorderBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 10 slots: the root LinearLayout at 0 plus the nine ids registered above;
        // each cast below reads one of those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.cbDown = (android.widget.CheckBox) bindings[8];
        this.llOrderBottom = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared here; the other views keep whatever tags the layout gave
        // them.
        this.llOrderBottom.setTag(null);
        this.llOrderPrice = (android.widget.RelativeLayout) bindings[2];
        this.llPriceDeatils = (android.widget.LinearLayout) bindings[6];
        this.tvMoneyIcon = (android.widget.TextView) bindings[4];
        this.tvOrderPrice = (android.widget.TextView) bindings[5];
        this.tvPriceDeatils = (android.widget.TextView) bindings[7];
        this.tvSure = (android.widget.TextView) bindings[1];
        this.tvSureOrder = (android.widget.TextView) bindings[9];
        this.tvTuestTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and the mapping at the end labels it null; setting it
                // keeps hasPendingBindings true until the next executeBindings.
                mDirtyFlags = 0x1l;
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is turned down with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock so that hasPendingBindings then returns false;
        // nothing is written to any view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemSureorderBottomBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSureorderBottomBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding; the cast relies on this
        // layout resolving to this class.
        return (ItemSureorderBottomBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_sureorder_bottom, root, attachToRoot, bindingComponent);
    }
    public static ItemSureorderBottomBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSureorderBottomBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes the root to bind, which checks
        // its tag.
        return bind(inflater.inflate(R.layout.item_sureorder_bottom, null, false), bindingComponent);
    }
    public static ItemSureorderBottomBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSureorderBottomBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout marker; any other tag, null included, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/item_sureorder_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSureorderBottomBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
