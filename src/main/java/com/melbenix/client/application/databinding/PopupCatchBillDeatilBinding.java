/*
 * Binds the popup_catch_bill_deatil layout. This layout embeds item_sureorder_bottom as a nested
 * binding, exposed as includeBottom, next to typed fields for its fee rows and text views. It has
 * no variables, so its binding work is forwarding: invalidateAll, hasPendingBindings and
 * executeBindings each also act on the included binding. A property change the included binding
 * reports under local field 0 sets local dirty bit 0 through onFieldChange. Flags are changed
 * under a lock on this object.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.melbenix.client.application.R;

public class PopupCatchBillDeatilBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 23 slots: the root at 0, the included binding at 1, and the 21 ids
        // registered below at 2 to 22.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The include sits under root slot 0, goes into slot 1 and is built from
        // item_sureorder_bottom, so slot 1 holds an ItemSureorderBottomBinding, not a View.
        sIncludes.setIncludes(0, 
            new String[] {"item_sureorder_bottom"},
            new int[] {1},
            new int[] {R.layout.item_sureorder_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.sv_parent, 3);
        sViewsWithIds.put(R.id.ll_catch_bill, 4);
        sViewsWithIds.put(R.id.rl_meal, 5);
        sViewsWithIds.put(R.id.tv_meal_money, 6);
        sViewsWithIds.put(R.id.ll_extra, 7);
        sViewsWithIds.put(R.id.kxfu_price, 8);
        sViewsWithIds.put(R.id.ll_clcf, 9);
        sViewsWithIds.put(R.id.tv_out_miles, 10);
        sViewsWithIds.put(R.id.tv_outmile_money, 11);
        sViewsWithIds.put(R.id.ll_zsf, 12);
        sViewsWithIds.put(R.id.tv_zsf, 13);
        sViewsWithIds.put(R.id.rl_nightfee, 14);
        sViewsWithIds.put(R.id.tv_night_money, 15);
        sViewsWithIds.put(R.id.rl_coupon, 16);
        sViewsWithIds.put(R.id.tv_favo_money, 17);
        sViewsWithIds.put(R.id.rl_all_money, 18);
        sViewsWithIds.put(R.id.tv_all_money, 19);
        sViewsWithIds.put(R.id.line1, 20);
        sViewsWithIds.put(R.id.tv_include_meal, 21);
        sViewsWithIds.put(R.id.tv_outtime_explain, 22);
    }
    // views
    public final android.view.View emptyView;
    public final com.melbenix.client.application.databinding.ItemSureorderBottomBinding includeBottom;
    public final android.widget.TextView kxfuPrice;
    public final android.view.View line1;
    public final android.widget.LinearLayout llCatchBill;
    public final android.widget.LinearLayout llClcf;
    public final android.widget.LinearLayout llExtra;
    public final android.widget.LinearLayout llZsf;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout rlAllMoney;
    public final android.widget.RelativeLayout rlCoupon;
    public final android.widget.RelativeLayout rlMeal;
    public final android.widget.RelativeLayout rlNightfee;
    public final android.widget.ScrollView svParent;
    public final android.widget.TextView tvAllMoney;
    public final android.widget.TextView tvFavoMoney;
    public final android.widget.TextView tvIncludeMeal;
    public final android.widget.TextView tvMealMoney;
    public final android.widget.TextView tvNightMoney;
    public final android.widget.TextView tvOutMiles;
    public final android.widget.TextView tvOutmileMoney;
    public final android.widget.TextView tvOuttimeExplain;
    public final android.widget.TextView tvZsf;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupCatchBillDeatilBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 passed to the superclass reserves one local field slot, id 0, which onFieldChange
        // uses for the included binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.emptyView = (android.view.View) bindings[2];
        this.includeBottom = (com.melbenix.client.application.databinding.ItemSureorderBottomBinding) bindings[1];
        // Registers includeBottom as contained in this binding, so the nested binding is handled
        // as part of this one.
        setContainedBinding(this.includeBottom);
        this.kxfuPrice = (android.widget.TextView) bindings[8];
        this.line1 = (android.view.View) bindings[20];
        this.llCatchBill = (android.widget.LinearLayout) bindings[4];
        this.llClcf = (android.widget.LinearLayout) bindings[9];
        this.llExtra = (android.widget.LinearLayout) bindings[7];
        this.llZsf = (android.widget.LinearLayout) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other mapped views keep their tags.
        this.mboundView0.setTag(null);
        this.rlAllMoney = (android.widget.RelativeLayout) bindings[18];
        this.rlCoupon = (android.widget.RelativeLayout) bindings[16];
        this.rlMeal = (android.widget.RelativeLayout) bindings[5];
        this.rlNightfee = (android.widget.RelativeLayout) bindings[14];
        this.svParent = (android.widget.ScrollView) bindings[3];
        this.tvAllMoney = (android.widget.TextView) bindings[19];
        this.tvFavoMoney = (android.widget.TextView) bindings[17];
        this.tvIncludeMeal = (android.widget.TextView) bindings[21];
        this.tvMealMoney = (android.widget.TextView) bindings[6];
        this.tvNightMoney = (android.widget.TextView) bindings[15];
        this.tvOutMiles = (android.widget.TextView) bindings[10];
        this.tvOutmileMoney = (android.widget.TextView) bindings[11];
        this.tvOuttimeExplain = (android.widget.TextView) bindings[22];
        this.tvZsf = (android.widget.TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full rebind; the included binding is invalidated as well, before
                // this binding requests its own pass.
                mDirtyFlags = 0x2l;
        }
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either binding counts; the included binding is asked only when this
        // one's own flags are clear.
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBottom((com.melbenix.client.application.databinding.ItemSureorderBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBottom(com.melbenix.client.application.databinding.ItemSureorderBottomBinding IncludeBottom, int fieldId) {
        switch (fieldId) {
            // any property of the included binding
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared, but no view of this layout takes a value; the pass only runs
            // the included binding's own pass through executeBindingsOn.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeBottom);
    }

    public static PopupCatchBillDeatilBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PopupCatchBillDeatilBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; the cast relies on this
        // layout resolving to this class.
        return (PopupCatchBillDeatilBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.popup_catch_bill_deatil, root, attachToRoot, bindingComponent);
    }
    public static PopupCatchBillDeatilBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PopupCatchBillDeatilBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.popup_catch_bill_deatil, null, false), bindingComponent);
    }
    public static PopupCatchBillDeatilBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PopupCatchBillDeatilBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout marker; any other tag, null included, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/popup_catch_bill_deatil_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupCatchBillDeatilBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): includeBottom
        flag 1 (0x2L): null
    flag mapping end*/
}
