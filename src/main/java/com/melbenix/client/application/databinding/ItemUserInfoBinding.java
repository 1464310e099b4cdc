/*
 * Keeps four EditTexts of the item_user_info layout in two-way sync with one PassengerInfo held in
 * mPassage. setPassage stores the object, sets dirty bit 0 and requests a rebind, and
 * executeBindings then copies overSeasPhone, wechat, name and phone into the fields. On a pass
 * where bit 1 is set, which only invalidateAll does, it also attaches text watchers. The listeners
 * behind those watchers write each edit back through the matching setter. Flag reads and writes
 * take a lock on this binding, and each listener works on a local copy of mPassage.
 */
package com.melbenix.client.application.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.melbenix.client.application.R;

public class ItemUserInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the four plain TextViews get id slots, 5 to 8; the constructor reads the root from slot
     * 0 and the four EditTexts from slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_nameType, 5);
        sViewsWithIds.put(R.id.tv_phone_area, 6);
        sViewsWithIds.put(R.id.tv_phone_bfarea, 7);
        sViewsWithIds.put(R.id.tv_wxh, 8);
    }
    // views
    public final android.widget.EditText etUserBfphone;
    public final android.widget.EditText etUserEmail;
    public final android.widget.EditText etUserName;
    public final android.widget.EditText etUserPhone;
    public final android.widget.LinearLayout itemUserInfo;
    public final android.widget.TextView tvNameType;
    public final android.widget.TextView tvPhoneArea;
    public final android.widget.TextView tvPhoneBfarea;
    public final android.widget.TextView tvWxh;
    // variables
    private com.melbenix.client.application.modles.PassengerInfo mPassage;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etUserBfphoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of passage.overSeasPhone
            //         is passage.setOverSeasPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etUserBfphone);
            // localize variables for thread safety
            // passage != null
            boolean passageJavaLangObjectNull = false;
            // passage
            com.melbenix.client.application.modles.PassengerInfo passage = mPassage;



            passageJavaLangObjectNull = (passage) != (null);
            if (passageJavaLangObjectNull) {




                passage.setOverSeasPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Runs on text changes in etUserEmail and stores that text with setWechat; executeBindings
     * likewise fills etUserEmail from getWechat, so this field carries the wechat value both ways.
     */
    private android.databinding.InverseBindingListener etUserEmailandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of passage.wechat
            //         is passage.setWechat((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etUserEmail);
            // localize variables for thread safety
            // passage != null
            boolean passageJavaLangObjectNull = false;
            // passage
            com.melbenix.client.application.modles.PassengerInfo passage = mPassage;



            passageJavaLangObjectNull = (passage) != (null);
            if (passageJavaLangObjectNull) {




                passage.setWechat(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Runs on text changes in etUserName and stores the text with setName, skipping the write when
     * mPassage is null.
     */
    private android.databinding.InverseBindingListener etUserNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of passage.name
            //         is passage.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etUserName);
            // localize variables for thread safety
            // passage != null
            boolean passageJavaLangObjectNull = false;
            // passage
            com.melbenix.client.application.modles.PassengerInfo passage = mPassage;



            passageJavaLangObjectNull = (passage) != (null);
            if (passageJavaLangObjectNull) {




                passage.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Runs on text changes in etUserPhone and stores the text with setPhone, skipping the write
     * when mPassage is null.
     */
    private android.databinding.InverseBindingListener etUserPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of passage.phone
            //         is passage.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etUserPhone);
            // localize variables for thread safety
            // passage != null
            boolean passageJavaLangObjectNull = false;
            // passage
            com.melbenix.client.application.modles.PassengerInfo passage = mPassage;



            passageJavaLangObjectNull = (passage) != (null);
            if (passageJavaLangObjectNull) {




                passage.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 9 slots: root at 0, the EditTexts for name, phone, overseas phone and
        // wechat at 1 to 4, and the four id-mapped TextViews at 5 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etUserBfphone = (android.widget.EditText) bindings[3];
        // Tags are cleared on the root and on the four EditTexts only; the four TextViews keep
        // theirs.
        this.etUserBfphone.setTag(null);
        this.etUserEmail = (android.widget.EditText) bindings[4];
        this.etUserEmail.setTag(null);
        this.etUserName = (android.widget.EditText) bindings[1];
        this.etUserName.setTag(null);
        this.etUserPhone = (android.widget.EditText) bindings[2];
        this.etUserPhone.setTag(null);
        this.itemUserInfo = (android.widget.LinearLayout) bindings[0];
        this.itemUserInfo.setTag(null);
        this.tvNameType = (android.widget.TextView) bindings[5];
        this.tvPhoneArea = (android.widget.TextView) bindings[6];
        this.tvPhoneBfarea = (android.widget.TextView) bindings[7];
        this.tvWxh = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set, yet the text still gets copied, because executeBindings tests
                // the text with mask 0x3: for example flags 0x2 give 0x2 & 0x3 = 0x2, which is
                // nonzero, so the text branch runs as well as the watcher branch.
                mDirtyFlags = 0x2l;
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
        // Only id 7 is taken, and its value is cast to PassengerInfo, so an object of another type
        // throws ClassCastException; any other id returns false and changes nothing.
        boolean variableSet = true;
        switch(variableId) {
            // passage
            case 7 :
                setPassage((com.melbenix.client.application.modles.PassengerInfo) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Steps run in this order: store the field, OR bit 0 into the flags under the lock, notify
     * observers of property 7, then request a rebind. Several calls before the pass runs merge
     * into one pass, which reads whichever object was stored last.
     */
    public void setPassage(com.melbenix.client.application.modles.PassengerInfo Passage) {
        this.mPassage = Passage;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public com.melbenix.client.application.modles.PassengerInfo getPassage() {
        return mPassage;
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
            // Taking and clearing the flags in one locked step means a setPassage that arrives
            // during this pass sets a fresh bit and gets its own later pass.
            mDirtyFlags = 0;
        }
        java.lang.String passageOverSeasPhone = null;
        java.lang.String passageName = null;
        com.melbenix.client.application.modles.PassengerInfo passage = mPassage;
        java.lang.String passageWechat = null;
        java.lang.String passagePhone = null;

        // Mask 0x3 covers bit 0 (a new passenger) and bit 1 (the first pass); either one causes
        // the four values to be read again.
        if ((dirtyFlags & 0x3l) != 0) {

                // With a null passenger the four strings stay null, and those nulls are what the
                // text branch below writes.
                if (passage != null) {
                    // read passage.overSeasPhone
                    passageOverSeasPhone = passage.getOverSeasPhone();
                    // read passage.name
                    passageName = passage.getName();
                    // read passage.wechat
                    passageWechat = passage.getWechat();
                    // read passage.phone
                    passagePhone = passage.getPhone();
                }
        }
        // Runs under the same condition as the read above, so each pass that reads the passenger
        // also pushes the values into the fields, even when all four are null.
        if ((dirtyFlags & 0x3l) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etUserBfphone, passageOverSeasPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etUserEmail, passageWechat);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, passageName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etUserPhone, passagePhone);
        }
        // Watchers are attached only when bit 1 is set, and in this class only invalidateAll sets
        // it, so setPassage never adds them again.
        if ((dirtyFlags & 0x2l) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserBfphone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserBfphoneandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserEmail, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserEmailandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserPhoneandroidTextAttrChanged);
        }
    }

    public static ItemUserInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; the cast relies on this
        // layout resolving to this class.
        return (ItemUserInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_user_info, root, attachToRoot, bindingComponent);
    }
    public static ItemUserInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserInfoBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.item_user_info, null, false), bindingComponent);
    }
    public static ItemUserInfoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserInfoBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout marker; any other tag, null included, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/item_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): passage
        flag 1 (0x2L): null
    flag mapping end*/
}
