/*
 * Shows the user's messages as a list fetched ten per page. Pulling down reloads from page 1, and
 * pulling up fetches the next page. Setup first builds the spring view and its listeners, then
 * attaches the adapter, and only then runs the first reload, because reloading clears that
 * adapter. Every fetch goes through getUserNotice, which sends pageID and appends the rows it gets
 * back to the adapter.
 */
package com.melbenix.client.application.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.adapters.InteractiveInfoListAdapter;
import com.melbenix.client.application.modles.message.MsgListModel;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;

/**
 * Paged message list with pull-to-refresh and load-more. pageID is the page last requested and
 * starts at 1.
 */
public class InteractiveInfoListActivity extends AbsBaseActivity {
    /**
     * Load-more raises it before fetching, an empty or failed later page lowers it again, and a
     * reload sets it back to 1.
     */
    public int pageID = 1;
    private ListView listView;
    private InteractiveInfoListAdapter interactiveInfoListAdapter;
    private SpringView springView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_info_list);
        init();
    }

    /**
     * A null activity is ignored.
     */
    public static void launch(Activity context) {
        if (context != null) {
            context.startActivity(new Intent(context, InteractiveInfoListActivity.class));
        }
    }

    /**
     * The order matters: initLayout finds listView, showData needs listView to attach the adapter,
     * and update clears that adapter, which would still be null if update ran first.
     */
    private void init() {
        initLayout();
        setTitle("互动消息");
        showData();
        update();
    }

    private void initLayout() {
        springView = (SpringView) findView(R.id.springView);
        listView = (ListView) findView(R.id.list_interactive_info);

        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                update();
                // The spring view is told to finish at once; the request itself completes later,
                // through its subscription.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Example: after pages 1 to 3 have loaded, pageID becomes 4 and page 4 is
                // requested.
                pageID++;
                getUserNotice(true);
                springView.onFinishFreshAndLoad();
            }
        });


    }

    private void update() {
        pageID = 1;
        // Old rows are dropped before page 1 is fetched again, so a refresh replaces the list
        // instead of appending a second copy.
        interactiveInfoListAdapter.clear();
        getUserNotice(true);
    }

    private void updateNoShow() {
        pageID = 1;
        interactiveInfoListAdapter.clear();
        getUserNotice(false);
    }

    private void showData() {
        interactiveInfoListAdapter = new InteractiveInfoListAdapter(this);
        listView.setAdapter(interactiveInfoListAdapter);
    }

    private void isNull(boolean isNull) {
        if (isNull) {
            showErrorView(R.mipmap.no_info_icon, "暂时还没有收到消息哦~");
        } else if (!isNull) {
            showContentView();
        }
    }

    public void getUserNotice(boolean isshow) {
        // The request body carries the page number and a fixed page size of 10.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageID);
        map.put("pageSize", 10);
        BaseRequestNew baseRequestNew = CreateBaseRequest.getMessageRequest("getMessageList", map);
        mScription.add(getApiService().getMessageList(baseRequestNew).compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                    // A failed load-more steps the page back, so the next load-more asks for it again.
                    if (pageID > 1) {
                        pageID--;
                    }
                    showSimpleWran(desc);
                }))
                .subscribe(data -> {
                    // An empty answer on page 1 shows the no-messages view. On a later page it
                    // only undoes the increment: with pageID 4 empty it returns to 3, so the next
                    // load-more asks for 4 again.
                    if (!(data.getDataList().size() > 0)) {
                        if (pageID == 1) {
                            isNull(true);
                        } else {
                            pageID--;
                        }
                    } else {
                        // The list is shown, and the new rows are appended to it.
                        isNull(false);
                        interactiveInfoListAdapter.addList(data.getDataList());
                    }

                }));
    }
}
