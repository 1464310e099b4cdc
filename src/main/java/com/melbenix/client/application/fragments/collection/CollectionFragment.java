/*
 * Shows the user's saved favourites in a paged list with pull-to-refresh and load-more.
 * onCreateView binds the views, creates the adapter and installs the refresh listener, then sets
 * isCreate so that lazyLoad triggers one refresh. getFavouriteList tracks the current page in
 * pageId: a refresh resets it to 1, load-more advances it, and an empty later page rolls it back.
 * Edit mode is switched from outside through setIsEdit, and requestNoCollection reloads page one
 * afterwards and posts the item count under "setCancleBtnState". Event bus registration lasts from
 * onCreate to onDestroy, so refresh can receive "Collectionrefresh" posts.
 */
package com.melbenix.client.application.fragments.collection;

import android.content.Intent;
import android.os.Bundle;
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
import com.melbenix.client.application.activities.destion.NewDestionDeatilActivity;
import com.melbenix.client.application.adapters.mymanage.MyCollectionAdapter;
import com.melbenix.client.application.fragments.LazyFragment;
import com.melbenix.client.application.modles.mymanage.mycollection.FavouriteList;
import com.melbenix.client.application.modles.mymanage.mycollection.FavouriteListEntity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.functions.Action0;
import rx.functions.Action1;

public class CollectionFragment extends LazyFragment {

    private View view;

    private ListView listView;
    private SpringView collection_springView;
    private LinearLayout lin; //没有收藏数据显示布局
    private MyCollectionAdapter collectionAdapter;
    /**
     * One-based number of the page last requested; shared by refresh, load-more and the response
     * handler in getFavouriteList.
     */
    private int pageId = 1;
    /**
     * Set once the view exists and cleared by lazyLoad, so the automatic refresh fires only once
     * per created view.
     */
    private boolean isCreate = false;


