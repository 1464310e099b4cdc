/*
 * Shows a paged list of favourites of type 1, loaded through Retrofit and RxJava, with SpringView
 * pull-to-refresh and pull-up load-more. onCreateView inflates the layout, builds the adapter and
 * the refresh listener, then starts the first refresh. The listener's callbacks and
 * requestCollection share pageId: a refresh resets it to 1 and replaces the list, a load-more
 * raises it and appends. setIsEdit and getSelectedIds let the host drive an edit mode in the
 * adapter, and requestNoCollection reloads page 1 and reports the item count on the EventBus.
 */
package com.melbenix.client.application.fragments.collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.MainActivity;
import com.melbenix.client.application.adapters.mymanage.CollectionPlayAdapter;
import com.melbenix.client.application.fragments.LazyFragment;
import com.melbenix.client.application.modles.mymanage.mycollection.FavouriteListEntity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

import rx.Observable;

public class CollectionPlayFragment extends LazyFragment {
    View view;
    private SpringView collection_springView;
    private ListView listView;
    private CollectionPlayAdapter collectionPlayAdapter;
    /**
     * Page sent in the next request. It is 1 after a refresh, goes up by one per load-more, and
     * goes back down by one when a later page returns nothing, so the next load-more asks for the
     * same page again.
     */
    private int pageId = 1;
    private LinearLayout lin;


    public static CollectionPlayFragment getInstance() {
        Bundle args = new Bundle();
        CollectionPlayFragment collectionFragment = new CollectionPlayFragment();
        // The empty Bundle makes getArguments non-null for this instance.
        collectionFragment.setArguments(args);
        return collectionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initLayout and the other helpers find their child views through
        // it, so it must be set before initLayout runs.
        view = inflater.inflate(R.layout.collection_listview, container, false);
        initLayout();
        getArguments();
        Button btn_no_collection = (Button) findView(view, R.id.btn_no_collection);
        // Empty-state button: posts 0 under the "setPageIndex" tag, opens MainActivity and
        // finishes the host, doing nothing once the fragment has no activity.
        btn_no_collection.setOnClickListener(v -> {
            if (getMyActivity() != null) {
                EventBus.getDefault().post(0, "setPageIndex");
                Intent intent = new Intent(getMyActivity(), MainActivity.class);
                getMyActivity().startActivity(intent);
                getMyActivity().finish();
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // callFresh goes through the listener set in pullRefresh, so the first load is the
                // same as a pull: the adapter is cleared and page 1 is requested.
                collection_springView.callFresh();//延时250毫秒后调用刷新
            }
        }, 250);

        return view;
    }

    private void initLayout() {
        listView = (ListView) view.findViewById(R.id.collection_listview);
        lin = (LinearLayout) view.findViewById(R.id.lin_noCollectionToast);
        collection_springView = (SpringView) view.findViewById(R.id.collection_springView);

        // showData must come first because the refresh listener uses collectionPlayAdapter, which
        // showData creates.
        showData();
        pullRefresh();
    }

    private void showData() {

        collectionPlayAdapter = new CollectionPlayAdapter(getMyActivity(), listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // A row tap is passed to the adapter with the list and the row position, which it uses
            // to update that row.
            collectionPlayAdapter.updateListView(listView, position, true);
        });

        listView.setAdapter(collectionPlayAdapter);
    }

    //进入编辑状态
    public void setIsEdit(boolean edit) {
        // While editing, pull refresh and load-more are off, so the list cannot be reloaded under
        // the current selection.
        collection_springView.setEnable(!edit);
        if (collectionPlayAdapter != null) {
            collectionPlayAdapter.setEditState(edit);
        }
    }

    public String getSelectedIds() {
        // Returns an empty string if the adapter has not been built yet.
        return collectionPlayAdapter != null ? collectionPlayAdapter.getIds() : "";
    }

    //下拉刷新
    private void pullRefresh() {
        collection_springView.setHeader(new DefaultHeader(getActivity()));
        collection_springView.setFooter(new DefaultFooter(getActivity()));
        collection_springView.setType(SpringView.Type.FOLLOW);
        collection_springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {//下拉时触发
                pageId = 1;

                collectionPlayAdapter.clear();
                requestCollection();
                // Called right after the request is queued, not when its reply arrives, so the
                // header closes whether or not the load succeeds.
                collection_springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {//上拉时触发
                // The counter is raised before the request, e.g. after page 2 is shown the next
                // pull-up asks for page 3.
                pageId += 1;
                requestCollection();
                collection_springView.onFinishFreshAndLoad();
            }
        });
    }


    public void requestCollection() {
        Map<String, Object> map = new HashMap();
        map.put("type", 1);
        map.put("page", String.valueOf(pageId));
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("getFavouriteList", map);
        mScription.add(RetrofitUtils.getService()
                .getFavouriteList(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                // Runs only when no page arrived (a failed reply): page 1 empties the list, a later
                // page steps the counter back by one, e.g. page 3 becomes 2.
                .switchIfEmpty(Observable.<FavouriteListEntity>empty().doOnCompleted(() -> {
                    if (pageId == 1) {
                        collectionPlayAdapter.clear();
                        collectionPlayAdapter.notifyDataSetChanged();
                    } else {
                        pageId--;
                    }
                    listView.setEmptyView(lin);
                }))
                .subscribe(
                        (FavouriteListEntity dataEntity) -> {
                            // pageId is read when the reply arrives: page 1 replaces the adapter's
                            // list, any later page is appended to it.
                            if (pageId == 1) {
                                collectionPlayAdapter.setList(dataEntity.getFavouriteList());

                            } else {
                                collectionPlayAdapter.addList(dataEntity.getFavouriteList());
                            }
                            // The empty view is set after every reply, so lin is shown whenever
                            // the adapter ends up empty.
                            listView.setEmptyView(lin);
                        }));
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Reloads page 1 without changing pageId, clearing the adapter before the request is sent.
     */
    public void requestNoCollection() {
        Map<String, Object> map = new HashMap();
        map.put("type", 1);
        map.put("page", String.valueOf(1)); //要请求下第一页的数据
        collectionPlayAdapter.clear();
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("getFavouriteList", map);
        mScription.add(RetrofitUtils.getService()
                .getFavouriteList(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                .doOnCompleted(() -> {
                    collection_springView.setEnable(true);
                    if (collectionPlayAdapter != null) {
                        collectionPlayAdapter.setEditState2(false);
                        collectionPlayAdapter.notifyDataSetChanged();
                    }
                    listView.setEmptyView(lin);
                    EventBus.getDefault().post(1, "setCancleBtnState");
                })
                .subscribe(
                        (FavouriteListEntity dataEntity) -> {

                            collectionPlayAdapter.setEditState2(false);
                            collectionPlayAdapter.setList(dataEntity.getFavouriteList());

                            collection_springView.setEnable(true);
                            // Posts the number of favourites received, or 0 when the list is null.
                            EventBus.getDefault().post(dataEntity.getFavouriteList() != null
                                    ? dataEntity.getFavouriteList().size() : 0, "setCancleBtnState");
                            listView.setEmptyView(lin);
                        }));
    }

}
