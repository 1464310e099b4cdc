/*
 * Shows product results for a keyword passed in the launching intent, in a list whose rows open a
 * goods detail screen when tapped. A search is sent through ProductPresenter when the keyboard's
 * search action fires. The results are not read from that call: initData listens on a LiveEventBus
 * channel keyed by the search path plus the keyword and treats each HttpResponse there as the
 * result list. The key built here must match the one used by whoever posts the response, or no
 * results are shown.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.melbenix.cli.module.ui.DividerItemDecoration;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;

import java.util.List;

public class DestinationSearchResultActivity extends BaseActivity<ProductPresenter> {
    private String keyword;
    EditText etSearch;
    TextView tvCancel;
    RecyclerView mRecyclerView;
    TextView tvEmptyTips;
    private DestinationLineAdapter mAdapter;
    /**
     * Nothing in this class changes this value, so every search asks for page 1.
     */
    private int currentPage = 1;

    /**
     * Stores the keyword under the extra name that initView reads back.
     */
    public static void open(Context context, String keyword) {
        Intent intent = new Intent(context, DestinationSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    public ProductPresenter initPresenter() {
        return new ProductPresenter(new ProductModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTopLayoutVisible(false);
        // The bus key in initData is built from this value; if the extra is missing, null is
        // concatenated as the text null.
        keyword = getIntent().getStringExtra("keyword");
        setLoadingViewCenter(false, DensityUtil.dp2px(100.0F));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(mContext, R.drawable.devider_item_msg_12dp)));
        mAdapter = new DestinationLineAdapter(R.layout.item_destination_line_product, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observing with this activity as the lifecycle owner ties the subscription to the screen,
        // so it stops when the screen is destroyed.
        LiveEventBus.get().with("/travel-order/api/product/search" + keyword, HttpResponse.class).observe(this, result -> {
            // Status 5 is set on every response, success or not; status 3 was set when the search
            // began.
            setCurrentPageStatus(5);
            if (result.getCode() == 200) {
                List<ProductInfo> list = (List<ProductInfo>) result.getData();
                mAdapter.setNewData(list);
            } else {
                CommonToast.Companion.message(result.getMsg());
            }
            // The empty tip follows the adapter's contents, so after a failed request any earlier
            // results stay and the tip stays hidden.
            tvEmptyTips.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        tvCancel.setOnClickListener(v -> finish());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setCurrentPageStatus(3);
                // The query uses the intent keyword, a fixed sales sort and the unchanging page
                // number.
                mPresenter.mainProductSearch("", keyword, true, "sales", Tool.isStringNull(""), "", "", currentPage);
            }
            // Returning true consumes every editor action, not only search.
            return true;
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Quick repeated taps are dropped, so one tap opens one detail screen.
            if (Tool.isFastDoubleClick()) {
                return;
            }
            ProductInfo item = (ProductInfo) adapter.getItem(position);
            GoodsDetailNewActivity.open(mContext, item.getId());
        });
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_destination_line;
    }
}
