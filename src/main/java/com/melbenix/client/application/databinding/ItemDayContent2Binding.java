/*
 * Shows one schedule day as two texts: the day string in the first TextView and the content field
 * of a DayContents in the second. Each setter stores its value, sets its own dirty bit and
 * requests a rebind; executeBindings then updates only the TextViews whose bits, or the
 * full-invalidate bit, are set. Values can also arrive through setVariable by numeric variable id.
 * The flags are read and written under the binding's lock, but the values themselves are stored
 * outside it.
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
import com.melbenix.client.application.modles.freecar.DayContents;

/**
 * Binding for item_day_content2: one schedule day. The day label shows the day variable and the
 * text below it shows content.content.
 */
public class ItemDayContent2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table the three views are found by their binding tags alone, giving slot 0 for
     * the root, 1 for the day text and 2 for the content text.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    // variables
    private DayContents mContent;
    private String mDay;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemDayContent2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared so that a second bind on this view fails the tag check.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but both masks in executeBindings include it, so one full pass
                // updates both texts.
                mDirtyFlags = 0x4L;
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
        // Variable ids: 3 is content and 5 is day. A wrong object type for a known id throws
        // ClassCastException.
        switch(variableId) {
            case 3 :
                setContent((DayContents) variable);
                return true;
            case 5 :
                setDay((String) variable);
                return true;
        }
        return false;
    }

    public void setContent(DayContents Content) {
        this.mContent = Content;
        synchronized(this) {
            // The bit is OR-ed in, so a day change still waiting is kept; for example 0x2 becomes
            // 0x3 and both texts update in the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding hear about the change under id 3, the same id
        // setVariable accepts for content.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public DayContents getContent() {
        return mContent;
    }

    public void setDay(String Day) {
        this.mDay = Day;
        synchronized(this) {
            // Sets bit 0x2, which only the 0x6 mask in executeBindings tests, so a day change
            // alone leaves the content text as it is.
            mDirtyFlags |= 0x2L;
        }
        // Uses id 5, matching the day case in setVariable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public String getDay() {
        return mDay;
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
        // Both values are read into locals once, so each TextView gets a single consistent value
        // during this pass.
        DayContents content = mContent;
        String day = mDay;
        String contentContent = null;

        // 0x5 is content (0x1) plus full invalidate (0x4). A null content clears the text.
        if ((dirtyFlags & 0x5L) != 0) {

                // contentContent starts as null, so a missing DayContents gives the content text a
                // null value.
                if (content != null) {
                    // read content.content
                    contentContent = content.content;
                }
        }
        // 0x6 is day (0x2) plus full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, after setDay with the flags at 0x2, 0x2 & 0x6 is 0x2, so this runs,
            // while 0x2 & 0x5 is 0, so the content text is not touched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, day);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Uses the same 0x5 mask as the read above, so the text is set only in passes where
            // contentContent was freshly read.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, contentContent);
        }
    }

    public static ItemDayContent2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDayContent2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemDayContent2Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_day_content2, root, attachToRoot, bindingComponent);
    }
    public static ItemDayContent2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDayContent2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and then passed to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_day_content2, null, false), bindingComponent);
    }
    public static ItemDayContent2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDayContent2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag; the constructor clears it.
        if (!"layout/item_day_content2_0".equals(view.getTag())) {
            // The tag shown is null once the view has been bound, because the constructor clears
            // it.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDayContent2Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): day
        flag 2 (0x4L): null
    flag mapping end*/
}
