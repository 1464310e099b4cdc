/*
 * Sends clicks on the six home page entries to one HomeNavigateView. setView stores the target and
 * marks bit 0x1; executeBindings then either wraps the target in a single cached listener and sets
 * it on all six TextViews, or, when the target is null, clears their listeners. The listener
 * object is created once and reused across rebinds, with setValue switching its target, so
 * changing the view never adds listeners. The clicked TextView is passed on as the argument, which
 * is how click can tell the entries apart.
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
import com.melbenix.client.application.views.HomeNavigateView;

/**
 * Binding for item_firstpage_center: the six service entries of the home page. Each entry's
 * click goes to view.click(View), where view is the HomeNavigateView that hosts the layout.
 */
public class ItemFirstpageCenterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, all seven views are found by binding tags: the root in slot 0 and the
     * entries in slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    public final TextView tvAirportGet;
    public final TextView tvAirportSingle;
    public final TextView tvAirportTo;
    public final TextView tvCityCar;
    public final TextView tvCityMore;
    public final TextView tvLocalPlay;
    // variables
    private HomeNavigateView mView;
    /**
     * Cached across rebinds; it is created on the first pass that has a non-null view and then
     * only has its target replaced.
     */
    private OnClickListenerImpl mViewClickAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFirstpageCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order is set by the layout: 1 airport get, 2 airport to, 3 airport single, 4 city
        // car, 5 city more, 6 local play, which is not the field order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAirportGet = (TextView) bindings[1];
        this.tvAirportGet.setTag(null);
        this.tvAirportSingle = (TextView) bindings[3];
        this.tvAirportSingle.setTag(null);
        this.tvAirportTo = (TextView) bindings[2];
        this.tvAirportTo.setTag(null);
        this.tvCityCar = (TextView) bindings[4];
        this.tvCityCar.setTag(null);
        this.tvCityMore = (TextView) bindings[5];
        this.tvCityMore.setTag(null);
        this.tvLocalPlay = (TextView) bindings[6];
        this.tvLocalPlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but the 0x3 mask in executeBindings includes it, so the first
                // pass sets the listeners.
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
        // Variable id 8 is view.
        switch(variableId) {
            case 8 :
                // A non-HomeNavigateView value under id 8 throws ClassCastException.
                setView((HomeNavigateView) variable);
                return true;
        }
        return false;
    }

    public void setView(HomeNavigateView View) {
        this.mView = View;
        synchronized(this) {
            // OR-ing keeps a pending full invalidate, so the flags can read 0x3, and they still go
            // through a single pass.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told under id 8, the id that setVariable handles.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public HomeNavigateView getView() {
        return mView;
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
        HomeNavigateView view = mView;
        // Starts as null, so a pass with a null view leaves this null and clears the listeners on
        // all six entries.
        android.view.View.OnClickListener viewClickAndroidViewViewOnClickListener = null;

        // 0x3 is view (0x1) plus full invalidate (0x2). With view null the entries get no listener.
        if ((dirtyFlags & 0x3L) != 0) {

                // When view is null, setValue is not reached, and the cached listener keeps
                // whatever target it had before.
                if (view != null) {
                    // read view::click
                    viewClickAndroidViewViewOnClickListener = (((mViewClickAndroidViewViewOnClickListener == null) ? (mViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewClickAndroidViewViewOnClickListener).setValue(view));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All six entries share one listener, so click receives the clicked TextView and must
            // work out the entry from it.
            this.tvAirportGet.setOnClickListener(viewClickAndroidViewViewOnClickListener);
            this.tvAirportTo.setOnClickListener(viewClickAndroidViewViewOnClickListener);
            this.tvAirportSingle.setOnClickListener(viewClickAndroidViewViewOnClickListener);
            this.tvCityCar.setOnClickListener(viewClickAndroidViewViewOnClickListener);
            this.tvCityMore.setOnClickListener(viewClickAndroidViewViewOnClickListener);
            this.tvLocalPlay.setOnClickListener(viewClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Forwards a click to HomeNavigateView.click(View). setValue returns null for a null view, so
     * no listener is set then.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The target that onClick calls; replaced on each rebind that has a non-null view.
         */
        private HomeNavigateView value;
        public OnClickListenerImpl setValue(HomeNavigateView value) {
            this.value = value;
            // Returning this lets the caller create the listener and retarget it in one
            // expression.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight through to the target.
            this.value.click(arg0);
        }
    }

    public static ItemFirstpageCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFirstpageCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only while R.layout.item_firstpage_center maps to this class.
        return (ItemFirstpageCenterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_firstpage_center, root, attachToRoot, bindingComponent);
    }
    public static ItemFirstpageCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFirstpageCenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent and then checked by bind before the constructor runs.
        return bind(inflater.inflate(R.layout.item_firstpage_center, null, false), bindingComponent);
    }
    public static ItemFirstpageCenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFirstpageCenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/item_firstpage_center_0".equals(view.getTag())) {
            // The tag shown is null once the view has been bound, because the constructor clears
            // it.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFirstpageCenterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): view
        flag 1 (0x2L): null
    flag mapping end*/
}
