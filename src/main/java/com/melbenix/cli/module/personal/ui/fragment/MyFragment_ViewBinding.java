/*
 * Binds the views of MyFragment's layout to the fragment's fields and sends clicks on six of them
 * to its onViewClick method. The constructor first lets the base binding run. It then finds each
 * view by id under the source view, casts it to the field's type and attaches a click listener
 * where a click is bound. It keeps the fragment and the six clickable views so that unbind can
 * clear the fragment's fields, detach every listener and then call the base unbind, and unbind
 * works only once per instance.
 */
package com.melbenix.cli.module.personal.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind, which sets it to null and uses that null to reject
     * a second call.
     */
    private MyFragment target;
    /**
     * These six fields hold the views that received listeners, so unbind can detach them,
     * including views such as my_msg that are bound only for clicks and have no field on the
     * fragment.
     */
    private View view2131296804;
    private View view2131297725;
    private View view2131297054;
    private View view2131297052;
    private View view2131297055;
    private View view2131297056;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        // The base binding runs before any of this class's lookups, so its bindings on the same
        // fragment are already in place.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing under source, and the quoted description
        // goes into that error message so it names the field and method affected.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClick'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        view2131296804 = view;
        // Butterknife's DebouncingOnClickListener drops clicks that arrive before it re-enables
        // itself after a handled click, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClick'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        view2131297725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // From here on, views are only assigned to fields, with no listeners, and a view of the
        // wrong class makes the lookup throw.
        target.fakeIvSetting = Utils.findRequiredViewAsType(source, R.id.fake_iv_setting, "field 'fakeIvSetting'", ImageView.class);
        target.fakeIvMessage = Utils.findRequiredViewAsType(source, R.id.fake_iv_message, "field 'fakeIvMessage'", ImageView.class);
        // Looked up without a type, so the field receives a plain View.
        target.rlMyOrder = Utils.findRequiredView(source, R.id.rlMyOrder, "field 'rlMyOrder'");
        target.rlPay = Utils.findRequiredViewAsType(source, R.id.rlPay, "field 'rlPay'", LinearLayout.class);
        target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rlConfirm, "field 'rlConfirm'", LinearLayout.class);
        target.rlDestination = Utils.findRequiredViewAsType(source, R.id.rlDestination, "field 'rlDestination'", LinearLayout.class);
        target.rlAppraise = Utils.findRequiredViewAsType(source, R.id.rlAppraise, "field 'rlAppraise'", LinearLayout.class);
        target.rlPay_msg = Utils.findRequiredViewAsType(source, R.id.rlPay_msg, "field 'rlPay_msg'", TextView.class);
        target.rlConfirm_msg = Utils.findRequiredViewAsType(source, R.id.rlConfirm_msg, "field 'rlConfirm_msg'", TextView.class);
        target.rlDestination_msg = Utils.findRequiredViewAsType(source, R.id.rlDestination_msg, "field 'rlDestination_msg'", TextView.class);
        target.rlAppraise_msg = Utils.findRequiredViewAsType(source, R.id.rlAppraise_msg, "field 'rlAppraise_msg'", TextView.class);
        target.coupon_type1 = Utils.findRequiredViewAsType(source, R.id.coupon_type1, "field 'coupon_type1'", TextView.class);
        target.coupon_type2 = Utils.findRequiredViewAsType(source, R.id.coupon_type2, "field 'coupon_type2'", TextView.class);
        target.msgNum = Utils.findRequiredViewAsType(source, R.id.msgNum, "field 'msgNum'", TextView.class);
        target.msgNum_layout = Utils.findRequiredView(source, R.id.msgNum_layout, "field 'msgNum_layout'");
        // The field name toolbar differs from the layout id hometoolbar, so renaming either must
        // keep this pairing.
        target.toolbar = Utils.findRequiredView(source, R.id.hometoolbar, "field 'toolbar'");
        target.bannerTopPadding = Utils.findRequiredView(source, R.id.bannerTopPadding, "field 'bannerTopPadding'");
        target.saoyisao = Utils.findRequiredView(source, R.id.saoyisao, "field 'saoyisao'");
        target.coupon1 = Utils.findRequiredView(source, R.id.coupon1, "field 'coupon1'");
        // Bound only for the click, so the view is kept in this class's field and nowhere on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.my_msg, "method 'onViewClick'");
        view2131297054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_kefu, "method 'onViewClick'");
        view2131297052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_price, "method 'onViewClick'");
        view2131297055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_share, "method 'onViewClick'");
        view2131297056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind on the same instance ends here with an exception.
        if (target == null)
            throw new java.lang.IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a repeated call fails at the check above even if this
        // one throws later.
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.fakeIvSetting = null;
        target.fakeIvMessage = null;
        target.rlMyOrder = null;
        target.rlPay = null;
        target.rlConfirm = null;
        target.rlDestination = null;
        target.rlAppraise = null;
        target.rlPay_msg = null;
        target.rlConfirm_msg = null;
        target.rlDestination_msg = null;
        target.rlAppraise_msg = null;
        target.coupon_type1 = null;
        target.coupon_type2 = null;
        target.msgNum = null;
        target.msgNum_layout = null;
        target.toolbar = null;
        target.bannerTopPadding = null;
        target.saoyisao = null;
        target.coupon1 = null;

        // Each listener captures target, so detaching it stops the views from reaching the
        // fragment after unbind.
        view2131296804.setOnClickListener(null);
        view2131296804 = null;
        view2131297725.setOnClickListener(null);
        view2131297725 = null;
        view2131297054.setOnClickListener(null);
        view2131297054 = null;
        view2131297052.setOnClickListener(null);
        view2131297052 = null;
        view2131297055.setOnClickListener(null);
        view2131297055 = null;
        view2131297056.setOnClickListener(null);
        view2131297056 = null;

        // The base binding is released last, after this class's own fields and listeners are
        // cleared.
        super.unbind();
    }
}
