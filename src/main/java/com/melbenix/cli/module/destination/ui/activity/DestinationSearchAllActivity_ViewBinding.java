/*
 * Binds the views of DestinationSearchAllActivity's layout to its fields with ButterKnife, and
 * clears them again on unbind. The constructor lets the base binding run first and then looks up
 * each id under the source root. The unbind method nulls the same fields before handing off to the
 * base class. The lookup list and the unbind list must stay in step: a field that is bound but not
 * cleared keeps its view reachable after the screen is gone.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.FlowViewGroup;

public class DestinationSearchAllActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between binding and unbind; null marks the bindings as already cleared.
   */
  private DestinationSearchAllActivity target;

  public DestinationSearchAllActivity_ViewBinding(DestinationSearchAllActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public DestinationSearchAllActivity_ViewBinding(DestinationSearchAllActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws at bind time if an id is missing or, for the AsType lookups, if the view
    // has another type; the quoted text names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Plain findRequiredView is used where the field is a bare View, so no type check is made.
    target.tv_clear = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear'");
    target.search_content = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'search_content'", LinearLayout.class);
    target.search_content_none = Utils.findRequiredView(source, R.id.search_content_none, "field 'search_content_none'");
    target.search_content_layout = Utils.findRequiredViewAsType(source, R.id.search_content_layout, "field 'search_content_layout'", ScrollView.class);
    target.search_before_layout = Utils.findRequiredViewAsType(source, R.id.search_before_layout, "field 'search_before_layout'", ScrollView.class);
    // The field name and the id differ here (history_clear against history_clearAll); error text
    // names the field, not the id.
    target.history_clear = Utils.findRequiredView(source, R.id.history_clearAll, "field 'history_clear'");
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", FlowViewGroup.class);
    target.historyLayout = Utils.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
    target.searchRecommend = Utils.findRequiredViewAsType(source, R.id.search_recommend, "field 'searchRecommend'", FlowViewGroup.class);
    target.searchRecommendLayout = Utils.findRequiredView(source, R.id.search_recommend_layout, "field 'searchRecommendLayout'");
    target.hotAdressRlv = Utils.findRequiredViewAsType(source, R.id.hotAdressRlv, "field 'hotAdressRlv'", RecyclerView.class);
    target.hotAdressRlv_layout = Utils.findRequiredView(source, R.id.hotAdress_layout, "field 'hotAdressRlv_layout'");
  }

  @Override
  public void unbind() {
    DestinationSearchAllActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.tv_clear = null;
    target.search_content = null;
    target.search_content_none = null;
    target.search_content_layout = null;
    target.search_before_layout = null;
    target.history_clear = null;
    target.history = null;
    target.historyLayout = null;
    target.searchRecommend = null;
    target.searchRecommendLayout = null;
    target.hotAdressRlv = null;
    target.hotAdressRlv_layout = null;

    // The base class clears its own fields last, after this subclass's fields.
    super.unbind();
  }
}