    public static CollectionFragment getInstance() {
        Bundle bundle = new Bundle();
        CollectionFragment collectionFragment = new CollectionFragment();
        collectionFragment.setArguments(bundle);
        return collectionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be paired with the unregister in onDestroy, otherwise the bus keeps delivering
        // tagged events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.collection_listview, container, false);
        initLayout();
        getArguments();
        Button btn_no_collection = (Button) findView(view, R.id.btn_no_collection);
        btn_no_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回首页
                if (getMyActivity() != null) {
                    // Posts 0 under "setPageIndex" before starting MainActivity, then finishes the
                    // current host activity.
                    EventBus.getDefault().post(0, "setPageIndex");
                    Intent intent = new Intent(getMyActivity(), MainActivity.class);
                    getMyActivity().startActivity(intent);
                    getMyActivity().finish();
                }
            }
        });
        isCreate = true;
        return view;
    }

    private void initLayout() {
        listView = (ListView) view.findViewById(R.id.collection_listview);
        lin = (LinearLayout) view.findViewById(R.id.lin_noCollectionToast);
        collection_springView = (SpringView) view.findViewById(R.id.collection_springView);
        // The adapter is created before the refresh listener is installed, because every listener
        // path reaches collectionAdapter.
        showData();
        pullRefresh();
    }

    /**
     * 广播刷新我的页面
     * if changed data,post "Collectionrefresh" To here for refresh.
     */
    @Subscriber(tag = "Collectionrefresh")
    private void refresh(int i) {
        // Restarting at page 1 and emptying the adapter first keeps stale rows from showing while
        // the request is in flight.
        pageId = 1;
        collectionAdapter.clear();
        getFavouriteList();
    }

    /**
     * 下拉刷新
     */
    private void pullRefresh() {
        collection_springView.setHeader(new DefaultHeader(getActivity()));
        collection_springView.setFooter(new DefaultFooter(getActivity()));
        collection_springView.setType(SpringView.Type.FOLLOW);
        collection_springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refresh(0);
                // Called right after the request is started, so the refresh indicator closes
                // without waiting for the response.
                collection_springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The page advances before the request. For example, at page 2 load-more asks for
                // page 3, and if page 3 comes back empty the callback drops pageId back to 2, so
                // the next load-more asks for page 3 again.
                pageId++;
                getFavouriteList();
                collection_springView.onFinishFreshAndLoad();
            }
        });
    }

    private void showData() {
        collectionAdapter = new MyCollectionAdapter(this);
        listView.setAdapter(collectionAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转至目的地详情
                FavouriteList item = collectionAdapter.getItem(position);
                // Opens the detail screen, passing the tapped item's record id as the "id" extra.
                startActivity(new Intent(getActivity(), NewDestionDeatilActivity.class).putExtra("id",item.getRecordId()));
            }
        });
    }

    public void setIsEdit(boolean isEdit) {
        // Pulling is disabled while editing, so a refresh or load-more cannot reload the list
        // under a selection.
        collection_springView.setEnable(!isEdit);
        if (collectionAdapter != null) {
            collectionAdapter.setEditState(isEdit);
        }
    }

    public String getSelectedIds() {
        // Returns an empty string when no adapter has been created yet.
        return collectionAdapter != null ? collectionAdapter.getIds() : "";
    }

    /**
     * 收藏列表
     */
    public void getFavouriteList() {
        Map<String, Object> map = new HashMap<>();
        // The type is fixed at 2 and the page number is sent as a string.
        map.put("type", 2);
        map.put("page", String.valueOf(pageId));
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("getFavouriteList", map);
        mScription.add(RetrofitUtils.getService().getFavouriteList(baseRequestNew).
                compose(RxTransformerHelper.< FavouriteListEntity>applySchedulerResult(getActivity()))
                .subscribe(new Action1<FavouriteListEntity>() {
                    @Override
                    public void call(FavouriteListEntity favouriteListEntity) {
                        // For page 1 the response replaces the list, so it is cleared again here,
                        // even after refresh already cleared it.
                        if (pageId == 1 && collectionAdapter != null) {
                            collectionAdapter.clear();
                            collectionAdapter.notifyDataSetChanged();
                        }
                        if (favouriteListEntity.getFavouriteList() != null
                                && favouriteListEntity.getFavouriteList().size() > 0) {
                            if (pageId == 1) {
                                // Page 1 replaces the adapter contents, while later pages are
                                // appended.
                                collectionAdapter.setList(favouriteListEntity.getFavouriteList());
                            } else {
                                collectionAdapter.addList(favouriteListEntity.getFavouriteList());
                            }
                        } else {
                            // 没有更多数据时退回上一页
                            if (pageId > 1) {
                                pageId--;
                            }
                            // The empty-state layout is attached only when the response has no
                            // items; the ListView shows it only while the adapter is empty.
                            listView.setEmptyView(lin);
                        }
                    }
                }));
    }

    /**
     * 重新请求第一页收藏数据，刷新列表及数据为空的界面
     */
    public void requestNoCollection() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("page", String.valueOf(1));
        // The adapter is emptied before the request is sent, whatever the response turns out to
        // be.
        collectionAdapter.clear();
        BaseRequestNew baseRequestNew = CreateBaseRequest.getUserCenterRequest("getFavouriteList", map);
        mScription.add(RetrofitUtils.getService().getFavouriteList(baseRequestNew).
                compose(RxTransformerHelper.< FavouriteListEntity>applySchedulerResult(getMyActivity()))
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        collection_springView.setEnable(true);
                        if (collectionAdapter != null) {
                            collectionAdapter.setEditState2(false);
                            collectionAdapter.notifyDataSetChanged();
                        }
                        EventBus.getDefault().post(getListData(), "setCancleBtnState");
                        listView.setEmptyView(lin);
                    }
                })
                .subscribe(new Action1<FavouriteListEntity>() {
                    @Override
                    public void call(FavouriteListEntity favouriteListEntity) {
                        collectionAdapter.setEditState2(false);
                        if (favouriteListEntity.getFavouriteList() != null) {
                            // A null list clears the adapter instead, so edit state, pull enabling
                            // and the empty view are handled the same way either way.
                            collectionAdapter.setList(favouriteListEntity.getFavouriteList());
                        } else {
                            collectionAdapter.clear();
                        }
                        collection_springView.setEnable(true);
                        // The size of the returned list is posted, or 0 when the list is null.
                        EventBus.getDefault().post(favouriteListEntity.getFavouriteList() != null
                                ? favouriteListEntity.getFavouriteList().size() : 0, "setCancleBtnState");
                        listView.setEmptyView(lin);
                    }
                }));
    }

    public int getListData() {
        // Counts the rows currently in the adapter; used for the post made on completion.
        return collectionAdapter.getCount();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void lazyLoad() {
        // Only the first call after view creation fires the pull-to-refresh, whose listener
        // reloads page one through refresh(0).
        if (isCreate) {
            collection_springView.callFresh();
            isCreate = false;
        }
    }
}
