/*
 * Holds the typed views of adapter_accross_chartered: two order rows for the start city and the
 * car's start time, a number picker for the days, the per-day list and the query text. Every
 * factory path ends in bind, which checks the root's layout tag before the constructor maps the
 * five views with ids into their fields. No variables or expressions are bound, so the dirty flags
 * only record whether a rebind is pending and executeBindings just clears them.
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
import com.melbenix.client.application.views.ListViewForScrollView;
import com.melbenix.client.application.views.NumberAddView;
import com.melbenix.client.application.views.OrderTextRowView;

/**
 * Binding for adapter_accross_chartered: the free charter form (city, start time, number of
 * days and one row per day). No variables.
 */
public class AdapterAccrossCharteredBinding extends ViewDataBinding {

    /**
     * The layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 of the array from mapBindings is the root, so these five views take slots 1 to 5
        // in this order.
        sViewsWithIds.put(R.id.otv_start_city, 1);
        sViewsWithIds.put(R.id.otv_usecar_time, 2);
        sViewsWithIds.put(R.id.nav_num, 3);
        sViewsWithIds.put(R.id.lv_days, 4);
        sViewsWithIds.put(R.id.tv_query, 5);
    }
    // views
    public final ListViewForScrollView lvDays;
    private final LinearLayout mboundView0;
    public final NumberAddView navNum;
    public final OrderTextRowView otvStartCity;
    public final OrderTextRowView otvUsecarTime;
    public final TextView tvQuery;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterAccrossCharteredBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 is the size of the slot array: the root plus five views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.lvDays = (ListViewForScrollView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout tag checked by bind; setRootTag below then
        // marks the root as this binding's.
        this.mboundView0.setTag(null);
        this.navNum = (NumberAddView) bindings[3];
        this.otvStartCity = (OrderTextRowView) bindings[1];
        this.otvUsecarTime = (OrderTextRowView) bindings[2];
        this.tvQuery = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it now.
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
        // No observable fields are bound, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock so an invalidateAll on another thread is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AdapterAccrossCharteredBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterAccrossCharteredBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AdapterAccrossCharteredBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.adapter_accross_chartered, root, attachToRoot, bindingComponent);
    }
    public static AdapterAccrossCharteredBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterAccrossCharteredBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.adapter_accross_chartered, null, false), bindingComponent);
    }
    public static AdapterAccrossCharteredBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterAccrossCharteredBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/adapter_accross_chartered_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterAccrossCharteredBinding(bindingComponent, view);
    }
}
