/*
 * Shows a titled list of items taken from the app's index request, with pull-to-refresh. onCreate
 * builds the views and the adapter over hotList, puts the title extra in the header and fires the
 * first request; each later refresh repeats that request. A reply fills hotList from the third
 * group of the index and sets a fresh adapter on the list. The back-button subscription and the
 * request subscriptions are kept in mScription.
 */
package com.melbenix.client.application.activities.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.firstpage.FirstPageDailyAdapter;
import com.melbenix.client.application.modles.firstpage.FirstPageItemNew;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * activity列表
 */

public class FirstMoreActivity extends BaseActivity {
    private ListView listView;
    private SpringView springView2;
    private TextView title;
    FirstPageDailyAdapter firstMoreAdapter;
    private LinearLayout linearLayout;
    /**
     * Backing list handed to the adapter; each accepted reply clears and refills it in place.
     */
    private List<FirstPageItemNew.GroupListBean.ItemsBean> hotList = new ArrayList<>();

    public static void startAction(Context mContext, String title) {
        Intent intent = new Intent(mContext, FirstMoreActivity.class);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotactivity_listview);
        initLayout();
        getData();
        requstData();
    }

    private void initLayout() {
        title = (TextView) findViewById(R.id.tv_top_title);
        listView = (ListView) findViewById(R.id.hotActivity_listview);
        springView2 = (SpringView) findViewById(R.id.hotActivity_springView);
        linearLayout = (LinearLayout) findViewById(R.id.lin_noActivityToast);

        springView2.setHeader(new DefaultHeader(this));
        springView2.setFooter(new DefaultFooter(this));
        springView2.setType(SpringView.Type.FOLLOW);
        springView2.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                update();
                // The refresh animation is ended right after the request is started, not when its
                // reply arrives.
                springView2.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Load-more fetches nothing; it only closes the footer.
                springView2.onFinishFreshAndLoad();
            }
        });
        firstMoreAdapter = new FirstPageDailyAdapter(this, R.layout.common_firstpage_item, hotList);
        listView.setAdapter(firstMoreAdapter);

        mScription.add(RxView.clicks(findViewById(R.id.fram_img_back))
                .subscribe(aVoid -> {
                    finish();
                }));
    }

    private void getData() {
        Intent intent = getIntent();
        // Reads the extra that startAction stored under "title"; a missing extra leaves the header
        // without text.
        title.setText(intent.getStringExtra("title"));
    }

    private void update() {
        requstData();
    }

    /**
     * Switches between the empty-state layout (flag true) and the SpringView list (flag false);
     * afterwards only one of the two is visible.
     */
    private void isNull(boolean flag) {
        if (flag) {
            linearLayout.setVisibility(View.VISIBLE);
            springView2.setVisibility(View.GONE);
        } else if (!flag) {
            linearLayout.setVisibility(View.GONE);
            springView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取热门活动内容
     */
    private void requstData() {
        BaseRequestNew baseRequestNew = CreateBaseRequest.getAppIndexRequest("getIndex", new HashMap<>());
        mScription.add(RetrofitUtils.bulid().getApiServer()
                .getIndex(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .filter(data -> data != null && data.getGroupList() != null && data.getGroupList().size() >= 4)
                .subscribe(data -> {
                    if (hotList.size() > 0) {
                        hotList.clear();
                    }
                    // Only the group at index 2 feeds this screen; a null entry there leaves
                    // hotList empty after the clear.
                    if (data.getGroupList().get(2) != null) {
                        hotList.addAll(data.getGroupList().get(2).getItems());
                    }
                    // A new adapter over the same hotList replaces the old one, so the list
                    // redraws from the refilled data.
                    firstMoreAdapter = new FirstPageDailyAdapter(this, R.layout.common_firstpage_item, hotList);
                    listView.setAdapter(firstMoreAdapter);
                }));
    }
}
