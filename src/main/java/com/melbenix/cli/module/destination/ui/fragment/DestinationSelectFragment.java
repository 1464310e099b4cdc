/*
 * Shows a list of destination categories as a menu beside a pager that holds one page per
 * category, and keeps the two in step. initView asks the presenter for the menu and prepares the
 * list. The result does not come back as a return value: it arrives on an event bus key observed
 * in initData. That observer builds both the menu items and the pages from the same list, with a
 * local "hot" entry added at the front. initEvent turns menu taps into page changes and opens the
 * search screen. It relies on menuAdapter, so it must run after initView. getJson reads a text
 * asset into a string.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.base.ViewPagerAdapter;
import com.melbenix.cli.module.destination.model.DestinationModel;
import com.melbenix.cli.module.destination.presenter.DestinationPresenter;
import com.melbenix.cli.module.destination.ui.activity.DestinationSearchActivity;
import com.melbenix.cli.module.destination.ui.adapter.DestinationCategoryMenuAdapter;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.ui.widget.ControlScrollViewPager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DestinationSelectFragment extends BaseFragment<DestinationPresenter> {

    /**
     * Assigned by the view binding and nulled again when it unbinds.
     */
    LinearLayout llTop;
    ImageView ivBackNew;
    RelativeLayout relSearch;
    RecyclerView menuRecyclerView;
    ControlScrollViewPager mViewPager;

    private DestinationCategoryMenuAdapter menuAdapter;

    public static DestinationSelectFragment newInstance() {
        Bundle args = new Bundle();
        DestinationSelectFragment fragment = new DestinationSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DestinationPresenter initPresenter() {
        return new DestinationPresenter(new DestinationModel(), this);
    }

    @Override
    protected void reSetImmersionBar(View view) {
        // Ignores the passed view and always applies the immersion bar to the top bar.
        super.reSetImmersionBar(llTop);
    }

    @Override
    public int providerLayout() {
        return R.layout.activity_destaination;
    }

    @Override
    public void initView() {
        // Only starts the request; the menu list is delivered later through the
        // "/travel-order/manage/destination/leftMenu" event observed in initData.
        mPresenter.getDestinationLeftMenu();
        mViewPager.setScanScroll(false);
        menuAdapter = new DestinationCategoryMenuAdapter(R.layout.item_destination_category_nemu, null);
        // The menu scrolls vertically only.
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        menuRecyclerView.setAdapter(menuAdapter);
    }

    @Override
    public void initData(Bundle bundle) {
        // The observer is tied to this fragment's lifecycle. Responses whose code is not 200 are
        // ignored without any message.
        LiveEventBus.get().with("/travel-order/manage/destination/leftMenu", HttpResponse.class).observe(this, httpResponse -> {
            if (httpResponse.getCode() == 200) {
                List<DestinationInfo> list = (List<DestinationInfo>) httpResponse.getData();
                // A null list leaves both the menu and the pager empty.
                if (list == null) return;;

                // Putting the hot entry at index 0 keeps menu position i equal to page i. For
                // example, if the server returns 3 categories, the list grows to 4, "hot" becomes
                // position 0 and the server's first category becomes position 1.
                DestinationInfo firstDestinationCategory = new DestinationInfo();
                firstDestinationCategory.setName(getString(R.string.hot_destination_title));
                firstDestinationCategory.setId("hot");
                list.add(0, firstDestinationCategory);
                menuAdapter.addData(list);

                // A limit equal to the page count keeps every page alive after it is created, so
                // switching pages does not recreate them.
                mViewPager.setOffscreenPageLimit(list.size());
                ArrayList<Fragment> fragmentList = new ArrayList<>();
                String[] titles = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    titles[i] = list.get(i).getName();
                    // Each page receives its category id ("hot" for the first), its index and this
                    // class's simple name.
                    fragmentList.add(DestinationCategoryDataFragment.newInstance(list.get(i).getId(), i, getClass().getSimpleName()));
                }
                mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentList, titles));
                mViewPager.setCurrentItem(0, false);
            }
        });
    }

    @Override
    public void initEvent(Bundle bundle) {
        // The tapped position is used directly as the page index; this works because the menu and
        // the pages are built from one list in the same order.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            menuAdapter.setSelectItem(position);
            mViewPager.setCurrentItem(position, false);
        });

        relSearch.setOnClickListener(view -> startActivity(new Intent(mContext, DestinationSearchActivity.class)));
    }

    /**
     * Reads the whole asset as UTF-8 and joins its lines with no separator between them. On an
     * IOException it prints the trace and returns whatever was read so far, which may be an empty
     * string.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bf stays null if opening the asset failed, so there is nothing to close.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
