/*
 * Shows one product's details on a long scrolling page. The product id arrives as an Intent extra
 * and the presenter fetches the product. The reply comes back through a LiveEventBus channel whose
 * key joins the request path with a tag, and setData then fills the banner, price, latest comment
 * and detail images. setData also records three scroll offsets that split the page into goods,
 * appraisal and detail sections; scrolling fades in the top bar and tab group and moves the tab
 * highlight through setScroll and setTabStyle. Tapping a tab runs the radio group listener, which
 * highlights it and passes its index to the scroll view, while buy, all-appraisals and
 * customer-service taps need login and otherwise open the login screen.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.destination.ui.adapter.ProductDetailImageAdapter;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.main.ui.fragment.GoodsDetailGoodsFragment;
import com.melbenix.cli.module.model.CommentInfo;
import com.melbenix.cli.module.model.ImageInfo;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.ui.widget.FlowRadioGroup;
import com.melbenix.cli.module.ui.widget.IdeaScrollView;
import com.melbenix.cli.module.ui.widget.ShapeLinearLayout;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.module.ui.widget.StarBar;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.GlideImageLoader;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GoodsDetailNewActivity2 extends BaseActivity<ProductPresenter> {

    /**
     * Starts this screen for one product; the id goes under the "id" extra, which initView reads
     * back, so both keys must stay the same.
     */
    public static void open(Context context, String id) {
        Intent intent = new Intent(context, GoodsDetailNewActivity2.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public ProductPresenter initPresenter() {
        return new ProductPresenter(new ProductModel(), this);
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.ativity_goods_detail_new;
    }

    @Override
    public void reSetImmersionBar(View view) {
        // Pads the toolbar below the status bar and lays content full screen under it; setStatus
        // later re-inits ImmersionBar to change the bar alpha while scrolling.
        ImmersionBar.with(this)
                .titleBarMarginTop(topView)
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .addTag("GoodsDetailNewActivity")
                .init();
    }

    @BindView(R.id.topView)
    Toolbar topView;
    @BindView(R.id.rel_top)
    RelativeLayout relTop;

    @BindView(R.id.view_line_goods)
    View viewLineGoods;
    @BindView(R.id.iv_back_1)
    ImageView ivBack1;
    @BindView(R.id.iv_back_2)
    ImageView ivBack2;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_unit_p1)
    TextView tvUnitP1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_reserve)
    TextView tvReserve;
    @BindView(R.id.ll_comment_empty)
    LinearLayoutCompat llCommentEmpty;
    @BindView(R.id.tv_appraise_count)
    TextView tvAppraiseCount;
    @BindView(R.id.tv_appraise_go_all)
    TextView tvAppraiseGoAll;
    @BindView(R.id.iv_author)
    CircleImageView ivAuthor;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.mStarBar)
    StarBar mStarBar;
    @BindView(R.id.tv_appraise_date)
    TextView tvAppraiseDate;
    @BindView(R.id.tv_appraise)
    TextView tvAppraise;
    @BindView(R.id.ll_comment)
    LinearLayoutCompat llComment;
    @BindView(R.id.ll_comment_group)
    LinearLayoutCompat llCommentGroup;
    @BindView(R.id.tv_detail_tag)
    TextView tvDetailTag;
    @BindView(R.id.rel_detail)
    RelativeLayout relDetail;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mIdeaScrollView)
    IdeaScrollView mIdeaScrollView;
    @BindView(R.id.ll_kefu)
    LinearLayoutCompat llKefu;
    @BindView(R.id.tv_buy)
    ShapeTextView tvBuy;
    @BindView(R.id.rb_goods)
    RadioButton rbGoods;
    @BindView(R.id.v_goods)
    ShapeLinearLayout vGoods;
    @BindView(R.id.rb_appraise)
    RadioButton rbAppraise;
    @BindView(R.id.v_appraise)
    ShapeLinearLayout vAppraise;
    @BindView(R.id.rb_detail)
    RadioButton rbDetail;
    @BindView(R.id.v_detail)
    ShapeLinearLayout vDetail;
    @BindView(R.id.mFlowRadioGroup)
    FlowRadioGroup mFlowRadioGroup;
    @BindView(R.id.ll_goods)
    LinearLayoutCompat llGoods;
    @BindView(R.id.iv_go_to_top)
    ImageView ivGoToTop;

    /**
     * Read from the Intent in initView and passed to the product query, the appraisal list and the
     * purchase screen.
     */
    private String productId;
    /**
     * The product last delivered to setData; it stays null until a successful response arrives,
     * which is why the customer-service tap checks it.
     */
    private ProductInfo item;
    private ProductDetailImageAdapter imageAdapter;

    /**
     * Scroll offsets in pixels where the goods, appraisal and detail sections begin; setData fills
     * them and setScroll does nothing until all three exist.
     */
    private ArrayList<Integer> arrayDistance = new ArrayList<>();
    /**
     * Tab buttons and their underline views are kept in matching order (0 goods, 1 appraisal, 2
     * detail), so setTabStyle can style both with one index.
     */
    private ArrayList<RadioButton> rbList = new ArrayList<>();
    private ArrayList<ShapeLinearLayout> vList = new ArrayList<>();

    /**
     * Banner image URLs in sorted key order, or a single empty string when the product has no icon
     * map.
     */
    private List<String> path = new ArrayList();

    @Override
    public void initView(Bundle savedInstanceState) {
        setTopLayoutVisible(false);
        productId = getIntent().getStringExtra("id");

        rbList.add(rbGoods);
        rbList.add(rbAppraise);
        rbList.add(rbDetail);

        vList.add(vGoods);
        vList.add(vAppraise);
        vList.add(vDetail);
        // Stays hidden until scrolling gives the bar a nonzero alpha in setStatus.
        mFlowRadioGroup.setVisibility(View.INVISIBLE);

        // The tag is the same simple class name that initData appends to the channel key, so the
        // reply reaches this screen's observer.
        mPresenter.queryProductInfo(GoodsDetailGoodsFragment.class.getSimpleName(), productId, null);

        imageAdapter = new ProductDetailImageAdapter(null);
        // Both scroll directions are disabled so the list never scrolls by itself; the enclosing
        // IdeaScrollView does all the scrolling.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observation is tied to this activity's lifecycle. A code of 200 with non-null data
        // renders the product, any other code shows the server message as a toast, and a 200 with
        // null data is ignored.
        LiveEventBus.get()
                .with("/travel-order/api/product/queryProductInfo" + GoodsDetailGoodsFragment.class.getSimpleName(), HttpResponse.class)
                .observe(this, response -> {
                    if (response.getCode() == 200) {
                        ProductInfo info = (ProductInfo) response.getData();
                        if (info != null) {
                            setData(info);
                        }
                    } else {
                        CommonToast.Companion.message(response.getMsg());
                    }
                });
    }

    /**
     * Orders map entries by their String keys lexicographically, so keys "1", "10", "2" sort as
     * "1", "10", "2"; a key that is not a String makes the cast throw ClassCastException.
     */
    class MapComparator implements Comparator<Map.Entry> {
        @Override
        public int compare(Map.Entry me1, Map.Entry me2) {
            String key1 = (String) me1.getKey();
            String key2 = (String) me2.getKey();
            return key1.compareTo(key2);
        }

    }

    private void setData(ProductInfo info) {
        item = info;
        tvGoodsTitle.setText(Tool.isStringNull(item.getFatherTitle()));
        tvPrice.setText(Tool.isStringNull(item.getPrice()));
        tvReserve.setText(getString(R.string.reserve_sub_val, Tool.isStringNull(item.getSales())));
        // A null comment shows the empty placeholder; otherwise only this one comment is rendered,
        // while the total count comes from the product.
        if (item.getComment() == null) {
            llComment.setVisibility(View.GONE);
            llCommentEmpty.setVisibility(View.VISIBLE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            llCommentEmpty.setVisibility(View.GONE);
            CommentInfo comment = item.getComment();
            tvAppraise.setText(Tool.isStringNull(comment.getContent()));
            Glide.with(this).load(Tool.isStringNull(comment.getHeadImg())).apply(getRequestOptions()).into(ivAuthor);
            tvAppraiseCount.setText(getString(R.string.goods_count_title, item.getCommentCount()));
            tvNickname.setText(Tool.isStringNull(comment.getUserName()));
            mStarBar.setStarMark(comment.getScore());
            tvAppraiseDate.setText(Tool.formatDateYMD(comment.getCreateTime()));
        }
            // Icons are sorted by key before display, so the banner order follows the key strings
            // rather than the map's iteration order.
            Map<String, String> bannerImages = item.getIconInfo();
            if (bannerImages != null) {
                List<Map.Entry<String, String>> list3 = new ArrayList(bannerImages.entrySet());
                Collections.sort(list3, new MapComparator());
                for (Map.Entry<String, String> entry : list3) {
                    String value = entry.getValue();
                    path.add(value);
                }
                mBanner.setBannerStyle(2);
                mBanner.setIndicatorGravity(7);
            } else {
                // With no icon map the banner gets one empty-string entry and keeps its default
                // style and indicator position.
                path.add("");
            }
            mBanner.setImages(path);
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.start();

        // Each detail image keeps its key as name and its value as URL, in the same key order; a
        // null map yields an empty list, which still replaces the adapter's data.
        Map<String, String> otherImages = item.getOtherIconInfo();
        ArrayList<ImageInfo> imagesOther = new ArrayList<>();
        if (otherImages != null) {
            List<Map.Entry<String, String>> list2 = new ArrayList(otherImages.entrySet());
            Collections.sort(list2, new MapComparator());
            for (Map.Entry<String, String> entry : list2) {
                String value = entry.getValue();
                String key = entry.getKey();

                ImageInfo item = new ImageInfo();
                item.setName(key);
                item.setUrl(value);
                imagesOther.add(item);
            }
        }
        imageAdapter.setNewData(imagesOther);

        // topHeight is the status bar plus a 44dp toolbar, the band that covers the top of the
        // page.
        int statusBarHeight = ViewTool.getStatusBarHeight(mContext);
        int toolBarHeghit = DensityUtil.dp2px(44);
        int topHeight = statusBarHeight + toolBarHeghit;

        // The offsets are 0 for goods, llGoods height minus topHeight for appraisal, and llGoods
        // plus llCommentGroup minus 56dp for detail. With a 72px status bar at density 3,
        // topHeight is 72 + 132 = 204, so llGoods 1200 and llCommentGroup 600 give 0, 996 and
        // 1632. Clearing first keeps exactly three entries when setData runs again.
        arrayDistance.clear();
        arrayDistance.add(0);
        arrayDistance.add(getMeasureHeight(llGoods) - topHeight);
        arrayDistance.add(getMeasureHeight(llGoods) + getMeasureHeight(llCommentGroup) - DensityUtil.dp2px(56));

        mIdeaScrollView.setArrayDistance(arrayDistance);

        // Highlights the goods tab without checking its radio button, so the group listener does
        // not fire here.
        setTabStyle(0);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Checking the goods tab runs the group listener, which restyles the tabs and passes
        // position 0 to the scroll view.
        ivGoToTop.setOnClickListener(v -> {
            onMobClick("product_up");
            mFlowRadioGroup.check(R.id.rb_goods);
        });
        ivBack1.setOnClickListener(v -> onBackPressed());
        ivBack2.setOnClickListener(v -> onBackPressed());

        mIdeaScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Alpha rises linearly from 0 at the top to 1 after 287dp of scroll. At density 3
            // total is 861px, so scrollY 430 gives offScrollY and alpha of about 0.5, and any
            // scrollY of 861 or more clamps offScrollY to 0 and alpha to 1.
            float total = DensityUtil.dp2px(287);
            float y = Math.abs(scrollY);
            float offScrollY = (total - y) / total;
            float alpha = 1 - Math.max(offScrollY, 0);

            if (alpha <= 1) {
                setStatus(alpha);
            }
            // setScroll compares the two positions to tell the scroll direction.
            setScroll(Math.abs(scrollY), Math.abs(oldScrollY));

            // Heights are measured again on every scroll event; the button appears a little after
            // the detail offset, since this subtracts 12dp where the offset subtracts 56dp.
            if (scrollY > getMeasureHeight(llGoods) + getMeasureHeight(llCommentGroup) - DensityUtil.dp2px(12)) {
                ivGoToTop.setVisibility(View.VISIBLE);
            } else {
                ivGoToTop.setVisibility(View.GONE);
            }

        });

        tvAppraiseGoAll.setOnClickListener(v -> {
            // Fast repeated taps are dropped before any tracking or navigation.
            if (Tool.isFastDoubleClick()) return;

            onMobClick("product_allevaluation");
            if (isLogin()) {
                GoodsAppraiseActivity.open(mContext, productId);
            } else {
                // When not logged in, the login screen opens with request value 1 instead of the
                // target screen; the buy and customer-service taps do the same.
                LoginActivity.open(this, 1);
            }
        });

        tvBuy.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;

            onMobClick("product_buy");
            if (isLogin()) {
                String imagePath = "";
                if (path.size() > 0) imagePath = path.get(0);
                // Passes the loaded product, which is still null if the response has not arrived.
                TakeBuy2SelectDateCountActivity.open(mContext, productId, item);
            } else {
                LoginActivity.open(this, 1);
            }
        });

        llKefu.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;

            onMobClick("product_service");
            if (isLogin()) {
                // The message needs the product title and code, so the tap does nothing until
                // setData has run.
                if (item == null) return;
                // Opens customer service with a text giving the product title and product code,
                // under a product-details label.
                NimHelper.gotoKeFu(mContext, "商品名：" + item.getFatherTitle() + ", 商品ID: " + item.getProductCode() + "。", "商品详情");
            } else {
                LoginActivity.open(this, 1);
            }
        });

        mFlowRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked button to a section index; an id outside the three tabs leaves -1,
            // which setTabStyle renders with no tab highlighted.
            int position = -1;
            switch (checkedId) {
                case R.id.rb_goods:
                    onMobClick("product_product");
                    position = 0;
                    break;
                case R.id.rb_appraise:
                    onMobClick("product_evaluation");
                    position = 1;
                    break;
                case R.id.rb_detail:
                    onMobClick("product_detail");
                    position = 2;
                    break;
            }
            setTabStyle(position);
            mIdeaScrollView.setPosition(position);
        });
    }

    /**
     * Keeps the tab highlight in step with the scroll position. Scrolling down checks the
     * section's button, which fires the group listener and so also calls setPosition; if that
     * button is already checked, only the style is reapplied. Scrolling up, or not moving, only
     * restyles and leaves the checked button as it was. With offsets 0, 996 and 1632, scrollY 1000
     * selects appraisal, while a value exactly 996 or 1632 matches no branch and changes nothing.
     */
    private void setScroll(int scrollY, int oldY) {
        if (arrayDistance.size() < 3) return;

        if (scrollY > oldY) {
            if (scrollY > arrayDistance.get(2)) {
                if (mFlowRadioGroup.getCheckedRadioButtonId() == R.id.rb_detail) { setTabStyle(2); return; }

                mFlowRadioGroup.check(R.id.rb_detail);
            } else if (scrollY < arrayDistance.get(2) && scrollY > arrayDistance.get(1)) {
                if (mFlowRadioGroup.getCheckedRadioButtonId() == R.id.rb_appraise) { setTabStyle(1); return; }

                mFlowRadioGroup.check(R.id.rb_appraise);
            } else if (scrollY < arrayDistance.get(1) && scrollY >= arrayDistance.get(0)) {
                if (mFlowRadioGroup.getCheckedRadioButtonId() == R.id.rb_goods) { setTabStyle(0); return; }

                mFlowRadioGroup.check(R.id.rb_goods);

            }
        } else {
            if (scrollY > arrayDistance.get(2)) {
                if (mFlowRadioGroup.getCheckedRadioButtonId() == R.id.rb_detail) return;

                setTabStyle(2);
            } else if (scrollY < arrayDistance.get(2) && scrollY > arrayDistance.get(1)) {
                if (mFlowRadioGroup.getCheckedRadioButtonId() == R.id.rb_appraise) return;

                setTabStyle(1);
            } else if (scrollY < arrayDistance.get(1) && scrollY >= arrayDistance.get(0)) {
                if (mFlowRadioGroup.getCheckedRadioButtonId() == R.id.rb_goods) return;

                setTabStyle(0);
            }
        }
    }

    /**
     * Bolds the tab at position and gives its underline the cursor drawable; every other tab gets
     * the default typeface and a transparent underline, so a position outside 0 to 2 clears them
     * all.
     */
    private void setTabStyle(int position) {
        for (int i = 0; i < rbList.size(); i++) {
            if (i == position) {
                rbList.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                vList.get(i).setBackgroundResource(R.drawable.shape_goods_cursor);
            } else {
                rbList.get(i).setTypeface(Typeface.DEFAULT);
                vList.get(i).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            }
        }
    }

    /**
     * Tabs appear as soon as alpha is above 0, but the divider and the second back icon appear
     * only at full opacity, when the first back icon is removed. The status bar and toolbar colour
     * fade toward white by the same alpha.
     */
    private void setStatus(float alpha) {
        mFlowRadioGroup.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
        viewLineGoods.setVisibility(alpha == 1 ? View.VISIBLE : View.INVISIBLE);
        ivBack1.setVisibility(alpha == 1 ? View.GONE : View.VISIBLE);
        ivBack2.setVisibility(alpha == 1 ? View.VISIBLE : View.GONE);
        ImmersionBar.with(this)
                .statusBarColorTransform(R.color.white)
                .navigationBarEnable(false)
                .addViewSupportTransformColor(topView)
                .barAlpha(alpha)
                .init();
    }

    /**
     * Measures with no size limit in either direction, so the result is the view's unconstrained
     * desired height, not necessarily its laid-out height; it also replaces the view's measured
     * size until the next layout pass.
     */
    public int getMeasureHeight(View view) {
        // 重新测量一下view，不然height为0
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int height = view.getMeasuredHeight();
        return height;
    }
}
