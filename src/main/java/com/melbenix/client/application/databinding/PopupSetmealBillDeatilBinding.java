/*
 * Binds the view tree of the popup_setmeal_bill_deatil layout and exposes its labelled views as
 * public final fields. The constructor uses the static slot tables to pull each view out of the
 * inflated tree by index. The included item_sureorder_bottom layout gets its own binding, and the
 * invalidate, pending-check and execute calls here all pass through to it. The layout declares no
 * variables or observed fields, so a binding pass only clears flags and runs the child's bindings.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenix.client.application.R;

public class PopupSetmealBillDeatilBinding extends ViewDataBinding {
    /**
     * Records that the view in slot 1 hosts one include, whose binding goes into slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes in the array that mapBindings returns; slots 3 to 19 are found
     * by id.
     */
    private static final SparseIntArray sViewsWithIds;
    public final View emptyView;
    public final TextView kxfuPrice;
    public final View line1;
    public final LinearLayout llCatchBill;
    public final LinearLayout llClcf;
    public final LinearLayout llExtra;
    public final RelativeLayout nightMoney;
    public final RelativeLayout rlAllMoney;
    public final RelativeLayout rlConpouMoney;
    public final TextView textView8;
    public final TextView tvAllMoney;
    public final TextView tvFavoMoney;
    public final TextView tvIncludeMeal;
    public final TextView tvMealMoney;
    public final TextView tvNightMoney;
    public final TextView tvOutMiles;
    public final TextView tvOutmileMoney;
    public final TextView tvOuttimeExplain;
    /**
     * Binding of the included bottom layout; its pending state and execution are chained through
     * this binding.
     */
    private final ItemSureorderBottomBinding bottomBinding;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // The 20 must match the slot count passed to mapBindings; slots run from 0 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Arguments are the include tag name, the slot that receives its binding (2) and the
        // layout to bind it with.
        sIncludes.setIncludes(1, new String[]{"item_sureorder_bottom"}, new int[]{2},
                new int[]{R.layout.item_sureorder_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.tv_meal_money, 4);
        sViewsWithIds.put(R.id.ll_extra, 5);
        sViewsWithIds.put(R.id.kxfu_price, 6);
        sViewsWithIds.put(R.id.ll_clcf, 7);
        sViewsWithIds.put(R.id.textView8, 8);
        sViewsWithIds.put(R.id.tv_out_miles, 9);
        sViewsWithIds.put(R.id.tv_outmile_money, 10);
        sViewsWithIds.put(R.id.night_money, 11);
        sViewsWithIds.put(R.id.tv_night_money, 12);
        sViewsWithIds.put(R.id.rl_conpou_money, 13);
        sViewsWithIds.put(R.id.tv_favo_money, 14);
        sViewsWithIds.put(R.id.rl_all_money, 15);
        sViewsWithIds.put(R.id.tv_all_money, 16);
        sViewsWithIds.put(R.id.line1, 17);
        sViewsWithIds.put(R.id.tv_include_meal, 18);
        sViewsWithIds.put(R.id.tv_outtime_explain, 19);
    }

    public PopupSetmealBillDeatilBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Walks the root's view tree and fills one array slot per tagged, id-mapped or included
        // view. Slot 0 is the root, 1 the include host, and 2 the child binding.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.emptyView = (View) bindings[3];
        this.kxfuPrice = (TextView) bindings[6];
        this.line1 = (View) bindings[17];
        this.llCatchBill = (LinearLayout) bindings[1];
        // Slots 0 and 1 are found by their binding tags, so the tag is cleared once the view is
        // captured.
        this.llCatchBill.setTag(null);
        this.llClcf = (LinearLayout) bindings[7];
        this.llExtra = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomBinding = (ItemSureorderBottomBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.bottomBinding);
        this.nightMoney = (RelativeLayout) bindings[11];
        this.rlAllMoney = (RelativeLayout) bindings[15];
        this.rlConpouMoney = (RelativeLayout) bindings[13];
        this.textView8 = (TextView) bindings[8];
        this.tvAllMoney = (TextView) bindings[16];
        this.tvFavoMoney = (TextView) bindings[14];
        this.tvIncludeMeal = (TextView) bindings[18];
        this.tvMealMoney = (TextView) bindings[4];
        this.tvNightMoney = (TextView) bindings[12];
        this.tvOutMiles = (TextView) bindings[9];
        this.tvOutmileMoney = (TextView) bindings[10];
        this.tvOuttimeExplain = (TextView) bindings[19];
        // Lets this binding be looked up later from its root view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit, dirties the child too, then asks for a rebind so executeBindings
     * runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.bottomBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work pending if this binding's flags are non-zero or the included binding still has
     * pending work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The layout declares no variables, so every id is rejected and false is returned.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock, then runs the included layout's bindings, because it holds
     * the only binding work here.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.bottomBinding);
    }

    /**
     * Uses the default component; with a parent, DataBindingUtil creates the binding itself.
     */
    public static PopupSetmealBillDeatilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PopupSetmealBillDeatilBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PopupSetmealBillDeatilBinding) DataBindingUtil.inflate(inflater, R.layout.popup_setmeal_bill_deatil, root, attachToRoot, bindingComponent);
    }

    public static PopupSetmealBillDeatilBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PopupSetmealBillDeatilBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds via the tag check below.
        return bind(inflater.inflate(R.layout.popup_setmeal_bill_deatil, null, false), bindingComponent);
    }

    public static PopupSetmealBillDeatilBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PopupSetmealBillDeatilBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; a view from any other layout, or one with no
        // tag, gets a RuntimeException.
        if ("layout/popup_setmeal_bill_deatil_0".equals(view.getTag())) {
            return new PopupSetmealBillDeatilBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
