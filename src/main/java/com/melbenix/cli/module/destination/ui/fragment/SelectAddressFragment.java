/*
 * Hosts the destination picker as two tabs, a domestic list and an international list, and both
 * receive the caller's event bus key. The search field's text is debounced and posted to the
 * current tab over a bus channel chosen by tab index, and tapping the search row opens a separate
 * search activity instead. When isShowInterland is "0", the tab bar is hidden and the
 * international tab is forced. The lists post "search_clearFocus" on touch, and this fragment
 * answers by taking focus off the search field.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.module.base.BasePresenter;
import com.melbenix.cli.module.base.ViewPagerAdapter;
import com.melbenix.cli.module.destination.ui.activity.SelectAddressActivity;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.KeyBoardHelp;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 选择目的地页面
 */

public class SelectAddressFragment extends BaseFragment {


    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.rel_search)
    View relSearch;
    @BindView(R.id.et_search)
    ClearEditTextView etSearch;
    private String eventBusKey;
    /**
     * Only the exact value "0" hides the tab bar; any other value keeps both tabs and the default
     * first tab.
     */
    private String isShowInterland = "0";// 0:不显示国内tab 1: 显示
    /**
     * Used only to pass on to SelectAddressActivity.
     */
    private int type= 0;

    /**
     * Leaves isShowInterland unset, so onCreate falls back to "0" and only the international tab
     * is shown.
     */
    public static SelectAddressFragment newInstance(String eventBusKey) {

        Bundle args = new Bundle();
        args.putString("eventBusKey", eventBusKey);
        SelectAddressFragment fragment = new SelectAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SelectAddressFragment newInstance(String eventBusKey,String isShowInterland) {
        Bundle args = new Bundle();
        args.putString("eventBusKey", eventBusKey);
        args.putString("isShowInterland", isShowInterland);
        SelectAddressFragment fragment = new SelectAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SelectAddressFragment newInstance(String eventBusKey,String isShowInterland,int type) {
        Bundle args = new Bundle();
        args.putString("eventBusKey", eventBusKey);
        args.putString("isShowInterland", isShowInterland);
        args.putInt("type", type);
        SelectAddressFragment fragment = new SelectAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventBusKey = bundle.getString("eventBusKey", "");
            // Defaults match the field initialisers, so a missing argument behaves like the
            // one-argument factory.
            isShowInterland = bundle.getString("isShowInterland", "0");
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    public int providerLayout() {
        setUserVisibleHint(true);
        return R.layout.fragment_select_address;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }


    @Override
    public void initView() {
        // Keys with this prefix are the ones the list fragments strip when reopening the city
        // activity after a pick.
        if (eventBusKey.startsWith("andChild")) {
            relSearch.setVisibility(View.VISIBLE);
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Tab order matters: index 0 must be domestic and 1 international, because the search
        // channel is picked by getCurrentTab() == 0 and the hidden-tab case selects index 1.
        fragments.add(SelectAddressInlandFragment.newInstance(eventBusKey));
        fragments.add(SelectAddressForeignFragment.newInstance(eventBusKey));
        String[] titles = {"国内", "国际·港澳台"};
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        if (isShowInterland.equals("0")) {
            // The tab is switched before the bar is hidden, so the user sees only the
            // international list.
            mTabLayout.setCurrentTab(1);
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 无需
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        KeyBoardHelp.addEditAuto(etSearch, true);
        // 点击搜索栏，跳转搜索页
        relSearch.setOnClickListener(v -> {
            // Drops a second tap that comes too soon after the first, so the search activity is
            // not started twice.
            if (Tool.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(mContext, SelectAddressActivity.class);
            intent.putExtra("eventBusKey", eventBusKey);
            // type reaches the search activity unchanged; it is 0 unless the three-argument
            // factory set it.
            intent.putExtra("type", type);
            startActivity(intent);
        });
        // RxBinding emits the current text on subscribe, so an initial key is posted too.
        // debounce passes the latest change once the text is idle for 100 ms. The trimmed key goes to
        // whichever tab is current, and an empty key makes that list reload its full data.
        RxTextView.textChangeEvents(etSearch)
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribe(textViewTextChangeEvent -> {
                    // 搜索城市
                    String key = textViewTextChangeEvent.text().toString().trim();
                    LiveEventBus.get()
                            .with(mTabLayout.getCurrentTab() == 0 ? "city_select_by_key_on_in_land" : "city_select_by_key_on_foreign", String.class).post(key);
                });

       // Observing with this fragment as lifecycle owner ends the subscription when it is
       // destroyed.
       LiveEventBus.get().with("search_clearFocus", Boolean.class)
               .observe(this, b -> {
                   KeyBoardHelp.clearFocus(etSearch);
               });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
