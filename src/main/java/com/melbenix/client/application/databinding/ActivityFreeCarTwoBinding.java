/*
 * Binds the two-day free car screen's layout to a ContractCarInfo. Its three header texts show the
 * sub title, use time and car type, and a nested bottom-bar binding is included in the layout.
 * Setters and changes reported by the nested binding set bits in mDirtyFlags under the object lock
 * and then request a rebind. executeBindings then takes those bits, refreshes only the views whose
 * bits are set, and runs the nested binding's own pass. The static inflate and bind methods create
 * instances, and bind rejects a view whose root tag is not this layout's.
 */
package com.melbenix.client.application.databinding;

import android.view.View;

public class ActivityFreeCarTwoBinding extends android.databinding.ViewDataBinding {
    /**
     * Says which layout is included into which parent slot; mapBindings reads it once in the
     * constructor.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array, for views found by id rather than by
     * binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots, 0 to 10: the root and three tagged text views (0-3), the included layout
        // (4) and the six id-mapped views (5-10).
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        // Inside slot 0, the root, the include item_sureorder_bottom becomes a nested binding
        // stored in slot 4.
        sIncludes.setIncludes(0,
            new String[] {"item_sureorder_bottom"},
            new int[] {4},
            new int[] {com.melbenix.client.application.R.layout.item_sureorder_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_xlbc, 5);
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_ycsj, 6);
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_yctype, 7);
        sViewsWithIds.put(com.melbenix.client.application.R.id.lv_daycontent, 8);
        sViewsWithIds.put(com.melbenix.client.application.R.id.ll_select_car, 9);
        sViewsWithIds.put(com.melbenix.client.application.R.id.hssv_selectcar, 10);
    }
    // views
    public final com.melbenix.client.application.views.carselectview.HorizontalScrollScaleView hssvSelectcar;
    /**
     * The nested bottom-bar binding, observed as local field 0, so its changes arrive through
     * onFieldChange.
     */
    public final com.melbenix.client.application.databinding.ItemSureorderBottomBinding llOrderBottom;
    public final android.widget.LinearLayout llSelectCar;
    public final com.melbenix.client.application.views.ListViewForScrollView lvDaycontent;
    /**
     * These views are bound by expression rather than by id, so they can be reached only through
     * this binding.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    public final android.widget.TextView tvXlbc;
    public final android.widget.TextView tvYcsj;
    public final android.widget.TextView tvYctype;
    // variables
    private com.melbenix.client.application.modles.freecar.ContractCarInfo mData;

    public ActivityFreeCarTwoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, which is used for llOrderBottom.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree under root and fills the array by tag, by id and by
        // include index.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.hssvSelectcar = (com.melbenix.client.application.views.carselectview.HorizontalScrollScaleView) bindings[10];
        this.llOrderBottom = (com.melbenix.client.application.databinding.ItemSureorderBottomBinding) bindings[4];
        // Makes this binding the parent of the nested one, so the nested one's rebind requests go
        // through this binding.
        setContainedBinding(this.llOrderBottom);
        this.llSelectCar = (android.widget.LinearLayout) bindings[9];
        this.lvDaycontent = (com.melbenix.client.application.views.ListViewForScrollView) bindings[8];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings has already used the binding tag to find this view's slot, so the tag is
        // cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvXlbc = (android.widget.TextView) bindings[5];
        this.tvYcsj = (android.widget.TextView) bindings[6];
        this.tvYctype = (android.widget.TextView) bindings[7];
        // Tags root with this binding so it can be looked up later; invalidateAll then schedules
        // the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        llOrderBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llOrderBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 4 :
                setData((com.melbenix.client.application.modles.freecar.ContractCarInfo) variable);
                return true;
        }
        return false;
    }

    /**
     * The bit 0x2 is set under the lock before notifying and scheduling, so the pending pass sees
     * the new object. A null Data is accepted and later clears the three texts.
     */
    public void setData(com.melbenix.client.application.modles.freecar.ContractCarInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.melbenix.client.application.modles.freecar.ContractCarInfo getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlOrderBottom((com.melbenix.client.application.databinding.ItemSureorderBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlOrderBottom(com.melbenix.client.application.databinding.ItemSureorderBottomBinding LlOrderBottom, int fieldId) {
        // Field id 0 means the whole nested object changed: this sets bit 0x1 and returns true so
        // that a rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change made while this pass runs
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSubTitle2 = null;
        com.melbenix.client.application.modles.freecar.ContractCarInfo data = mData;
        java.lang.String dataUseTime = null;
        java.lang.String dataCarType = null;

        // Mask 0x6 joins the data bit 0x2 and the full-rebind bit 0x4. Example: after setData
        // alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so the three texts are read again; a
        // bottom-bar change alone gives 0x1 & 0x6 = 0 and leaves them untouched.
        if ((dirtyFlags & 0x6L) != 0) {



                // If data is null the three strings stay null and the text views are set to null.
                if (data != null) {
                    // read data.getSubTitle2()
                    dataSubTitle2 = data.getSubTitle2();
                    // read data.useTime
                    dataUseTime = data.useTime;
                    // read data.carType
                    dataCarType = data.carType;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataSubTitle2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataUseTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataCarType);
        }
        // The nested binding runs its own pass every time, whatever bits are set here.
        executeBindingsOn(llOrderBottom);
    }

    /**
     * With no component given, the default component from DataBindingUtil is used.
     */
    public static ActivityFreeCarTwoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreeCarTwoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityFreeCarTwoBinding) android.databinding.DataBindingUtil.inflate(inflater, com.melbenix.client.application.R.layout.activity_free_car_two, root, attachToRoot, bindingComponent);
    }
    public static ActivityFreeCarTwoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreeCarTwoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes the root through bind, which checks its tag.
        return bind(inflater.inflate(com.melbenix.client.application.R.layout.activity_free_car_two, null, false), bindingComponent);
    }
    public static ActivityFreeCarTwoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreeCarTwoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // RuntimeException.
        if (!"layout/activity_free_car_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFreeCarTwoBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llOrderBottom
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
