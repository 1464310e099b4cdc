package com.melbenix.cli.module.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rae.swift.session.SessionManager;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseFragment;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.destination.ui.activity.DestinationPlayActivity;
import com.melbenix.cli.module.destination.ui.activity.DestinationSearchAllActivity;
import com.melbenix.cli.module.login.activity.LoginActivity;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.HomeBannerModel;
import com.melbenix.cli.module.model.HomeSelectedGoodsModel;
import com.melbenix.cli.module.personal.coupon.CouponHelp;
import com.melbenix.cli.module.personal.coupon.CouponListActivity;
import com.melbenix.cli.module.personal.ui.activity.OutBoardCharteredCarActivity;
import com.melbenix.cli.module.personal.ui.activity.OutBoardReceivePlaneActivity;
import com.melbenix.cli.module.personal.ui.activity.OutBoardSendPlaneActivity;
import com.melbenix.cli.module.personal.ui.activity.OutBoardSingleReceiveAndSendActivity;
import com.melbenix.cli.module.ui.RefreshLayout;
import com.melbenix.cli.utils.DataUtils;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页: banner, hot destinations, new and selected goods, the booking tiles and the unread count.
 */
public class HomeFragment extends BaseFragment<EmptyPresenter> {

    /**
     * Filled by the generated view binding and set to null again on unbind.
     */
    Banner banner;
    View bar;
    View bannerTopPadding;
    View relSearch;
    RecyclerView hotAdressRlv;
    View hotAdressRlv_layout;
    RecyclerView newShopRlv;
    View newShop_layout;
    RecyclerView hotSelectedRlv;
    RefreshLayout refreshLayout;
    LinearLayout jieji;
    LinearLayout tripByCar;
    LinearLayout songji;
    LinearLayout danciJieSong;
    View fakeTitleBar;
    LinearLayout ticket;
    LinearLayout line;
    LinearLayout play;
    LinearLayout youhui;
    TextView msgNum;
    View msgNum_layout;
    TextView msg_quan;
    View hongbao;

