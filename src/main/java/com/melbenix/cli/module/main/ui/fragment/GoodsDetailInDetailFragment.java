/*
 * Shows a product's detail images as a vertical list, with a placeholder text when there are none.
 * The product id arrives in the arguments from newInstance and is read in onCreate. initView sizes
 * the top view, asks the presenter to query the product with this class's simple name as the first
 * argument, and attaches an empty image adapter. initData listens on the event-bus key made of the
 * query path plus that same simple name, turns the product's icon map into ImageInfo items and
 * feeds them to the adapter.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.destination.ui.adapter.ProductDetailImageAdapter;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.model.ImageInfo;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.ViewTool;

import java.util.ArrayList;
import java.util.Map;

/**
 * 商品详情-详情
 */
public class GoodsDetailInDetailFragment extends BaseFragment<ProductPresenter> {
    View view;
    TextView tvNullTips;
    RecyclerView mRecyclerView;
    private ProductDetailImageAdapter imageAdapter;
    private String productId;

    public static GoodsDetailInDetailFragment newInstance(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        GoodsDetailInDetailFragment instance = new GoodsDetailInDetailFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the key is missing the id becomes an empty string; if there are no arguments at
            // all it stays null.
            productId = arguments.getString("productId", "");
        }
    }

    @Override
    public ProductPresenter initPresenter() {
        return new ProductPresenter(new ProductModel(), this);
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public int providerLayout() {
        return R.layout.fragment_goods_detail_in_detail;
    }

    @Override
    public void initEvent(Bundle bundle) {

    }

    @Override
    public void initView() {
        // The top view gets full width, a 44dp height and a top margin equal to the status-bar
        // height, which pushes it below the status bar.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(44.0F)
        );
        layoutParams.topMargin = ViewTool.getStatusBarHeight(mContext);
        view.setLayoutParams(layoutParams);

        // The first argument is the same simple class name that initData appends to the key it
        // observes.
        mPresenter.queryProductInfo(GoodsDetailInDetailFragment.class.getSimpleName(), productId, null);
        imageAdapter = new ProductDetailImageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void initData(Bundle arguments) {
        // The observer is tied to this fragment's lifecycle and reads imageAdapter and tvNullTips,
        // so it relies on initView having created the adapter.
        LiveEventBus.get().with("/travel-order/api/product/queryProductInfo" + GoodsDetailInDetailFragment.class.getSimpleName(), HttpResponse.class).observe(this, response -> {
            if (response.getCode() == 200) {
                ProductInfo info = (ProductInfo) response.getData();
                if (info != null) {
                    Map<String, String> map = info.getIconInfo();
                    ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                    if (map != null) {
                        // Each icon entry becomes one ImageInfo with the key as name and the value
                        // as URL, in the map's iteration order. A null map yields an empty list,
                        // which still replaces the adapter's data.
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String path = entry.getValue();
                            String name = entry.getKey();
                            ImageInfo i = new ImageInfo();
                            i.setName(name);
                            i.setUrl(path);
                            imageInfos.add(i);
                        }
                    }
                    imageAdapter.setNewData(imageInfos);
                }
            } else {
                CommonToast.Companion.message(response.getMsg());
            }
            // This runs on every response. After a failed code or a null product the adapter keeps
            // its earlier data, so the placeholder reflects whatever is currently shown.
            tvNullTips.setVisibility(imageAdapter.getData().isEmpty()?View.VISIBLE:View.GONE);
        });
    }
}
