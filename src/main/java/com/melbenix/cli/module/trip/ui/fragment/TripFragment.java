/*
 * Shows the signed-in user's trips as a paged list inside a pull-to-refresh layout, and shows a
 * list of recommended products when there are no trips. refreshData calls loadData, which either
 * shows a login prompt when the session holds no token or asks the presenter for the current page.
 * The result is not returned to the caller: it arrives through the LiveEventBus observer
 * registered in initData, which hands it to setData or rolls the page back. The refresh and
 * load-more listeners and that observer all share currentPage. initView must run before any
 * response arrives, because showData uses the adapter that initView creates.
 */
package com.melbenix.cli.module.trip.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.rae.swift.session.SessionManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.destination.ui.adapter.DestinationLineAdapter;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.model.HomeSelectedGoodsModel;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.model.TripInfo;
import com.melbenix.cli.module.personal.ui.activity.HistoryTripActivity;
import com.melbenix.cli.module.trip.model.TripModel;
import com.melbenix.cli.module.trip.presenter.TripPresenter;
import com.melbenix.cli.module.trip.ui.adapter.AllTripAdapter;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.StatusBarUtil;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TripFragment extends BaseFragment<TripPresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.xianlv_RecyclerView)
    RecyclerView xianlv_RecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noData)
    View noData;
    @BindView(R.id.btn_history)
    View btn_history;
    /**
     * Created by loadXianLvData during initView; showData reads its data, so it must exist before
     * the first trip response is handled.
     */
    private DestinationLineAdapter destinationLineAdapter;
    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static TripFragment newInstance() {
        Bundle args = new Bundle();
        TripFragment fragment = new TripFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.bannerTopPadding)
    View bannerTopPadding;
    private AllTripAdapter mAdapter;
    /**
     * One-based page index. Load-more raises it before each request, pull-to-refresh resets it to
     * 1, and a failed response lowers it again so the same page is asked for next time.
     */
    private int currentPage = 1;
    @Override
    protected void reSetImmersionBar(View rootView) {
    }
    @Override
    public TripPresenter initPresenter() {
        // The trip results this fragment reacts to come through the bus observer in initData, not
        // through a return value from the presenter.
        return new TripPresenter(new TripModel(), this);
    }
    @Override
    public void initView() {
        StatusBarUtil.setPaddingSmart(getContext(), bannerTopPadding);
        setTopLayoutVisible(false,true);
        getIvBack().setVisibility(View.INVISIBLE);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_f5f6f7));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AllTripAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Returning false leaves every key event unconsumed, so the empty view does not intercept
        // keys.
        noData.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        btn_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryTripActivity.Companion.open(mContext);
            }
        });
        // Only sets up the recommendation list here; its data is fetched later, by showData, and
        // only when no trips are shown.
        loadXianLvData();
    }
    private void loadData() {
        // A null token means nobody is signed in, so no trip request is sent.
        TokenInfo t = (TokenInfo) SessionManager.getDefault().getUserToken();
        if (t == null) {
            showNoLogin();
            return;
        }
        showLoadData();
        // The response is delivered asynchronously to the bus observer, which ends the refresh
        // indicators and fills the list.
        mPresenter.getTripByUserId(currentPage, 1);
    }
    /**
     * Disables pull-to-refresh and hides both the list and the empty view, so only the base page
     * status with its login button is visible. After login, the LOGIN_TO_REFRESH observer loads
     * the trips.
     */
    private void showNoLogin() {
        refreshLayout.setEnabled(false);
        setCurrentPageStatus(2);
        setStatusImageViewLayoutParams(false,DensityUtil.dp2px(105),DensityUtil.dp2px(100),DensityUtil.dp2px(80),0);
        setTvCompleteLayoutParams(DensityUtil.dp2px(99),DensityUtil.dp2px(32),true,0,"立即登录",view -> {
            // Ignores rapid repeat taps so that only one login screen is opened.
            if (Tool.isFastDoubleClick()) {
                return;
            }
            LoginActivity.open(getActivity(),1);
        });
        noData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }
    private void showLoadData() {
        refreshLayout.setEnabled(true);
        setCurrentPageStatus(3);
        noData.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setEnableAutoLoadMore(true);
    }
    /**
     * b is true when trips exist. For example, an empty trip adapter gives false: the empty view
     * is shown, the list is hidden and recommendations are fetched. Later empty results skip the
     * fetch once the recommendation adapter holds items.
     */
    private void showData(boolean b) {
        noData.setVisibility(b ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        if (!b && destinationLineAdapter.getData().size()<1){
            getNewShowData();
        }
    }

    /**
     * Fetches a fixed group of goods and converts each HomeSelectedGoodsModel into the ProductInfo
     * shape that DestinationLineAdapter shows. A null or empty reply sets an empty list, so the
     * next empty-trip call fetches again.
     */
    public void getNewShowData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", "9a16d6ae4e4440cda6e556e0daa1cc8e");
        Http.create(ApiService.class)
                .getHomeNewData(params)
                .compose(Http.<List<HomeSelectedGoodsModel>>process(false))
                .subscribe(new HttpResponseObserver<List<HomeSelectedGoodsModel>>() {
                    @Override
                    protected void onSuccess(List<HomeSelectedGoodsModel> b) {
                        List<ProductInfo> dataList=new ArrayList<>();
                        if(b!=null&&b.size()>0){
                            for (HomeSelectedGoodsModel homeSelectedGoodsModel : b) {
                                ProductInfo productInfo=new ProductInfo();
                                productInfo.setIconInfo(homeSelectedGoodsModel.getIconInfo());
                                productInfo.setFatherTitle(homeSelectedGoodsModel.getFatherTitle());
                                productInfo.setPrice(homeSelectedGoodsModel.getPrice());
                                // Sales is turned into a String by concatenation, because
                                // ProductInfo stores it as text.
                                productInfo.setSales(homeSelectedGoodsModel.getSales()+"");
                                productInfo.setTag(homeSelectedGoodsModel.getLabel_old());
                                productInfo.setId(homeSelectedGoodsModel.getId());
                                dataList.add(productInfo);
                            }
                        }
                        destinationLineAdapter.setNewData(dataList);
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                    @Override
                    protected void onLogicError(HttpLogicError error) {
                        super.onLogicError(error);
                    }
                });
    }
    private void loadXianLvData() {
        destinationLineAdapter = new DestinationLineAdapter(R.layout.item_destination_line_product_small, null);
        destinationLineAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            // The clicked product's id is all the detail screen receives.
            ProductInfo  item = (ProductInfo) baseQuickAdapter.getItem(i);
            GoodsDetailNewActivity.open(mContext,item.getId());
        });
        xianlv_RecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xianlv_RecyclerView.setAdapter(destinationLineAdapter);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // The observer is tied to this fragment's lifecycle. Its key must match the one under
        // which trip responses are posted, or no result is ever handled.
        LiveEventBus
                .get()
                .with("/travel-order/client/singleTrip/getTripByUserId", HttpResponse.class)
                .observe(this, s ->{
                    setCurrentPageStatus(5);
                    LogUtils.d("tripfragment get in");
                    // Both indicators are finished immediately on every response, because the
                    // observer cannot tell whether a refresh or a load-more started the request.
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                    if (s.getCode() == 200) {
                        // A null payload becomes an empty list, so setData always gets a list.
                        setData((List<TripInfo>) (s.getData() == null ? new ArrayList<TripInfo>() : s.getData()));
                    } else {
                        // Rolls back the page that load-more had already advanced. For example, a
                        // failed request for page 3 sets currentPage back to 2, so the next
                        // load-more asks for 3 again. Page 1 is never lowered.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        // On failure, already loaded trips stay visible; the empty state appears
                        // only if the adapter is empty.
                        this.showData(mAdapter != null && mAdapter.getData().size() > 0);
                        CommonToast.Companion.message(s.getMsg());
                    }
                });
        LiveEventBus
                .get()
                .with("LOGIN_TO_REFRESH", Boolean.class)
                .observe(this, s ->{
                    LogUtils.d("tripfragment get in refresh");
                    // Clears the login button shown by showNoLogin before loading. The page number
                    // is left as it is.
                    setCenterBtnVisibility(false);
                    showLoadData();
                    mPresenter.getTripByUserId(currentPage, 1);
                });
    }
    /**
     * Page 1 replaces the list and later pages append to it. An empty first page turns off
     * load-more, which only the refresh listener turns back on.
     */
    private void setData(List<TripInfo> b) {
        if (mAdapter == null) {
            return;
        }
        if (b == null) {
            b = new ArrayList<>();
        }
        if (currentPage==1){
            mAdapter.replaceData(b);
            if (b.size()==0){
                refreshLayout.setEnableLoadMore(false);
            }
        }else{
            mAdapter.addData(b);
        }
        // The footer that opens trip history is inflated and added only once; the foot field
        // remembers it across pages.
        if (ObjectUtils.isEmpty(foot)){
            foot = LayoutInflater.from(mContext).inflate(R.layout.layout_nomore_trip_view, null);
            foot.setOnClickListener(view -> {
                HistoryTripActivity.Companion.open(mContext);
            });
            mAdapter.addFooterView(foot);
        }
        // Visibility depends on the whole adapter, not on this page. An empty later page still
        // shows the list when earlier pages have items.
        if (mAdapter.getData().size() == 0) {
            showData(false);
        } else {
            showData(true);
        }
    }
    private View foot;
    @Override
    public void refreshData(Bundle savedInstanceState) {
        LogUtil.e("TTT", "aaa");
        // Loads only while the list is empty, so returning to a filled screen does not fetch
        // again. A null adapter, before initView, skips loading.
        if (mAdapter != null&&mAdapter.getData()!=null&&mAdapter.getData().size()<1) {
            loadData();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void initEvent(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes setData replace the list. Load-more is re-enabled because
            // an earlier empty first page may have turned it off.
            currentPage = 1;
            refreshLayout.setEnableLoadMore(true);
            mPresenter.getTripByUserId(currentPage, 1);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; the bus observer undoes this if the request
            // fails.
            currentPage++;
            mPresenter.getTripByUserId(currentPage, 1);
        });
    }
    @Override
    public int providerLayout() {
        return R.layout.recyclerview_no_margin;
    }
}
