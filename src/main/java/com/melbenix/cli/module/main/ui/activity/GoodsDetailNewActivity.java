/*
 * Shows one product's detail page. It reads a product id or product code from the launching intent
 * and asks the presenter for the product. It listens on LiveEventBus under a key that only this
 * screen instance uses. On success it fills the banner, price, first review, parameter texts and a
 * list of detail images. After binding, a runnable records the scroll offsets of two section
 * layouts, so the three tabs can jump to sections and highlight the one the scroll view reports.
 * Scrolling also crossfades two sets of back and share icons and the status bar over the first
 * 287dp.
 */
package com.melbenix.cli.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.rae.swift.session.SessionManager;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.BaseConfig;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.UserInfo;
import com.melbenix.cli.module.destination.ui.adapter.ProductDetailImageAdapter;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.main.ui.adapter.ImageViewZFXAdapter;
import com.melbenix.cli.module.main.ui.fragment.GoodsDetailGoodsFragment;
import com.melbenix.cli.module.model.CommentInfo;
import com.melbenix.cli.module.model.ImageInfo;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.personal.ui.activity.WebViewActivity;
import com.melbenix.cli.module.ui.widget.BottomPopupWindow;
import com.melbenix.cli.module.ui.widget.FlowRadioGroup;
import com.melbenix.cli.module.ui.widget.IdeaScrollView;
import com.melbenix.cli.module.ui.widget.ShapeLinearLayout;
import com.melbenix.cli.module.ui.widget.ShapeTextView;
import com.melbenix.cli.module.ui.widget.StarBar;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.GlideImageLoader;
import com.melbenix.cli.utils.ShareUtils;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * <p>Description  : 商品详情页新版。<p>
 */
public class GoodsDetailNewActivity extends BaseActivity<ProductPresenter> {

    //整个滑动框
    @BindView(R.id.mIdeaScrollView)
    IdeaScrollView mIdeaScrollView;

