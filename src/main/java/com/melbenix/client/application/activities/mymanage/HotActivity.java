/*
 * Shows a paged list of promotions with pull-to-refresh and load-more, and opens a detail page for
 * a tapped item. pageId holds the page last requested: refresh resets it to 1, load-more
 * increments it, and requestHotActivity sends it as the page parameter. Results are kept twice, in
 * list for click lookups and in hotActivityAdapter for display, so both must change together. Page
 * 1 replaces their contents and later pages append to them. When a request fails or returns
 * nothing, pageId steps back, and an empty-state hint replaces the list if the adapter has no
 * rows.
 */
package com.melbenix.client.application.activities.mymanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.adapters.mymanage.HotActivityAdapter;
import com.melbenix.client.application.modles.firstpage.HotPromotionModle;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述 ：热门活动
 **/
public class HotActivity extends AbsBaseActivity {


    private ListView listView;
    private SpringView springView2;
    /**
     * Never drops below 1, because each decrement is guarded by pageId > 1.
     */
    public int pageId = 1;
    private LinearLayout lin_noActivityToast;

    /**
     * 活动集合
     */
    public List<HotPromotionModle> list;


    HotActivityAdapter hotActivityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotactivity_listview2);
        initLayout();
        // The adapter is attached and list is created before the first request, because the
        // response handlers read the adapter's row count and write into list.
        hotActivityAdapter = new HotActivityAdapter(this);
        listView.setAdapter(hotActivityAdapter);
        list = new ArrayList<>();
        requestHotActivity();
    }

    private void initLayout() {
        listView = (ListView) findViewById(R.id.hotActivity_listview);
        springView2 = (SpringView) findViewById(R.id.hotActivity_springView);
        lin_noActivityToast = (LinearLayout) findViewById(R.id.lin_noActivityToast);
        springView2.setHeader(new DefaultHeader(this));
        springView2.setFooter(new DefaultFooter(this));
        springView2.setType(SpringView.Type.FOLLOW);
        springView2.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                update();
                // The refresh indicator is closed right after the request is started, not when its
                // response arrives.
                springView2.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                pageId++;
                requestHotActivity();
                springView2.onFinishFreshAndLoad();
            }
        });
        setTitle("热门活动");
        mScription.add(RxAdapterView.itemClicks(listView)
                .subscribe(position -> {
                    Intent intent = new Intent(this, HotActivityDetailAcitivity.class);
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("detail", list.get(position).getDetailUrl());
                    startActivity(intent);
                }));

    }

    private void update() {
        pageId = 1;
        requestHotActivity();
    }

    /**
     * true shows the no-activity hint and hides the refresh container; false does the reverse.
     */
    private void isNull(boolean flag) {
        if (flag) {
            lin_noActivityToast.setVisibility(View.VISIBLE);
            springView2.setVisibility(View.GONE);
        } else if (!flag) {
            lin_noActivityToast.setVisibility(View.GONE);
            springView2.setVisibility(View.VISIBLE);
        }

    }

    private void requestHotActivity() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", pageId + "");
        BaseRequestNew baseRequest = CreateBaseRequest.getUserCenterRequest("getPromotionList", map);
        mScription.add(RetrofitUtils.getService().getPromotionList(baseRequest)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    if (pageId > 1) {
                        pageId--;
                    }
                    if (hotActivityAdapter.getCount() == 0) {
                        isNull(true);
                    }
                }))
                .subscribe(data -> {
                    if (data != null && data.getPromotionList() != null && data.getPromotionList().size() != 0) {
                        // 第一页替换旧数据，保持与适配器一致
                        if (pageId == 1) {
                            list.clear();
                        }
                        list.addAll(data.getPromotionList());
                        // setList on page 1 drops rows from earlier loads, while addList appends;
                        // this matches the list.clear and addAll steps above.
                        if (pageId == 1) {
                            hotActivityAdapter.setList(data.getPromotionList());
                        } else {
                            hotActivityAdapter.addList(data.getPromotionList());
                        }
                    } else {
                        // The page is empty or missing. With no rows yet, the empty hint is shown.
                        // Otherwise the list stays visible and pageId steps back: for example, if
                        // page 3 is empty, pageId goes back to 2 and the next load-more requests
                        // page 3 again.
                        if (hotActivityAdapter.getCount() == 0) {
                            isNull(true);
                        } else {
                            isNull(false);
                            if (pageId > 1) {
                                pageId--;
                            }
                        }
                    }
                }));
    }

}
