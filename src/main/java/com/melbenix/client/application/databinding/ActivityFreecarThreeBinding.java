/*
 * Binds the free car order screen, the layout with passengers, child seats, extras, coupon and
 * agreement views. It shows a ContractCarInfo in three header texts and binds a CarSelectNeed2's
 * remark two ways with an EditText. A listener copies the typed text back into the bean, and
 * executeBindings writes the bean's remark into the field. Two included layouts, the bottom bar
 * and the user info, are nested bindings, and a ViewStub can add a third once it is inflated.
 * setData, setBean and changes from either nested binding mark bits in mDirtyFlags under the lock
 * and request a rebind. executeBindings then refreshes only the views tied to those bits before
 * running each nested pass.
 */
package com.melbenix.client.application.databinding;

import android.view.View;

public class ActivityFreecarThreeBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 32 slots: the root and four tagged views (0-4), the remark EditText (5), two includes (6
        // and 7), and 24 id-mapped views (8-31).
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(32);
        // The bottom-bar include sits directly in slot 0, the root, and is stored in slot 6.
        sIncludes.setIncludes(0,
            new String[] {"item_sureorder_bottom"},
            new int[] {6},
            new int[] {
                com.melbenix.client.application.R.layout.item_sureorder_bottom});
        // The user-info include sits inside slot 1, the LinearLayout kept in mboundView1, and is
        // stored in slot 7.
        sIncludes.setIncludes(1,
            new String[] {"item_user_info"},
            new int[] {7},
            new int[] {
                com.melbenix.client.application.R.layout.item_user_info});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_title, 8);
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_ycsj, 9);
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_yctype, 10);
        // Slot 11 is a ViewStub; the constructor wraps it in a ViewStubProxy instead of storing it
        // directly.
        sViewsWithIds.put(com.melbenix.client.application.R.id.vs_layout, 11);
        sViewsWithIds.put(com.melbenix.client.application.R.id.textView6, 12);
        sViewsWithIds.put(com.melbenix.client.application.R.id.nav_adult, 13);
        sViewsWithIds.put(com.melbenix.client.application.R.id.textView5, 14);
        sViewsWithIds.put(com.melbenix.client.application.R.id.nav_package, 15);
        sViewsWithIds.put(com.melbenix.client.application.R.id.textView9, 16);
        sViewsWithIds.put(com.melbenix.client.application.R.id.nav_child, 17);
        sViewsWithIds.put(com.melbenix.client.application.R.id.line_child, 18);
        sViewsWithIds.put(com.melbenix.client.application.R.id.ll_childseat, 19);
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_child, 20);
        sViewsWithIds.put(com.melbenix.client.application.R.id.nav_childseat, 21);
        sViewsWithIds.put(com.melbenix.client.application.R.id.view_child, 22);
        sViewsWithIds.put(com.melbenix.client.application.R.id.lv_child, 23);
        sViewsWithIds.put(com.melbenix.client.application.R.id.lv_extra, 24);
        sViewsWithIds.put(com.melbenix.client.application.R.id.rl_ldq, 25);
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_ldq, 26);
        sViewsWithIds.put(com.melbenix.client.application.R.id.rb_isLdq, 27);
        sViewsWithIds.put(com.melbenix.client.application.R.id.ll_favorable, 28);
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_coupon_name, 29);
        sViewsWithIds.put(com.melbenix.client.application.R.id.check_select_agree, 30);
        sViewsWithIds.put(com.melbenix.client.application.R.id.tv_melbenix_agree, 31);
    }
    // views
    public final android.widget.CheckBox checkSelectAgree;
    /**
     * Bound both ways to bean.remark: executeBindings writes the remark in, and
     * edNoticeandroidTextAttrChanged writes typed text back.
     */
    public final android.widget.EditText edNotice;
    /**
     * Observed as local field 0; onChangeItemUserInfo maps its changes to bit 0x1.
     */
    public final com.melbenix.client.application.databinding.ItemUserInfoBinding itemUserInfo;
    public final android.view.View lineChild;
    public final android.widget.LinearLayout llChildseat;
    public final android.widget.LinearLayout llFavorable;
    /**
     * Observed as local field 1; onChangeLlOrderBottom maps its changes to bit 0x2.
     */
    public final com.melbenix.client.application.databinding.ItemSureorderBottomBinding llOrderBottom;
    public final com.melbenix.client.application.views.ListViewForScrollView lvChild;
    public final com.melbenix.client.application.views.ListViewForScrollView lvExtra;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    public final com.melbenix.client.application.views.NumberAddView navAdult;
    public final com.melbenix.client.application.views.NumberAddView navChild;
    public final com.melbenix.client.application.views.NumberAddView navChildseat;
    public final com.melbenix.client.application.views.NumberAddView navPackage;
    public final android.widget.CheckBox rbIsLdq;
    public final android.widget.RelativeLayout rlLdq;
    public final android.widget.TextView textView5;
    public final android.widget.TextView textView6;
    public final android.widget.TextView textView9;
    public final android.widget.TextView tvChild;
    public final android.widget.TextView tvCouponName;
    public final android.widget.TextView tvLdq;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvYcsj;
    public final android.widget.TextView tvYctype;
    public final android.widget.TextView tvYitu8Agree;
    public final android.view.View viewChild;
    /**
     * Holds the stub until it is inflated; only after that does getBinding return a binding to
     * run.
     */
    public final android.databinding.ViewStubProxy vsLayout;
    // variables
    private com.melbenix.client.application.modles.PassengerInfo mPassage;
    /**
     * Source of the three header texts, changed through setData.
     */
    private com.melbenix.client.application.modles.freecar.ContractCarInfo mData;
    /**
     * Only stored and read back here; no bit is set for it.
     */
    private java.lang.Boolean mIsFree;
    /**
     * Both source and target of the remark text, changed through setBean.
     */
    private com.melbenix.client.application.modles.CarSelectNeed2 mBean;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener edNoticeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.remark
            //         is bean.setRemark((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edNotice);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.melbenix.client.application.modles.CarSelectNeed2 bean = mBean;



            // If bean is null the typed text is not written anywhere by this listener.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {



                bean.setRemark(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityFreecarThreeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves the two observed local fields, the user-info and bottom-bar bindings.
        super(bindingComponent, root, 2);
        // Fills the 32 slots from the view tree under root, using tags, ids and include indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.checkSelectAgree = (android.widget.CheckBox) bindings[30];
        this.edNotice = (android.widget.EditText) bindings[5];
        // The binding tag has already served to find this view, so it is cleared like the other
        // tagged views'.
        this.edNotice.setTag(null);
        this.itemUserInfo = (com.melbenix.client.application.databinding.ItemUserInfoBinding) bindings[7];
        // Each nested binding gets this one as its parent, so its rebind requests go through here.
        setContainedBinding(this.itemUserInfo);
        this.lineChild = (android.view.View) bindings[18];
        this.llChildseat = (android.widget.LinearLayout) bindings[19];
        this.llFavorable = (android.widget.LinearLayout) bindings[28];
        this.llOrderBottom = (com.melbenix.client.application.databinding.ItemSureorderBottomBinding) bindings[6];
        setContainedBinding(this.llOrderBottom);
        this.lvChild = (com.melbenix.client.application.views.ListViewForScrollView) bindings[23];
        this.lvExtra = (com.melbenix.client.application.views.ListViewForScrollView) bindings[24];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.navAdult = (com.melbenix.client.application.views.NumberAddView) bindings[13];
        this.navChild = (com.melbenix.client.application.views.NumberAddView) bindings[17];
        this.navChildseat = (com.melbenix.client.application.views.NumberAddView) bindings[21];
        this.navPackage = (com.melbenix.client.application.views.NumberAddView) bindings[15];
        this.rbIsLdq = (android.widget.CheckBox) bindings[27];
        this.rlLdq = (android.widget.RelativeLayout) bindings[25];
        this.textView5 = (android.widget.TextView) bindings[14];
        this.textView6 = (android.widget.TextView) bindings[12];
        this.textView9 = (android.widget.TextView) bindings[16];
        this.tvChild = (android.widget.TextView) bindings[20];
        this.tvCouponName = (android.widget.TextView) bindings[29];
        this.tvLdq = (android.widget.TextView) bindings[26];
        this.tvTitle = (android.widget.TextView) bindings[8];
        this.tvYcsj = (android.widget.TextView) bindings[9];
        this.tvYctype = (android.widget.TextView) bindings[10];
        this.tvYitu8Agree = (android.widget.TextView) bindings[31];
        this.viewChild = (android.view.View) bindings[22];
        // The proxy keeps this binding as parent, so a binding inflated from the stub later
        // belongs under it.
        this.vsLayout = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[11]);
        this.vsLayout.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        llOrderBottom.invalidateAll();
        itemUserInfo.invalidateAll();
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
        if (itemUserInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 7 :
                setPassage((com.melbenix.client.application.modles.PassengerInfo) variable);
                return true;
            case 4 :
                setData((com.melbenix.client.application.modles.freecar.ContractCarInfo) variable);
                return true;
            case 6 :
                setIsFree((java.lang.Boolean) variable);
                return true;
            case 2 :
                setBean((com.melbenix.client.application.modles.CarSelectNeed2) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the passenger without setting a dirty bit or requesting a rebind, so setting it alone
     * starts no binding pass.
     */
    public void setPassage(com.melbenix.client.application.modles.PassengerInfo Passage) {
        this.mPassage = Passage;
    }
    public com.melbenix.client.application.modles.PassengerInfo getPassage() {
        return mPassage;
    }

    /**
     * Sets bit 0x8 under the lock before notifying and scheduling; a null Data later clears the
     * three header texts.
     */
    public void setData(com.melbenix.client.application.modles.freecar.ContractCarInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public com.melbenix.client.application.modles.freecar.ContractCarInfo getData() {
        return mData;
    }

    /**
     * Like setPassage, this only stores the value and starts no binding pass.
     */
    public void setIsFree(java.lang.Boolean IsFree) {
        this.mIsFree = IsFree;
    }
    public java.lang.Boolean getIsFree() {
        return mIsFree;
    }

    /**
     * Sets bit 0x20 so the next pass rewrites the remark text. With a null Bean the field is
     * cleared and typed text is not stored.
     */
    public void setBean(com.melbenix.client.application.modles.CarSelectNeed2 Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.melbenix.client.application.modles.CarSelectNeed2 getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemUserInfo((com.melbenix.client.application.databinding.ItemUserInfoBinding) object, fieldId);
            case 1 :
                return onChangeLlOrderBottom((com.melbenix.client.application.databinding.ItemSureorderBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemUserInfo(com.melbenix.client.application.databinding.ItemUserInfoBinding ItemUserInfo, int fieldId) {
        // Field id 0 means the whole nested object changed; it sets bit 0x1 and returns true so a
        // rebind follows.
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
    private boolean onChangeLlOrderBottom(com.melbenix.client.application.databinding.ItemSureorderBottomBinding LlOrderBottom, int fieldId) {
        // The same rule for the bottom bar, which sets bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so changes made during this pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSubTitle2 = null;
        com.melbenix.client.application.modles.freecar.ContractCarInfo data = mData;
        java.lang.String beanRemark = null;
        java.lang.String dataUseTime = null;
        com.melbenix.client.application.modles.CarSelectNeed2 bean = mBean;
        java.lang.String dataCarType = null;

        // Mask 0x48 is the data bit 0x8 plus the full-rebind bit 0x40. Example: after setData
        // alone the flags are 0x8, and 0x8 & 0x48 = 0x8, so the header strings are read; a setBean
        // alone gives 0x20 & 0x48 = 0 and skips them.
        if ((dirtyFlags & 0x48L) != 0) {



                if (data != null) {
                    // read data.getSubTitle2()
                    dataSubTitle2 = data.getSubTitle2();
                    // read data.useTime
                    dataUseTime = data.useTime;
                    // read data.carType
                    dataCarType = data.carType;
                }
        }
        // Mask 0x60 is the bean bit 0x20 plus 0x40; with bean null, beanRemark stays null.
        if ((dirtyFlags & 0x60L) != 0) {



                if (bean != null) {
                    // read bean.getRemark()
                    beanRemark = bean.getRemark();
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // A null beanRemark sets null text on the EditText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edNotice, beanRemark);
        }
        // The watcher is installed only on a full rebind (bit 0x40), once after construction or
        // invalidateAll. Example: a setBean pass has 0x20 & 0x40 = 0 and does not install it
        // again.
        if ((dirtyFlags & 0x40L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edNotice, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edNoticeandroidTextAttrChanged);
        }
        // The same 0x48 test as above, now writing the strings that were read into the three
        // header views.
        if ((dirtyFlags & 0x48L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataSubTitle2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataUseTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataCarType);
        }
        // Both nested bindings run their own pass every time, whatever bits are set here.
        executeBindingsOn(llOrderBottom);
        executeBindingsOn(itemUserInfo);
        // The stub has a binding only once it has been inflated; before that this step is skipped.
        if ((vsLayout.getBinding()) != null) {
            executeBindingsOn(vsLayout.getBinding());
        }
    }

    public static ActivityFreecarThreeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With no component given, the default component from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreecarThreeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityFreecarThreeBinding) android.databinding.DataBindingUtil.inflate(inflater, com.melbenix.client.application.R.layout.activity_freecar_three, root, attachToRoot, bindingComponent);
    }
    public static ActivityFreecarThreeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreecarThreeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes the root through bind for its tag check.
        return bind(inflater.inflate(com.melbenix.client.application.R.layout.activity_freecar_three, null, false), bindingComponent);
    }
    public static ActivityFreecarThreeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreecarThreeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or none at all, throws
        // RuntimeException.
        if (!"layout/activity_freecar_three_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFreecarThreeBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemUserInfo
        flag 1 (0x2L): llOrderBottom
        flag 2 (0x4L): passage
        flag 3 (0x8L): data
        flag 4 (0x10L): isFree
        flag 5 (0x20L): bean
        flag 6 (0x40L): null
    flag mapping end*/
}
