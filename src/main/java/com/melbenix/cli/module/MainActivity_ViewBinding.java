/*
 * Binds MainActivity's pager and tab bar by id after the base binding handles its own views, and
 * clears them on unbind. findRequiredViewAsType fails when a view is missing or has another type;
 * the field description string is used in that error.
 */
package com.melbenix.cli.module;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity_ViewBinding;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
	private MainActivity target;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target) {
		// The one-argument form searches the activity's whole decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(MainActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ControlScrollViewPager.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		// A second unbind throws, because the first one nulls the target; this class's fields are
		// cleared before the base unbind runs.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
		target.tabLayout = null;

		super.unbind();
	}
}