    @BindView(R.id.rb_goods)
    RadioButton rbGoods;
    @BindView(R.id.tv_title)
    TextView tvGoodsTitle;
    //底部主要内容
    @BindView(R.id.ll_goods)
    LinearLayoutCompat llGoods;
    //标题的价格、预定
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_reserve)
    TextView tvReserve;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_commentCount)
    TextView tv_commentCount;
    @BindView(R.id.view_line_goods)
    View viewLineGoods;

    @BindView(R.id.tabBar)
    FlowRadioGroup mFlowRadioGroup;
    @BindView(R.id.v_goods)
    ShapeLinearLayout vGoods;
    @BindView(R.id.v_appraise)
    ShapeLinearLayout vAppraise;
    @BindView(R.id.v_detail)
    ShapeLinearLayout vDetail;
    //评价框
    @BindView(R.id.ll_comment)
    LinearLayoutCompat llComment;
    @BindView(R.id.ll_comment_group)
    LinearLayoutCompat llCommentGroup;
    @BindView(R.id.rb_appraise)
    RadioButton rbAppraise;
    @BindView(R.id.tv_appraise)
    TextView tvAppraise;
    @BindView(R.id.tv_appraise_goAll)
    TextView tvAppraiseGoAll;
    @BindView(R.id.tv_appraise_count)
    TextView tvAppraiseCount;  //评级框里面的评论数
    @BindView(R.id.iv_author)
    CircleImageView ivAuthor; //评级框里面的评论头像
    @BindView(R.id.tv_nickname)
    TextView tvNickname;    //评级框里面的评论昵称
    @BindView(R.id.tv_spuname)
    TextView tvSpuname;    //评级框里面的spuname
    @BindView(R.id.mStarBar)
    StarBar mStarBar;      //评级框里面的评分
    @BindView(R.id.tv_appraise_date)
    TextView tvAppraiseDate;
    @BindView(R.id.ll_comment_empty)
    LinearLayoutCompat llCommentEmpty;
    //底部所有的详细推荐，和RadioButton同步
    @BindView(R.id.text_head)
    TextView text_head;
    @BindView(R.id.text_foot)
    TextView text_foot;
    @BindView(R.id.rb_detail)
    RadioButton rbDetail;
    @BindView(R.id.tv_detail_tag)
    TextView tvDetailTag;
    @BindView(R.id.rl_detail)
    RelativeLayout relDetail;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;   //商品详情大图

    //底部操作按钮
    @BindView(R.id.ll_kefu)
    LinearLayoutCompat llKefu;
    @BindView(R.id.tv_buy)
    ShapeTextView tvBuy;

    //详情页面中轮播图的图片
    @BindView(R.id.goods_image)
    Banner mBanner;

    //标题栏地方的返回和分享
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.iv_share1)
    ImageView ivShare1;
    @BindView(R.id.iv_share2)
    ImageView ivShare2;

    @BindView(R.id.topView)
    Toolbar topView;
    @BindView(R.id.iv_goTop)
    ImageView ivGoToTop;   //回到顶部的图标

    @BindView(R.id.main_connect)
    View mainConnect;
    /**
     * Created on the main looper in initView. It runs heightRun and is cleared in onDestroy.
     */
    private Handler handler;


    /**
     * Puts the value under "id" only, so productCode stays null and the query is made by id.
     */
    public static void open(Context mContext, String product) {
        Intent intent = new Intent(mContext, GoodsDetailNewActivity.class);
        intent.putExtra("id", product);
        mContext.startActivity(intent);
    }

    /**
     * Puts the value under "productCode" only, so productId stays null until the server's reply
     * fills it in.
     */
    public static void openCode(Context mContext, String productCode) {
        Intent intent = new Intent(mContext, GoodsDetailNewActivity.class);
        intent.putExtra("productCode", productCode);
        mContext.startActivity(intent);
    }

    @Override
    public ProductPresenter initPresenter() {
        return new ProductPresenter(new ProductModel(), this);
    }

    @Override
    public void reSetImmersionBar(View view) {
        // Full-screen bars with light status bar text; titleBarMarginTop pushes the custom toolbar
        // below the status bar. setStatus later re-inits the bar as the page scrolls.
        ImmersionBar.with(this)
                .titleBarMarginTop(topView)
                .navigationBarEnable(false)
                .statusBarDarkFont(false)
                .fullScreen(true)
                .addTag("GoodsDetailNewActivity")
                .init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Bound to the main looper so heightRun runs on the UI thread, where it may read view
        // positions.
        handler = new Handler(getMainLooper());
        setTopLayoutVisible(false);

        // open and openCode each set one extra. The other field stays null and both are passed to
        // queryProductInfo.
        if (getIntent().hasExtra("id")) {
            productId = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("productCode")) {
            productCode = getIntent().getStringExtra("productCode");
        }
        // The order is the tab index used everywhere: 0 goods, 1 appraise, 2 detail. It must match
        // shapeLinearLayouts, the click switch below, the entries of arrayDistance and
        // setTabStyle.
        radioButtons.add(rbGoods);
        radioButtons.add(rbAppraise);
        radioButtons.add(rbDetail);

        shapeLinearLayouts.add(vGoods);
        shapeLinearLayouts.add(vAppraise);
        shapeLinearLayouts.add(vDetail);
        // The tab bar stays hidden until scrolling gives setStatus a fraction above zero.
        mFlowRadioGroup.setVisibility(View.INVISIBLE);

        // Starts with no data; setData supplies the sorted detail images.
        imageAdapter = new ProductDetailImageAdapter(null);
        // Scrolling is turned off in both directions, so drags are left to the outer
        // IdeaScrollView and the detail images scroll with the page.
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

        setCurrentPageStatus(3);
        // The bottom action bar stays hidden until a successful result arrives.
        mainConnect.setVisibility(View.INVISIBLE);
        // The tag is the fragment's simple name plus this instance's identity hash. It makes the
        // result key in initData unique to this screen.
        mPresenter.queryProductInfo(GoodsDetailGoodsFragment.class.getSimpleName() + System.identityHashCode(this), productId, productCode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The event key is the endpoint path plus the fragment's simple name and this screen's
        // identity hash. It has to match the tag passed to queryProductInfo in initView, or the
        // result is never received.
        LiveEventBus.get().with("/travel-order/api/product/queryProductInfo" + GoodsDetailGoodsFragment.class.getSimpleName() + System.identityHashCode(this), HttpResponse.class).observe(this, result -> {
            // On success the id and code are replaced with the server's values. Actions that need
            // productId, such as all reviews and buy, then work even when the screen was opened by
            // code. If the data is null, nothing is bound.
            if (result.getCode() == 200) {//成功
                mainConnect.setVisibility(View.VISIBLE);
                setCurrentPageStatus(5);
                ProductInfo productInfo = (ProductInfo) result.getData();
                if (productInfo != null) {
                    productId = productInfo.getId();
                    productCode = productInfo.getProductCode();
                    setData(productInfo);
                }
            } else {//失败
                // On failure the base top bar is shown with a fixed title, because no product data
                // exists to fill the custom header. The server message appears both on the page
                // and as a toast.
                setLeftTitleText("商品详情");
                setTopLayoutVisible(true);
                setCurrentPageStatus(2, result.getMsg());
                CommonToast.Companion.message(result.getMsg());
            }
        });
    }

    private void setData(ProductInfo goodsInfo) {
        // Opens the coupon page only for a logged-in user. The URL ends with the user id, a slash
        // and the user's name, or the literal text "null" when the name is empty.
        findViewById(R.id.toCouponCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLogin()) {
                    LoginActivity.open(GoodsDetailNewActivity.this, 1);
                } else {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", "领券中心");
                    UserInfo loginInfo = (UserInfo) SessionManager.getDefault().getUser();
                    intent.putExtra("url", BaseConfig.URL_coupon + loginInfo.getId() + "/" + (ObjectUtils.isNotEmpty(loginInfo.getName()) ? loginInfo.getName() : "null"));
                    startActivity(intent);
                }
            }
        });
        item = goodsInfo;
        tvGoodsTitle.setText(Tool.isStringNull(goodsInfo.getFatherTitle()));
        tvPrice.setText(Tool.isStringNull(goodsInfo.getPrice()));
        // For example, a score of 4.8 and 12 comments give "4.8分超赞" and "评论12条".
        tv_score.setText(goodsInfo.getScore().toString() + "分超赞");
        tv_commentCount.setText("评论" + goodsInfo.getCommentCount() + "条");
        tvReserve.setText(getString(R.string.reserve_sub_val, Tool.isStringNull(goodsInfo.getSales())));

        //设置评价内容信息
        if (goodsInfo.getComment() == null) {
            // With no review, the comment block is replaced by the empty placeholder.
            llComment.setVisibility(View.GONE);
            llCommentEmpty.setVisibility(View.VISIBLE);
        } else {
            // The divider is hidden only when a review is shown.
            findViewById(R.id.bottom_line).setVisibility(View.GONE);
            llComment.setVisibility(View.VISIBLE);
            llCommentEmpty.setVisibility(View.GONE);

            CommentInfo itemCI = goodsInfo.getComment();
            tvAppraise.setText(Tool.isStringNull(itemCI.getContent()));
            Glide.with(this).load(Tool.isStringNull(itemCI.getHeadImg())).apply(getRequestOptions()).into(ivAuthor);
            tvAppraiseCount.setText(getString(R.string.goods_count_title, goodsInfo.getCommentCount()));
            tvNickname.setText(Tool.isStringNull(itemCI.getUserName()));
            tvSpuname.setText(Tool.isStringNull(itemCI.getSpuName()));
            mStarBar.setStarMark(itemCI.getScore());
            tvAppraiseDate.setText(Tool.formatDateYMD(itemCI.getCreateTime()));
            // The review's images sit in a 3-column grid with scrolling off, so the outer page
            // handles all drags.
            RecyclerView iamges = ((RecyclerView) findViewById(R.id.mRecyclerView_appraise));
            iamges.setLayoutManager(new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });

            // A null image list hides the grid and drops any earlier adapter.
            if (itemCI.getIconUrl() != null) {
                iamges.setVisibility(View.VISIBLE);
                iamges.setAdapter(new ImageViewZFXAdapter(itemCI.getIconUrl()));
            } else {
                iamges.setVisibility(View.GONE);
                iamges.setAdapter(null);
            }
        }

        Map<String, String> iconInfo = goodsInfo.getIconInfo();
        if (iconInfo != null) {
            // 按key升序排列轮播图
            List<Map.Entry<String, String>> iconEntries = new ArrayList<Map.Entry<String, String>>(iconInfo.entrySet());
            Collections.sort(iconEntries, new MapComparator());
            for (Map.Entry<String, String> en : iconEntries) {
                String url = en.getValue();
                images.add(url);
            }

            mBanner.setBannerStyle(2);
            mBanner.setIndicatorGravity(7);// 设置轮播图小圆点的位置
        } else images.add("");

        // images is a field, and each setData call adds to it before the banner starts.
        mBanner.setImages(images);      //设置图片集合
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.start();                //banner设置方法全部调用完毕时最后调用

        // header and footer are only set when the parameters object exists; otherwise the texts
        // keep their layout defaults.
        if (goodsInfo.getCommodityParameters() != null) {
            text_head.setText(goodsInfo.getCommodityParameters().header);
            text_foot.setText(goodsInfo.getCommodityParameters().footer);
        }

        // Each entry becomes an ImageInfo whose name is the map key and whose url is the value.
        // The entries use the same string-key sort as the banner, and a null map clears the
        // adapter.
        Map<String, String> img = goodsInfo.getOtherIconInfo();//商品详情大图
        // 使用系统的Collections工具类排序（默认升序）
        if (img == null) {
            imageAdapter.setNewData(null);
        } else {
            List<Map.Entry<String, String>> imgEntries = new ArrayList<Map.Entry<String, String>>(img.entrySet());
            Collections.sort(imgEntries, new MapComparator());
            ArrayList<ImageInfo> imgList = new ArrayList<>();
            if (img != null) {
                for (Map.Entry<String, String> en : imgEntries) {
                    String url = en.getValue();
                    String sc = en.getKey();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setName(sc);
                    imageInfo.setUrl(url);
                    imgList.add(imageInfo);
                }
            }
            imageAdapter.setNewData(imgList);
        }

        // Offsets are recomputed after binding, because the bound content changes where the
        // sections sit. Tab 0 is highlighted to match the top of the page.
        setHeight();
        setTabStyle(0);
    }

    /**
     * Measures with UNSPECIFIED specs on both axes, which returns the height the view asks for
     * when nothing limits it, not its laid-out height.
     */
    public int getMeasureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Scroll offsets for tabs 0, 1 and 2. heightRun fills it, the tab clicks read it, and
     * setScroll ignores scrolling until it holds three entries.
     */
    private ArrayList<Integer> arrayDistance = new ArrayList<>();

    /**
     * Built once in initShare; both share icons show it.
     */
    private BottomPopupWindow share_bottom;

    private void setHeight() {
        // Posting rather than calling directly lets the first pass run in a later main-thread
        // message, after setData has returned.
        handler.postDelayed(heightRun, 0);
    }

    private ArrayList<RadioButton> radioButtons = new ArrayList<>();
    private ArrayList<ShapeLinearLayout> shapeLinearLayouts = new ArrayList<>();
    private String productId, productCode;
    private ProductDetailImageAdapter imageAdapter;

    /**
     * The last tab index shown as selected. setScroll restyles only when the scroll view reports a
     * different index.
     */
    private int curPosition = 0;    //当前选择的位置

    @Override
    public void initEvent(Bundle savedInstanceState) {
        ivGoToTop.setOnClickListener(v -> {
            onMobClick("product_up");
            mIdeaScrollView.smoothScrollTo(0, 0);
        });
        ivBack1.setOnClickListener(v -> onBackPressed());
        ivBack2.setOnClickListener(v -> onBackPressed());
        initShare();
        View.OnClickListener oc = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_bottom.show();
            }
        };
        ivShare1.setOnClickListener(oc);
        ivShare2.setOnClickListener(oc);

        // Measured once, when initEvent runs: the goods block plus the comment group, less 12dp.
        // Scrolling past it shows the back-to-top icon.
        int topMar = getMeasureHeight(llGoods) + getMeasureHeight(llCommentGroup) - DensityUtil.dp2px(12);
        mIdeaScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // x is the fraction of the 287dp span scrolled, clamped to 0..1. For example, scrollY
            // 0 gives x = 0, half the span gives (a - a/2)/a = 0.5 and so x = 0.5, and any scroll
            // at or beyond a gives max(negative, 0) = 0 and so x = 1.
            float a = DensityUtil.dp2px(287);
            float x = 1 - Math.max((a - Math.abs(scrollY)) / a, 0);
            if (x <= 1) setStatus(x);

            // The highlighted tab follows the index that IdeaScrollView reports, not the raw
            // offsets passed here.
            setScroll(Math.abs(scrollY), Math.abs(oldScrollY));
            if (scrollY > topMar) {
                ivGoToTop.setVisibility(View.VISIBLE);
            } else {
                ivGoToTop.setVisibility(View.GONE);
            }
        });
        // Each action guards against fast double taps and logs its event. It sends logged-out
        // users to login instead.
        tvAppraiseGoAll.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;

            onMobClick("product_allevaluation");
            if (isLogin()) GoodsAppraiseActivity.open(mContext, productId);
            else LoginActivity.open(this, 1);
        });
        tvBuy.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;

            onMobClick("product_buy");
            // item is passed as is, so it is null if the product has not loaded yet.
            if (isLogin()) TakeBuy2SelectDateCountActivity.open(mContext, productId, item);
            else LoginActivity.open(this, 1);
        });
        llKefu.setOnClickListener(v -> {
            if (Tool.isFastDoubleClick()) return;

            onMobClick("product_service");
            // Customer service opens only once the product has loaded. The opening message names
            // its title and product code.
            if (isLogin()) { if (item != null) NimHelper.gotoKeFu(mContext, "商品名：" + item.getFatherTitle() + ", 商品ID: " + item.getProductCode() + "。", "商品详情"); }
            else LoginActivity.open(this, 1);
        });

        for (RadioButton radioButton : radioButtons) {
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view id maps to a tab index. Tab 0 scrolls to the very top; the others
                    // scroll to their recorded offset plus max(status bar / 2, 12) pixels. For
                    // example, with a 72px status bar and an offset of 1500, the target is 1500 +
                    // 36 = 1536.
                    int position = -1;
                    switch (v.getId()) {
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
                    if (position == 0)
                        mIdeaScrollView.smoothScrollTo(0, 0);
                    else
                        mIdeaScrollView.smoothScrollTo(0, arrayDistance.get(position) + Math.max(ViewTool.getStatusBarHeight(mContext) / 2, 12));

                }
            });
        }
    }


    /**
     * Banner URLs in sorted key order, gathered by setData.
     */
    private List<String> images = new ArrayList<>();

    /**
     * The number of heightRun passes left. onDestroy sets it to 0 so a pending pass returns at
     * once.
     */
    int count = 3;//最多进行3次

    /**
     * Each offset is a section's top less the pinned toolbar height (44dp plus the status bar), so
     * a tab jump leaves the section just under the toolbar. For example, at 3x density 44dp is
     * 132px; with a 72px status bar and a section top of 1200, the offset is 1200 - 204 = 996.
     */
    Runnable heightRun = new Runnable() {
        @Override
        public void run() {
            if (count < 1) return;

            int topMar = DensityUtil.dp2px(44) + ViewTool.getStatusBarHeight(mContext);
            View layoutFirst = findViewById(R.id.layout_first);
            View layoutSecond = findViewById(R.id.layout_second);

            // Clearing before adding keeps exactly three entries in tab order, with 0 for the
            // goods tab.
            arrayDistance.clear();
            arrayDistance.add(0);

            arrayDistance.add(layoutFirst.getTop() - topMar);
            arrayDistance.add(layoutSecond.getTop() - topMar);

            // The scroll view gets the same list object on every pass.
            mIdeaScrollView.setArrayDistance(arrayDistance);

            count--;

            // Reposts itself 100ms later. The count check at the top stops it after three passes,
            // and later passes replace the earlier offsets.
            handler.postDelayed(this, 100);
        }
    };

    private void setScroll(int dy, int preDy) {
        // Skips until heightRun has stored all three offsets.
        if (arrayDistance.size() < 3) return;

        int position = mIdeaScrollView.getPosition();
        if (curPosition != position) {//位置改变时
            curPosition = position;
            setTabStyle(curPosition);
        }
    }

    /**
     * 实现界面的选中效果
     */
    private void setTabStyle(int position) {
        // The selected index gets bold text, the cursor background and the checked state in the
        // group; the others get normal text and a transparent background. Both lists must share
        // indices.
        for (int i = 0; i < radioButtons.size(); i++) {
            if (i == position) {
                radioButtons.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                shapeLinearLayouts.get(i).setBackgroundResource(R.drawable.shape_goods_cursor);
                mFlowRadioGroup.check(radioButtons.get(i).getId());
            } else {
                radioButtons.get(i).setTypeface(Typeface.DEFAULT);
                shapeLinearLayouts.get(i).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroing count and removing the callback keep heightRun from touching views after
        // destroy.
        count = 0;
        handler.removeCallbacks(heightRun);
    }

    /**
     * The last product loaded; null until the first success. Share, service and buy all read it.
     */
    private ProductInfo item;

    private void initShare() {
        // The popup has a close button and three targets: chat, moments and copy link.
        share_bottom = new BottomPopupWindow(this, R.layout.layout_share, true);
        View bView = share_bottom.getBView();
        bView.findViewById(R.id.share_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_bottom.dismiss();
            }
        });

        bView.findViewById(R.id.share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) return;
                String webUrl = item.getShareUrl();
                String imgUrl = null;
                // The thumbnail is taken only from the icon under key "1". If that key is absent,
                // imgUrl stays null.
                if (item.getIconInfo() != null && item.getIconInfo().size() > 0) {
                    imgUrl = item.getIconInfo().get("1");
                }
                UMWeb umWeb = new UMWeb(webUrl);
                umWeb.setTitle(item.getFatherTitle());
                umWeb.setThumb(new UMImage(mContext, imgUrl));
                umWeb.setDescription(item.getChildrenTitle());
                ShareUtils.ShareActionWeiChat(GoodsDetailNewActivity.this, umWeb);

                share_bottom.dismiss();
            }
        });
        // The same link card as the chat share, sent through ShareActionFriend instead.
        bView.findViewById(R.id.share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) return;
                String webUrl = item.getShareUrl();
                String imgUrl = null;
                if (item.getIconInfo() != null && item.getIconInfo().size() > 0) {
                    imgUrl = item.getIconInfo().get("1");
                }
                UMWeb umWeb = new UMWeb(webUrl);
                umWeb.setTitle(item.getFatherTitle());
                umWeb.setThumb(new UMImage(mContext, imgUrl));
                umWeb.setDescription(item.getChildrenTitle());
                ShareUtils.ShareActionFriend(GoodsDetailNewActivity.this, umWeb);

                share_bottom.dismiss();
            }
        });
        bView.findViewById(R.id.share_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the item check, so it closes even when nothing has
                // loaded.
                share_bottom.dismiss();
                if (item == null) return;
                String webUrl = item.getShareUrl();
                ClipboardUtil.clipboardCopyText(mContext, webUrl);
                CommonToast.Companion.message("已复制");
            }
        });
    }

    /**
     * Crossfades two icon sets by x: set 1 has opacity 1 - x and set 2 has x. For example, x =
     * 0.25 gives ivBack1 0.75 and ivBack2 0.25. The tab bar shows once x is above 0, while the
     * divider and dark status bar text appear only at x = 1.
     */
    private void setStatus(float x) {
        mFlowRadioGroup.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
        viewLineGoods.setVisibility(x == 1 ? View.VISIBLE : View.INVISIBLE);
        ivBack1.setVisibility(View.VISIBLE);
        ivBack2.setVisibility(View.VISIBLE);
        ivShare1.setVisibility(View.VISIBLE);
        ivShare2.setVisibility(View.VISIBLE);

        ivBack2.setAlpha(x);
        ivBack1.setAlpha(1 - x);
        ivShare2.setAlpha(x);
        ivShare1.setAlpha(1 - x);

        // The status bar and toolbar shift toward white with bar alpha x.
        ImmersionBar.with(this)
                .statusBarColorTransform(R.color.white)
                .navigationBarEnable(false)
                .statusBarDarkFont(x == (float) 1)
                .addViewSupportTransformColor(topView)
                .barAlpha(x)
                .init();
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.ativity_goods_detail_new;
    }

    /**
     * Compares entry keys as strings, so the order is lexicographic, not numeric.
     */
    class MapComparator implements Comparator<Map.Entry> {
        public int compare(Map.Entry me1, Map.Entry me2) {
            return ((String) me1.getKey()).compareTo((String) me2.getKey());
        }
    }

}
