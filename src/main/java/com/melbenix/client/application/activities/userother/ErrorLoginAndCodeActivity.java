/*
 * Hosts login as two ViewPager tabs: account and password first, dynamic code second, with a tab
 * indicator above them. The activity registers with the default EventBus in onCreate and
 * unregisters in onDestroy, so it stays registered for its whole life. Both the title bar's back
 * area and the hardware back key finish the activity.
 */
package com.melbenix.client.application.activities.userother;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.ViewPagerAdapter;
import com.melbenix.client.application.fragments.login.CodeLoginFragment;
import com.melbenix.client.application.fragments.login.LoginFragment;
import com.melbenix.client.application.views.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ErrorLoginAndCodeActivity extends BaseActivity {

	private ViewPagerIndicator mViewPagerIndicator;
	private ViewPager viewPager;
	private ViewPagerAdapter viewPagerAdapter;
	private TextView tv_top_title;
	private ImageView img_back;
	private FrameLayout fra_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginandcode);
		// Registration is paired with the unregister call in onDestroy, which keeps the bus from
		// holding the activity after it is destroyed.
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		tv_top_title = (TextView)findViewById(R.id.tv_top_title);
		tv_top_title.setText("登录");
		img_back = (ImageView)findViewById(R.id.img_back);
		fra_back = (FrameLayout)findViewById(R.id.fram_img_back);
		mScription.add(RxView.clicks(fra_back).subscribe(v->finish()));


		viewPager = (ViewPager)findViewById(R.id.login_viewPager);
		mViewPagerIndicator = (ViewPagerIndicator)findView(R.id.indicator_login_tab);
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),getFragmes());
		viewPager.setAdapter(viewPagerAdapter);
		mViewPagerIndicator.setmLinWidth(120);
		// The title order must match the page order from getFragmes: index 0 is password login and
		// index 1 is code login.
		mViewPagerIndicator.setTabItemTitles(Arrays.asList(new String[]{"账号密码登录","动态密码登录"}));
		// Binds the indicator to the pager and selects the first tab.
		mViewPagerIndicator.setViewPager(viewPager,0);
	}

	/**
	 * adapter数据
	 */
	private List<? extends Fragment> getFragmes()
	{
		// Insertion order sets each fragment's page index in the pager.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new LoginFragment());
		list.add(new CodeLoginFragment());
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here by finishing the activity and returning true, so the
		// superclass never handles it. Other keys pass through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
