/*
 * Shows the main product page: a picture banner, title, price, sales line, one highlighted review
 * or an empty-review block, and a list of detail images. initView requests the product with a tag
 * built from the class name and identity hash. initData listens on the query channel suffixed with
 * that same tag and passes a successful reply to setData. The scroll offset becomes an opacity
 * value posted on the event bus. The buttons post a tab switch, open the buy flow or call
 * NimHelper.gotoKeFu.
 */
package com.melbenix.cli.module.main.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.destination.ui.adapter.ProductDetailImageAdapter;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.main.ui.activity.TakeBuy2SelectDateCountActivity;
import com.melbenix.cli.module.model.CommentInfo;
import com.melbenix.cli.module.model.ImageInfo;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.module.ui.widget.StarBar;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.GlideImageLoader;
import com.melbenix.cli.utils.Tool;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetailGoodsFragment extends BaseFragment<ProductPresenter> {
    Banner mBanner;
    TextView tvGoodsTitle;
    TextView tvPrice;
    TextView tvReserve;
    LinearLayoutCompat llKefu;
    ShapeTextView tvBuy;
    View llComment;
    CircleImageView ivAuthor;
    StarBar mStarBar;
    TextView tvNickname;
    TextView tvAppraiseDate;
    TextView tvAppraise;
    View llCommentEmpty;
    TextView tvAppraiseCount;
    TextView tvAppraiseGoAll;
    RecyclerView mRecyclerView;
    NestedScrollView mScrollView;
    /**
     * 商品id
     */
    private String productId;
    /**
     * Banner image URLs, rebuilt on each setData call.
     */
    private List<String> images = new ArrayList<>();
    private ProductDetailImageAdapter imageAdapter;
    /**
     * The latest product from the server. It stays null until the first successful reply and is
     * passed as is to the buy screen.
     */
    private ProductInfo item;

    /**
     * The id travels in the arguments Bundle so it survives recreation; onCreate reads it back,
     * falling back to an empty id.
     */
    public static GoodsDetailGoodsFragment newInstance(String productId) {

        Bundle args = new Bundle();
        args.putString("productId", productId);
        GoodsDetailGoodsFragment fragment = new GoodsDetailGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = bundle.getString("productId", "");
        }
    }

    @Override
    public ProductPresenter initPresenter() {
        // No key is given here. Replies use a channel keyed by the tag passed with each request.
        return new ProductPresenter(new ProductModel(), this);
    }

    @Override
    public int providerLayout() {
        // Supplying the layout also marks the fragment as visible to the user, as a side effect.
        setUserVisibleHint(true);
        return R.layout.fragment_goods_detail_goods;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initView() {
        // The tag passed here must match the channel key in initData.
        mPresenter.queryProductInfo(GoodsDetailGoodsFragment.class.getSimpleName() + System.identityHashCode(this), productId, null);

        imageAdapter = new ProductDetailImageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(imageAdapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The suffix must be built exactly as in initView: the class simple name followed by
        // System.identityHashCode(this), which stays fixed for this instance.
        LiveEventBus.get().with("/travel-order/api/product/queryProductInfo" + GoodsDetailGoodsFragment.class.getSimpleName() + System.identityHashCode(this), HttpResponse.class).observe(this, o -> {
            HttpResponse<ProductInfo> responseH = (HttpResponse<ProductInfo>) o;

            if (responseH.getCode() == 200) {
                ProductInfo productInfo = responseH.getData();
                // Null data on success leaves the screen unchanged. A non-200 code only shows the
                // server message.
                if (productInfo != null) {
                    setData(productInfo);
                }
            } else {
                CommonToast.Companion.message(responseH.getMsg());
            }
        });
    }

    private void setData(ProductInfo productInfo) {
        this.item = productInfo;
        /*商品标题*/
        tvGoodsTitle.setText(Tool.isStringNull(productInfo.getChildrenTitle()));
        /*商品价格*/
        tvPrice.setText(Tool.isStringNull(productInfo.getPrice()));
        /*商品预定量*/
        tvReserve.setText(getString(R.string.reserve_sub_val, Tool.isStringNull(productInfo.getSales())));

        // With no highlighted review, the review block is hidden and the empty block shown;
        // otherwise the reverse, so exactly one of the two is visible.
        if (productInfo.getComment() == null) {
            llComment.setVisibility(View.GONE);
            llCommentEmpty.setVisibility(View.VISIBLE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            llCommentEmpty.setVisibility(View.GONE);
            CommentInfo info = productInfo.getComment();
            tvAppraise.setText(Tool.isStringNull(info.getContent()));
            Glide.with(this)
                    .load(Tool.isStringNull(info.getHeadImg()))
                    .apply(getRequestOptions())
                    .into(ivAuthor);

            // The count comes from the product's comment total, not from the single review shown.
            tvAppraiseCount.setText(getString(R.string.goods_count_title, productInfo.getCommentCount()));

            tvNickname.setText(Tool.isStringNull(info.getUserName()));
            mStarBar.setStarMark(info.getScore());
        }

        /*商品详情轮播图*/
        Map<String, String> iconInfo = productInfo.getIconInfo();
        // The list is cleared first, so a repeated reply replaces the banner pages instead of
        // adding to them.
        images.clear();
        if (iconInfo != null) {
            // Only the map values become banner URLs, in the map's iteration order.
            for (Map.Entry<String, String> entry : iconInfo.entrySet()) {
                String value = entry.getValue();
                images.add(value);
            }
            mBanner.setBannerStyle(2);
            mBanner.setIndicatorGravity(7);
        } else {
            // Without icon info the banner still gets one entry, so it starts with a single page
            // rather than an empty list. The style and indicator calls are skipped in this case.
            images.add("");
        }
        mBanner.setImages(images);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.start();

        // The same map is read again for the detail list, with each key as the image name and its
        // value as the URL. Without icon info the list is set to empty.
        Map<String, String> iconInfo3 = productInfo.getIconInfo();
        ArrayList<ImageInfo> dl = new ArrayList<>();
        if (iconInfo3 != null) {
            for (Map.Entry<String, String> entry : iconInfo3.entrySet()) {
                String value = entry.getValue();
                String key = entry.getKey();
                ImageInfo info = new ImageInfo();
                info.setName(key);
                info.setUrl(value);
                dl.add(info);
            }
        }
        imageAdapter.setNewData(dl);

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Opacity rises linearly over the first 287dp of scroll: a = 1 - max((m - |scrollY|) / m,
        // 0). With m = 574px, scrollY 0 gives 0, scrollY 287 gives 0.5, and any offset of m or
        // more gives 1.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            float m = DensityUtil.dp2px(287);
            float s = (m - Math.abs(scrollY)) / m;
            float a = 1 - Math.max(s, 0);
            if (a <= 1) {
                LiveEventBus.get().with("goods_tool_bar_update", Float.class).post(a);
            }
        });
        // This only posts true on the tab-update channel; the fragment does not switch tabs
        // itself.
        tvAppraiseGoAll.setOnClickListener(v -> {
            LiveEventBus.get().with("goods_detail_tab_update_2_appraise", Boolean.class).post(true);
        });
        tvBuy.setOnClickListener(v -> {
            //点击快速
            if (Tool.isFastDoubleClick()) {
                return;
            }
            String productMainImg = "";
            if (images.size() > 0) {
                productMainImg = images.get(0);
            }
            TakeBuy2SelectDateCountActivity.open(mContext, productId, item);
        });
        // Fast repeat taps are dropped before NimHelper.gotoKeFu is called.
        llKefu.setOnClickListener(v -> {
            //点击快速
            if (Tool.isFastDoubleClick()) {
                return;
            }
            NimHelper.gotoKeFu(mContext, "", "商品详情");
        });
    }
}
