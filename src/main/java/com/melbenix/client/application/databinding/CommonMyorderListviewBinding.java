/*
 * Gives typed access to the views of a common_myorder_listview tree: the list, the SpringView
 * around it and the empty-state container, each found once by id at construction. Callers get it
 * from one of the static factories, which inflate or take a root, check the layout tag and run the
 * constructor. There are no variables, so executing bindings only resets the dirty flag. Filling
 * the list and showing or hiding the notice are left to whoever holds the public fields.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;

/**
 * Binding for common_myorder_listview: one order list in a refresh view, and the notice shown
 * when there are no orders. No variables.
 */
public class CommonMyorderListviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three ids take slots 1 to 3, and mapBindings puts the FrameLayout root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.myorder_springView, 1);
        sViewsWithIds.put(R.id.myorder_listview, 2);
        sViewsWithIds.put(R.id.lin_noOrderToast, 3);
    }
    // views
    public final LinearLayout linNoOrderToast;
    private final FrameLayout mboundView0;
    public final ListView myorderListview;
    public final SpringView myorderSpringView;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonMyorderListviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are four slots in all. The casts below must match the view types in the layout, or
        // construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.linNoOrderToast = (LinearLayout) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myorderListview = (ListView) bindings[2];
        this.myorderSpringView = (SpringView) bindings[1];
        setRootTag(root);
        // Marks everything dirty and schedules a pass, so a new binding always starts with
        // hasPendingBindings true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that executeBindings uses to swap it, so this
            // check never sees a reset that is only half done.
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
        // Nothing is observed, since zero fields were passed to the superclass, so there is never
        // a reason to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means an invalidateAll that arrives
            // afterwards sets the bit again and is not lost.
            mDirtyFlags = 0;
        }
    }

    public static CommonMyorderListviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CommonMyorderListviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding it maps to
        // R.layout.common_myorder_listview.
        return (CommonMyorderListviewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.common_myorder_listview, root, attachToRoot, bindingComponent);
    }
    public static CommonMyorderListviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommonMyorderListviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.common_myorder_listview, null, false), bindingComponent);
    }
    public static CommonMyorderListviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommonMyorderListviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/common_myorder_listview_0".equals(view.getTag())) {
            // For example, calling bind twice on the same root finds the tag already null. The
            // equals check then fails, and the message ends with view:null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonMyorderListviewBinding(bindingComponent, view);
    }
}
