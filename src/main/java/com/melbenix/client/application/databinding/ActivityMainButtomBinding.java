/*
 * Holds references to the views of the activity_main_buttom layout: the LinearLayout root, a
 * RadioGroup and four RadioButtons. These are exposed as public final fields, and the layout has
 * no variables or observed data. The static inflate and bind methods either build the view tree or
 * accept an existing root, and every path ends in the constructor, which finds each view by its
 * slot in sViewsWithIds. A dirty flag, guarded by the instance lock, is set by the constructor
 * through invalidateAll and cleared by executeBindings. hasPendingBindings reports that flag.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melbenix.client.application.R;

public class ActivityMainButtomBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that mapBindings returns. Slot 0 is
     * reserved for the root, so ids start at 1 and the constructor asks for 6 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.radioGrout, 1);
        sViewsWithIds.put(R.id.radio_firstpage, 2);
        sViewsWithIds.put(R.id.radio_addr, 3);
        sViewsWithIds.put(R.id.radio_chat, 4);
        sViewsWithIds.put(R.id.radio_manage, 5);
    }
    // views
    public final LinearLayout llMainActivityBottom;
    public final RadioButton radioAddr;
    public final RadioButton radioChat;
    public final RadioButton radioFirstpage;
    public final RadioGroup radioGrout;
    public final RadioButton radioManage;

    /**
     * Starts with every bit set, so hasPendingBindings already reports true before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainButtomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 holds the root and slots 1 to 5 hold the views listed in sViewsWithIds, in that
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llMainActivityBottom = (LinearLayout) bindings[0];
        // Clears the root's layout tag string that bind checked, so a later bind call on this same
        // view fails that check and throws.
        this.llMainActivityBottom.setTag(null);
        this.radioAddr = (RadioButton) bindings[3];
        this.radioChat = (RadioButton) bindings[4];
        this.radioFirstpage = (RadioButton) bindings[2];
        this.radioGrout = (RadioGroup) bindings[1];
        this.radioManage = (RadioButton) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is a single dirty bit because nothing else can change. requestRebind then
                // schedules executeBindings, which resets the flag.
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
            // The layout declares no variables, so every id is refused with false.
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
            // Resetting the flag under the lock is what makes hasPendingBindings return false. No
            // view is changed here.
            mDirtyFlags = 0;
        }
    }
    public static ActivityMainButtomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the overload below does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainButtomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainButtomBinding)DataBindingUtil.<ActivityMainButtomBinding>inflate(inflater, com.melbenix.client.application.R.layout.activity_main_buttom, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainButtomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainButtomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then routes through bind so the root tag check
        // still applies.
        return bind(inflater.inflate(com.melbenix.client.application.R.layout.activity_main_buttom, null, false), bindingComponent);
    }
    public static ActivityMainButtomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainButtomBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root, for example a child view or the root
        // of another layout.
        if (!"layout/activity_main_buttom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainButtomBinding(bindingComponent, view);
    }
}
