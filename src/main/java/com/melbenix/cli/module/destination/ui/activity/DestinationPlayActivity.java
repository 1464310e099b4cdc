/*
 * Lists products for one type with a sort choice and paged loading. Each refresh, load-more or
 * sort change updates currentPage, isDesc and field and calls sendRequest, which goes through
 * ProductPresenter. The answer arrives on LiveEventBus under the product-search path plus typeId.
 * setData then replaces the list when currentPage is 1 and appends otherwise.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.destination.ui.adapter.DestinationLineAdapter;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.module.ui.widget.FlowRadioGroup;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class DestinationPlayActivity extends BaseActivity<ProductPresenter> {
    FlowRadioGroup mFlowRadioGroup;
    TextView tvEmptyTips;
    RecyclerView mRecyclerView;
    RefreshLayout mRefreshLayout;
    private DestinationLineAdapter mAdapter;
    private String typeId, titleStr;
    /**
     * One-based page counter shared by refresh, load-more, sort changes and the failure rollback.
     */
    private int currentPage = 1;
    private boolean isDesc = true;
    private String field = "sales";
    /**
     * keyWord and placeId stay empty strings unless the launching intent carries those extras.
     */
    private String keyWord = "";
    private String placeId = "";

    /**
     * The overloads differ only in how many extras they set; anything left out falls back to the
     * field defaults.
     */
    public static void open(Context context, String typeId, String titleStr) {
        Intent intent = new Intent(context, DestinationPlayActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("titleStr", titleStr);
        context.startActivity(intent);
    }

    public static void open(Context context, String typeId, String titleStr, String keyWord) {
        Intent intent = new Intent(context, DestinationPlayActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("titleStr", titleStr);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    public static void open(Context context, String typeId, String titleStr, String keyWord, String placeId) {
        Intent intent = new Intent(context, DestinationPlayActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("titleStr", titleStr);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("placeId", placeId);
        context.startActivity(intent);
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_destination_play;
    }

    @Override
    public ProductPresenter initPresenter() {
        return new ProductPresenter(new ProductModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTopLayoutVisible(true, false);
        typeId = getIntent().getStringExtra("typeId");
        titleStr = getIntent().getStringExtra("titleStr");
        if (getIntent().hasExtra("keyWord")) {
            keyWord = getIntent().getStringExtra("keyWord");
        }
        if (getIntent().hasExtra("placeId")) {
            placeId = getIntent().getStringExtra("placeId");
        }
        setLeftTitleText(Tool.isStringNull(titleStr));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DestinationLineAdapter(R.layout.item_destination_line_product, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The key is the product-search path with typeId appended, so whatever posts the results
        // must build the same string.
        LiveEventBus.get().with("/travel-order/api/product/search" + typeId, HttpResponse.class).observe(this, response -> {
            // Status and both refresh indicators are reset on success and failure alike, so a
            // failed call does not leave a spinner running.
            setCurrentPageStatus(5);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (response.getCode() == 200) {
                setData((List<ProductInfo>) response.getData());
            } else {
                // Undoes the load-more increment so the next attempt asks for the same page: page
                // 2 is loaded, load-more moves to 3, failure returns to 2, and the next load-more
                // asks for 3 again.
                if (currentPage > 1)
                    currentPage--;
                CommonToast.Companion.message(response.getMsg());
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshListener(layout -> {
            currentPage = 1;
            sendRequest();
        });
        mRefreshLayout.setOnLoadMoreListener(layout -> {
            // Incremented before the request so sendRequest asks for the next page.
            currentPage++;
            sendRequest();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Tool.isFastDoubleClick())
                return;
            ProductInfo productInfo = (ProductInfo) adapter.getItem(position);
            GoodsDetailNewActivity.open(mContext, productInfo.getId());
        });
        mFlowRadioGroup.setOnCheckedChangeListener((radioGroup, checkId) -> {
            isDesc = true;
            // Cleared first, so an id that matches no case sends an empty field with descending
            // order.
            field = "";
            currentPage = 1;
            switch (checkId) {
                case R.id.rb_sales:
                    isDesc = true;
                    field = "sales";
                    break;
                case R.id.rb_price_asc:
                    isDesc = false;
                    field = "price";
                    break;
                case R.id.rb_price_desc:
                    isDesc = true;
                    field = "price";
                    break;
            }
            setCurrentPageStatus(3);
            sendRequest();
        });
        // Set after the listener is attached. Nothing else in this class sends the first request,
        // so the initial load relies on this check reaching the listener.
        mFlowRadioGroup.check(R.id.rb_sales);
    }

    private void setData(List<ProductInfo> data) {
        if (mAdapter == null)
            return;
        if (currentPage == 1) {
            mAdapter.setNewData(data);
            // The scroll runs only when the new first page has rows.
            if (mAdapter.getItemCount() > 0)
                mRecyclerView.scrollToPosition(0);
        } else {
            mAdapter.addData(data);
        }
        // The empty tip follows the adapter's whole data, so it shows only when no page has
        // produced items.
        tvEmptyTips.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void sendRequest() {
        // typeId is passed both as received and through Tool.isStringNull, with currentPage as the
        // page to fetch.
        mPresenter.mainProductSearch(typeId, keyWord, isDesc, field, Tool.isStringNull(typeId), "", placeId, currentPage);
    }

}
