/*
 * Pages through a product's reviews, either all of them or only those with photos, with
 * pull-to-refresh and load-more. The presenter's model is keyed with this fragment's toString(),
 * and the reply observer listens on the comment-list channel suffixed with that same string, so
 * both places must use the same value. currentPage is shared by the request side and the reply
 * handler: it is set or incremented before each request and rolled back when a later page fails.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.main.ui.adapter.GoodsDetailAppraiseAdapter;
import com.melbenix.cli.module.model.CommentInfo;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;

import java.util.List;

public class GoodsDetailAppraiseFragment extends BaseFragment<ProductPresenter> {
    RecyclerView mRecyclerView;
    View tvNullTips;
    TextView tvAppraiseCount;
    RefreshLayout mRefreshLayout;
    private GoodsDetailAppraiseAdapter mAdapter;
    /**
     * 1-based page number. A reply for page 1 replaces the list contents, and any higher page
     * appends to them.
     */
    private int currentPage = 1;

    /**
     * 商品id
     */
    private String productId;
    /**
     * 是否查询图片评价，0-查询全部评价；1-查询图片评价
     */
    private int isIcon;
    /**
     * 评价数量
     */
    private int count;

    /**
     * The arguments travel in a Bundle so they survive fragment recreation. onCreate reads them
     * back, falling back to an empty id and zero for both numbers.
     */
    public static GoodsDetailAppraiseFragment newInstance(String productId, int isIcon, int count) {

        Bundle args = new Bundle();
        args.putString("productId", productId);
        args.putInt("isIcon", isIcon);
        args.putInt("count", count);

        GoodsDetailAppraiseFragment fragment = new GoodsDetailAppraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = bundle.getString("productId", "");
            isIcon = bundle.getInt("isIcon", 0);
            count = bundle.getInt("count", 0);
        }

    }

    @Override
    public ProductPresenter initPresenter() {
        return new ProductPresenter(new ProductModel(toString()), this);
    }

    @Override
    public int providerLayout() {
        return R.layout.fragment_goods_detail_appraise;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initView() {
        setLoadingViewCenter(false, DensityUtil.dp2px(100));
        tvAppraiseCount.setVisibility(View.GONE);
        setCurrentPageStatus(3);
        mPresenter.getCommentList(currentPage, isIcon, productId);
        if (isIcon == 1) {//图片评价
            onMobClick("product_evaluation_picture");
        }


        mAdapter = new GoodsDetailAppraiseAdapter(null);
        // With both axes disabled, this list does not consume scroll gestures itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The channel key is the endpoint path plus this fragment's toString(), the same string
        // given to ProductModel in initPresenter.
        LiveEventBus.get().with("/travel-order/manage/comment/list" + this, HttpResponse.class).observe(this, o -> {
            HttpResponse<List<CommentInfo>> responseH = (HttpResponse<List<CommentInfo>>) o;
            // Both spinners are stopped on every reply, success or failure, because either gesture
            // may have started the request.
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            setCurrentPageStatus(5);
            if (responseH.getCode() == 200) {
                List list = responseH.getData();
                // A successful reply with null data returns here, leaving the list and the empty
                // hint as they were.
                if (list == null) {
                    return;
                }
                if (currentPage == 1) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
            } else {
                // Undoing the increment makes the next load-more ask for the same page again. For
                // example, a failed page 3 resets currentPage to 2, and the next pull requests 3
                // again.
                if (currentPage > 1) currentPage--;
                CommonToast.Companion.message(responseH.getMsg());
                tvNullTips.setVisibility(View.VISIBLE);
            }
            // The empty hint follows the adapter contents, so it shows only when no reviews are
            // loaded at all.
            tvNullTips.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {//刷新监听
            // Refresh restarts at page 1, so the reply replaces the data instead of appending to
            // it.
            currentPage = 1;
            sendRequest();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {//加载更多监听
            currentPage++;
            sendRequest();
        });
    }

    private void sendRequest() {
        mPresenter.getCommentList(currentPage, isIcon, productId);
    }
}
