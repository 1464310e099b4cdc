/*
 * Lists the products for one label in a two-column staggered grid, with pull-to-refresh, paging,
 * and sorting by sales or price. Choosing a sort sets field and isDesc and starts a refresh. A
 * refresh resets currentPage to 1, a load-more increments it, and both call sendRequest. The
 * response observer listens on the search path followed by this fragment's toString(), the same
 * string sendRequest passes to the presenter, and it fills or extends the adapter. A destination
 * chosen in DestinationFragment sets placeId and restarts from page one sorted by sales.
 */
package com.melbenix.cli.module.destination.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.destination.ui.adapter.DestinationSubAdapter;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.module.ui.widget.FlowRadioGroup;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class DestinationSubFragment extends BaseFragment<ProductPresenter> {

    FlowRadioGroup mFlowRadioGroup;
    RecyclerView mRecyclerView;
    RefreshLayout mRefreshLayout;

    private DestinationSubAdapter mAdapter;
    private String labelId;
    /**
     * Pages start at 1; a failed load-more steps this back.
     */
    private int currentPage = 1;
    /**
     * Stays null until a destination is received, and is sent as is.
     */
    private String placeId;
    /**
     * The defaults match the sales-descending choice that initEvent checks at start.
     */
    private boolean isDesc = true;
    private String field = "sales";

    public static DestinationSubFragment newInstance(String labelId) {
        DestinationSubFragment fragment = new DestinationSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("labelId", labelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int providerLayout() {
        return R.layout.fragment_destination_sub;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // labelId becomes "" when the key is absent, and stays null when there are no
            // arguments at all.
            labelId = bundle.getString("labelId", "");
        }
    }

    @Override
    public ProductPresenter initPresenter() {
        return new ProductPresenter(new ProductModel(), this);
    }

    @Override
    public void initView() {
        setStatusImageViewLayoutParams(false, DensityUtil.dp2px(20), DensityUtil.dp2px(70), DensityUtil.dp2px(70), 0);
        setLoadingViewCenter(false, DensityUtil.dp2px(20));
        setStatusViewBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mAdapter = new DestinationSubAdapter(R.layout.item_destination_sub, null);
        // Two columns, laid out vertically.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    protected boolean isEmptyViewOnTop() {
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        Log.e("TTTT", "tt:" + "/travel-order/api/product/search" + this);
        // 获取二级目的地分类商品列表
        LiveEventBus.get().with("/travel-order/api/product/search" + this, HttpResponse.class).observe(this, response -> {
            // Both indicators are finished whichever one started the request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (response.getCode() == 200) {
                // The List cast makes the compiler pick the private setData(List) overload, not
                // the public setData(Object).
                setData((List<ProductInfo>) response.getData());
            } else {
                // Rolling the page back means the next load-more asks for the same page again: if
                // page 3 fails, currentPage returns to 2 and the next load-more requests 3.
                if (currentPage > 1) currentPage--;
                CommonToast.Companion.message(response.getMsg());
            }
            // When the list is empty the sort bar is hidden; otherwise it is shown.
            if (mAdapter.getData().isEmpty()){
                mFlowRadioGroup.setVisibility(View.GONE);
                setCurrentPageStatus(2);
            }else {
                mFlowRadioGroup.setVisibility(View.VISIBLE);
                setCurrentPageStatus(5);
            }
        });

        //筛选目的地
        LiveEventBus.get().with("destination_select" + DestinationFragment.class.getSimpleName()
                , DestinationInfo.class).observe(this, destinationInfo -> {
            if (destinationInfo == null) return;
            // A new destination always restarts from the first page.
            currentPage = 1;
            placeId = Tool.isStringNull(destinationInfo.getCityId());
            // If sales is already checked, the request is sent here. Otherwise the check below
            // changes the selection and the change listener starts a refresh.
            if (mFlowRadioGroup.getCheckedRadioButtonId() == R.id.rb_sales){
                sendRequest();
            }
            mFlowRadioGroup.check(R.id.rb_sales);
        });
    }

    @Override
    public void setData(Object data) {
        // Only a DestinationInfo is used: it sets placeId without sending a request.
        if (data != null && data instanceof DestinationInfo) {
            placeId = Tool.isStringNull(((DestinationInfo) data).getCityId());
        }
    }

    @Override
    public void initEvent(Bundle bundle) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated taps in quick succession are ignored.
            if (Tool.isFastDoubleClick()) return;
            ProductInfo productInfo = (ProductInfo) adapter.getItem(position);
            GoodsDetailNewActivity.open(mContext, productInfo.getId());
        });

        mFlowRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            //isDesc(true  降序)
            isDesc = true;
            field = "";
            switch (checkedId) {
                case R.id.rb_price_asc:
                    onMobClick("destination_priceup");
                    isDesc = false;
                    field = "price";
                    break;
                case R.id.rb_price_desc:
                    onMobClick("destination_pricedown");
                    isDesc = true;
                    field = "price";
                    break;
                case R.id.rb_sales:
                    onMobClick("destination_sale");
                    isDesc = true;
                    field = "sales";
                    break;
            }
            // Starting a refresh runs the refresh listener, which resets the page and sends the
            // request.
            mRefreshLayout.autoRefresh();
        });
        // The change listener is registered above, so this initial check is seen by it.
        mFlowRadioGroup.check(R.id.rb_sales);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Turns load-more back on after an empty page disabled it, and drops the "no more"
            // footer.
            refreshLayout.setEnableLoadMore(true);
            mAdapter.removeAllFooterView();
            currentPage = 1;
            sendRequest();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            currentPage = currentPage + 1;
            sendRequest();
        });
    }

    private void setData(List<ProductInfo> list) {
        // Guards against responses that arrive before initView has created the adapter.
        if (mAdapter == null) return;
        // Page 1 replaces the list; later pages are appended.
        if (currentPage == 1) {
            mAdapter.replaceData(list);
        } else {
            mAdapter.addData(list);
        }
        // An empty page marks the end: load-more is turned off and a footer is added that opens
        // customer service when tapped.
        if (list.size() == 0) {
            mRefreshLayout.setEnableLoadMore(false);
            View noMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_nomore_view, null);
            noMoreView.setOnClickListener(v -> {
                if(Tool.isFastDoubleClick())return;
                onMobClick("destination_service");
                NimHelper.gotoKeFu(mContext,"","目的地列页面下方");
            });
            // The extra blank area is shown only when the whole list is empty.
            if (mAdapter.getData().isEmpty()){
                noMoreView.findViewById(R.id.placeBlankArea).setVisibility(View.VISIBLE);
            }
            // Existing footers are removed first, so at most one footer is shown.
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(noMoreView);
        }
    }

    private void sendRequest() {
        Log.e("TTTT", "tt22:" + toString());
        // Sends the current sort field and direction, label, place and page, tagged with this
        // fragment's toString().
        mPresenter.mainProductSearch(toString(),"",isDesc, field,
                "", labelId, placeId, currentPage);
    }


}