    private HotAddressAdapter hotAddressAdapter;
    private SelectGoodsAdapter newShopAdapter;
    private SelectGoodsAdapter selectGoodsAdapter;
    private final List<HomeBannerModel> banners = new ArrayList<>();

    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int providerLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void initView() {
        setTopLayoutVisible(false);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path)
                        .apply(new RequestOptions().placeholder(R.mipmap.default_des_bg).error(R.mipmap.default_des_bg))
                        .into(imageView);
            }
        });
        hotAddressAdapter = new HotAddressAdapter();
        hotAdressRlv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        hotAdressRlv.setAdapter(hotAddressAdapter);
        newShopAdapter = new SelectGoodsAdapter(mContext);
        newShopRlv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        newShopRlv.setAdapter(newShopAdapter);
        selectGoodsAdapter = new SelectGoodsAdapter(mContext);
        hotSelectedRlv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        hotSelectedRlv.setAdapter(selectGoodsAdapter);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadData();
        LiveEventBus.get().with("LOGIN_TO_REFRESH", Boolean.class).observe(this, b -> getUnreadMsgCount());
    }

    private void loadData() {
        getBanner();
        getHotAddress();
        getNewShop();
        getSelectGoods();
        getUnreadMsgCount();
    }

    @Override
    public void initEvent(@Nullable Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(layout -> loadData());
        banner.setOnBannerClickListener(position -> {
            // The banner reports positions from 1.
            if (position < 1 || position > banners.size()) return;
            HomeBannerModel model = banners.get(position - 1);
            if (model.getLinkUrl() != null && !model.getLinkUrl().isEmpty()) {
                android.content.Intent intent = new android.content.Intent(mContext,
                        com.melbenix.cli.module.personal.ui.activity.WebViewActivity.class);
                intent.putExtra("title", model.getBannerName());
                intent.putExtra("url", model.getLinkUrl());
                startActivity(intent);
            } else if (model.getJumpType() == 1) {
                GoodsDetailNewActivity.open(mContext, model.getUd());
            }
        });
        relSearch.setOnClickListener(v -> DestinationSearchAllActivity.open(mContext));
        jieji.setOnClickListener(v -> OutBoardReceivePlaneActivity.Companion.open(mContext));
        songji.setOnClickListener(v -> OutBoardSendPlaneActivity.Companion.open(mContext));
        danciJieSong.setOnClickListener(v -> OutBoardSingleReceiveAndSendActivity.Companion.open(mContext));
        tripByCar.setOnClickListener(v -> OutBoardCharteredCarActivity.open(mContext));
        line.setOnClickListener(v -> openProducts(R.string.des_route_title));
        play.setOnClickListener(v -> openProducts(R.string.get_fun_title));
        ticket.setOnClickListener(v -> openProducts(R.string.destination_ticket_title));
        youhui.setOnClickListener(v -> {
            if (SessionManager.getDefault().getUserToken() == null) {
                LoginActivity.open(mContext, 1);
                return;
            }
            CouponListActivity.open(mContext);
        });
        // The gift for new members: the icon shows once the server has coupons to give.
        new CouponHelp(getActivity(), true).addHongBao(hongbao);
        selectGoodsAdapter.setOnItemClickListener((adapter, view, position) ->
                GoodsDetailNewActivity.open(mContext, selectGoodsAdapter.getItem(position).getId()));
        newShopAdapter.setOnItemClickListener((adapter, view, position) ->
                GoodsDetailNewActivity.open(mContext, newShopAdapter.getItem(position).getId()));
        hotAddressAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Tool.isFastDoubleClick()) return;
            // The main screen switches to the destination tab with the picked city.
            LiveEventBus.get().with("homefragmentAddress", DestinationInfo.class).post(hotAddressAdapter.getItem(position));
        });
    }

    /** Line, play and ticket products, for every city. */
    private void openProducts(int title) {
        if (Tool.isFastDoubleClick()) return;
        DestinationPlayActivity.open(mContext, DataUtils.getTypeId(getString(title)), getString(title));
    }

    private void getBanner() {
        Http.create(ApiService.class)
                .getHomeBanner()
                .compose(Http.<List<HomeBannerModel>>process(false))
                .subscribe(new HttpResponseObserver<List<HomeBannerModel>>() {
                    @Override
                    protected void onSuccess(List<HomeBannerModel> list) {
                        banners.clear();
                        List<String> images = new ArrayList<>();
                        if (list != null) {
                            banners.addAll(list);
                            for (HomeBannerModel model : list) {
                                images.add(model.getIconUrl());
                            }
                        }
                        banner.setImages(images);
                        banner.start();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void getHotAddress() {
        Http.create(ApiService.class)
                .getHotAddress()
                .compose(Http.<List<DestinationInfo>>process(false))
                .subscribe(new HttpResponseObserver<List<DestinationInfo>>() {
                    @Override
                    protected void onSuccess(List<DestinationInfo> list) {
                        hotAddressAdapter.setNewData(list);
                        hotAdressRlv_layout.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /** 新品: the products of the home group. */
    private void getNewShop() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", "9a16d6ae4e4440cda6e556e0daa1cc8e");
        Http.create(ApiService.class)
                .getHomeNewData(params)
                .compose(Http.<List<HomeSelectedGoodsModel>>process(false))
                .subscribe(new HttpResponseObserver<List<HomeSelectedGoodsModel>>() {
                    @Override
                    protected void onSuccess(List<HomeSelectedGoodsModel> list) {
                        newShopAdapter.setNewData(list);
                        newShop_layout.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /** 精选好物 */
    private void getSelectGoods() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "20");
        Http.create(ApiService.class)
                .getHomeSelectGoods(params)
                .compose(Http.<List<HomeSelectedGoodsModel>>process(false))
                .subscribe(new HttpResponseObserver<List<HomeSelectedGoodsModel>>() {
                    @Override
                    protected void onSuccess(List<HomeSelectedGoodsModel> list) {
                        selectGoodsAdapter.setNewData(list);
                    }
                });
    }

    /** The message count shows only for a signed-in user with unread messages. */
    private void getUnreadMsgCount() {
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        if (tokenInfo == null) {
            msgNum_layout.setVisibility(View.GONE);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", "YOUR_APP_ID");
        Http.create(ApiService.class)
                .getUnreadMsgCount(tokenInfo.getAccessToken(), map)
                .compose(Http.<String>process(false))
                .subscribe(new HttpResponseObserver<String>() {
                    @Override
                    protected void onSuccess(String count) {
                        int n = Tool.parseIntWithDefault(count, 0);
                        msgNum_layout.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
                        msgNum.setText(n > 99 ? "99+" : String.valueOf(n));
                    }
                });
    }

    /** Horizontal row of hot destinations. */
    class HotAddressAdapter extends BaseQuickAdapter<DestinationInfo, BaseViewHolder> {

        HotAddressAdapter() {
            super(R.layout.adapter_home_hot_address_small);
        }

        @Override
        protected void convert(BaseViewHolder helper, DestinationInfo item) {
            Glide.with(mContext).load(item.getIconUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_pic_destination).error(R.mipmap.default_pic_destination))
                    .into((ImageView) helper.getView(R.id.addressImg));
            helper.setText(R.id.addressTitle, item.getName());
        }
    }

    /** Product cards: picture, title, price and sales. Also used by the pay result screen. */
    public static class SelectGoodsAdapter extends BaseQuickAdapter<HomeSelectedGoodsModel, BaseViewHolder> {

        public SelectGoodsAdapter(Context context) {
            super(R.layout.adapter_tuijian_small);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeSelectedGoodsModel item) {
            String image = item.getIconInfo() != null ? item.getIconInfo().get("1") : null;
            Glide.with(mContext).load(image)
                    .apply(new RequestOptions().placeholder(R.mipmap.default_pic_destination).error(R.mipmap.default_pic_destination))
                    .into((ImageView) helper.getView(R.id.image));
            helper.setText(R.id.title, item.getFatherTitle());
            helper.setText(R.id.score, "￥" + item.getPrice());
        }
    }
}
