/*
 * Connects GoodsDetailAppraiseFragment's view fields to views in its inflated layout and clears
 * them again. The constructor looks up four required views by id and assigns them. unbind nulls
 * the same four fields before handing over to the base binding.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.base.BaseFragment_ViewBinding;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.client.application.R;

public class GoodsDetailAppraiseFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Kept only so that unbind can reach the fragment; it is set to null on the first unbind.
     */
    private GoodsDetailAppraiseFragment target;

    public GoodsDetailAppraiseFragment_ViewBinding(GoodsDetailAppraiseFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvNullTips = Utils.findRequiredView(source, com.melbenix.cli.R.id.tv_null_tips, "field 'tvNullTips'");
        target.tvAppraiseCount = Utils.findRequiredViewAsType(source, com.melbenix.cli.R.id.tv_appraise_count, "field 'tvAppraiseCount'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.melbenix.cli.R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        GoodsDetailAppraiseFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvNullTips = null;
        target.tvAppraiseCount = null;
        target.mRefreshLayout = null;

        super.unbind();
    }
}
