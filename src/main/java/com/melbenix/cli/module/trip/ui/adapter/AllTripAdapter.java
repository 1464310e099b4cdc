/*
 * Binds one trip card per TripInfo. Each card gets a label from the product type, a product or car
 * layout chosen by type above 4, a local-time header with from and to addresses for car trips, and
 * chat and customer-service buttons. A collapsible section lists recommended products for the
 * departure city: a null list on the item triggers a request, an empty list hides the section, and
 * any other list is shown directly. Because row views are recycled, the head view is tagged with
 * the item it is bound to, and the request callbacks compare that tag before touching views.
 * TuiJianAdapter draws the horizontal recommendation tiles.
 */
package com.melbenix.cli.module.trip.ui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbenix.cli.MyApp;
import com.melbenix.cli.R;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.model.TripInfo;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DateUtil;
import com.melbenix.cli.utils.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AllTripAdapter extends BaseQuickAdapter<TripInfo, BaseViewHolder> {

    public AllTripAdapter() {
        super(R.layout.item_trip);
    }

    /**
     * When the time contains a space, the part before the first space is parsed with DateUtil and
     * reformatted as month and day; null or a value without a space is returned unchanged.
     */
    private String getTimeStr(String time) {
        if (time != null && time.contains(" ")) {
            return DateUtil.fomatDate2String(DateUtil.ConvertToDate_YYYYMMDD(time.split(" ")[0]), "M月dd日");
        }
        return time;
    }

    @Override
    protected void convert(BaseViewHolder holder, TripInfo item) {
        String productName = item.getProductTypeName();
        // The int type is matched as a string. Types 1 to 3 get fixed labels, type 4 keeps the
        // server's name unless it is empty, and every other value, including 0 and anything above
        // 4, is labelled as a holiday.
        switch (item.getProductType() + "") {
            case "1":
                productName = "接机";
                break;
            case "2":
                productName = "送机";
                break;
            case "3":
                productName = "单次接送";
                break;
            case "4":
                if (ObjectUtils.isEmpty(productName)) {
                    productName = "包车";
                }
                break;
            default:
                productName = "我的度假";
                break;
        }
        if (productName == null) {
            productName = "";
        }
        // Only types above 4 use the product layout, so type 0 takes the holiday label yet still
        // draws the car layout.
        boolean isProduct = item.getProductType() > 4;
        holder.setText(R.id.productName, productName);
        holder.setImageResource(R.id.productIcon, isProduct ? R.mipmap.trip_product : R.mipmap.trip_car);
        holder.setText(R.id.cityName, ObjectUtils.isEmpty(item.getFromCity()) ? "城市" : item.getFromCity());
        holder.setText(R.id.useTime, getTimeStr(item.getLocalTime()));
        /**
         * 推荐
         */
        final View tuijianLayout = holder.getView(R.id.tuijian_layout);
        final View recyclerViewLayout = holder.getView(R.id.recyclerView_layout);
        final View typeProduct = holder.getView(R.id.type_product);
        final View tuijianHead = holder.getView(R.id.tuijian_head);
        final ImageView tuijian_icon = holder.getView(R.id.tuijian_icon);
        final TextView tuijian_title = holder.getView(R.id.tuijian_title);
        final View typeCar = holder.getView(R.id.type_car);
        final View btnCar = holder.getView(R.id.btn_car);
        final View btnKefu = holder.getView(R.id.btn_kefu);
        final RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        typeProduct.setVisibility(isProduct ? View.VISIBLE : View.GONE);
        typeCar.setVisibility(isProduct ? View.GONE : View.VISIBLE);
        // The driver chat button appears only on car cards that carry a driver id.
        btnCar.setVisibility(ObjectUtils.isNotEmpty(item.getDriverId()) && !isProduct ? View.VISIBLE : View.GONE);
        if (isProduct) {
            holder.setText(R.id.product_title, item.getContent());
        } else {
            // The header reads month and day, weekday, then hours and minutes, all from the trip's
            // local time, followed by a local-time suffix.
            Date localTime = DateUtil.ConvertToDate(Tool.isStringNull(item.getLocalTime()));
            String header = "" + DateUtil.fomatDate2String(localTime, "MM月dd日") +
                    " " + DateUtil.getWeekOfDate(localTime) +
                    " " + DateUtil.fomatDate2String(localTime, "HH:mm");
            holder.setText(R.id.car_title, header + "（当地时间）");
            holder.setText(R.id.fromName, item.getFromCity() + (ObjectUtils.isEmpty(item.getFromAddressName()) ? "" : " · " + item.getFromAddressName()));
            // A type 4 trip hides the destination line unless its name contains 跨城; every other
            // car trip shows the to-city and optional address.
            if( item.getProductType() == 4 && !productName.contains("跨城")){
                holder.getView(R.id.toLayout).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.toLayout).setVisibility(View.VISIBLE);
                holder.setText(R.id.toName, item.getToCity() + (ObjectUtils.isEmpty(item.getToAddressName()) ? "" : " · " + item.getToAddressName()));
            }
            // The listener is attached whether or not the button is visible; it opens a chat with
            // the item's driver id.
            btnCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimHelper.goChat(mContext, item.getDriverId());
                }
            });
        }
        // Every card, product or car, gets the customer-service button.
        btnKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NimHelper.gotoKeFu(mContext, "", "行程列表");
            }
        });
        String cityName = item.getFromCity() + "相关推荐";

        // Title, arrow and list visibility are read from item.isOpen, so a recycled view shows the
        // state of the item now bound to it.
        tuijian_title.setText((item.isOpen() ? "点击收起" : "点击展开") + cityName);
        tuijian_icon.setImageResource(item.isOpen() ? R.mipmap.upup : R.mipmap.downdown);
        recyclerViewLayout.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        // Tagging the head with its current item lets the asynchronous callbacks tell whether this
        // view still belongs to the item they loaded for.
        tuijianHead.setTag(R.id.tuijian_head, item);
        tuijianHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open state lives on the TripInfo, so a toggle survives scrolling the row
                // away and back.
                item.setOpen(!item.isOpen());
                tuijian_title.setText((!item.isOpen() ? "点击展开" : "点击收起") + cityName);
                tuijian_icon.setImageResource(item.isOpen() ? R.mipmap.upup : R.mipmap.downdown);
                recyclerViewLayout.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
            }
        });
        // An empty list means the item is already known to have no recommendations, so the section
        // is hidden without a request; null and non-empty lists both go on to loadXianLvData.
        if( item.getList() != null && item.getList().size() < 1){
            tuijianLayout.setVisibility(View.GONE);
        }else{
            loadXianLvData(tuijianLayout,tuijianHead, recyclerView, item);
        }

    }

    /**
     * Sets up the horizontal recommendation list for one card and fills it either from the item's
     * stored list or, when that list is null, from a request by departure city id.
     */
    private void loadXianLvData(View tuijian_layout,View tuijian_head, RecyclerView recyclerView, TripInfo item) {
        // Without a departure city id there is nothing to ask for: the section is hidden and an
        // empty list is stored, so later binds take the hide path in convert instead of showing
        // this toast again.
        if (item.getFromCityId() == null || item.getFromCityId().length() < 1) {
            tuijian_layout.setVisibility(View.GONE);
            item.setList(new ArrayList<>());
            CommonToast.Companion.message("无出发城市ID，请检查数据");
            return;
        }
        // Horizontal scrolling only; vertical scrolling is turned off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A fresh adapter is created on every bind, so no tiles from the row's previous item
        // remain.
        final TuiJianAdapter tuiJianAdapter = new TuiJianAdapter();
        recyclerView.setAdapter(tuiJianAdapter);
        // Double taps within the fast-click window are ignored; a tap opens the product detail by
        // the tile's product id.
        tuiJianAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Tool.isFastDoubleClick()) {
                return;
            }
            ProductInfo model = (ProductInfo) adapter.getItem(position);
            GoodsDetailNewActivity.open(mContext, model.getId());
        });
        if (item.getList() == null) {
            tuijian_layout.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("cityId", item.getFromCityId());

            Http.create(ApiService.class)
                    .getProductRecommend(params)
                    .compose(Http.<List<ProductInfo>>process(false))
                    .subscribe(new HttpResponseObserver<List<ProductInfo>>() {
                        @Override
                        protected void onSuccess(List<ProductInfo> data) {
                            tuiJianAdapter.setNewData(data);
                            // True only if the head view has not been rebound to another item
                            // while the request was running.
                            boolean bound = tuijian_head.getTag(R.id.tuijian_head) == item;
                            // No recommendations: an empty list is stored on the item so later
                            // binds hide the section without asking again.
                            if (tuiJianAdapter.getData().size() < 1) {
                                item.setList(new ArrayList<>());
                                if (bound) {
                                    tuijian_layout.setVisibility(View.GONE);
                                }
                            }else if (!bound) {
                                // The view now belongs to another item, so only the model is
                                // updated; the open flag makes the next bind of this item draw the
                                // section expanded.
                                item.setOpen(true);
                            }else{
                                tuijian_layout.setVisibility(View.VISIBLE);
                                // Setting open to false and then clicking flips it back to true
                                // through the head's listener, which also redraws title, arrow and
                                // list; false, click, true, collapse text, up arrow, list visible.
                                item.setOpen(false);
                                tuijian_head.performClick();
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        protected void onLogicError(HttpLogicError error) {
                            super.onLogicError(error);
                            // On a server error the section is hidden only if the view still shows
                            // this item.
                            if (tuijian_head.getTag(R.id.tuijian_head) == item) {
                                tuijian_layout.setVisibility(View.GONE);
                            }

                        }
                    });
        } else {
            // A stored non-empty list is shown without a request.
            tuijian_layout.setVisibility(View.VISIBLE);
            tuiJianAdapter.setNewData(item.getList());
        }
    }

    class TuiJianAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {
        /**
         * Pixel sizes of the 4dp and 12dp dimensions, read from resources on the first convert;
         * zero means not yet read.
         */
        int dp4;
        int dp12;
        public TuiJianAdapter() {
            super(R.layout.adapter_tuijian_small);
        }


        @Override
        protected void convert(BaseViewHolder helper, ProductInfo item) {
            // The image URL is the icon map's entry under key "1", with the default picture as
            // placeholder and on error; without icon info the default picture is loaded directly.
            if (item.getIconInfo() != null && item.getIconInfo().size() > 0) {
                Glide.with(MyApp.getAppContext())
                        .load(item.getIconInfo().get("1"))
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_pic_destination)
                                .error(R.mipmap.default_pic_destination))
                        .into((ImageView) helper.getView(R.id.image));
            } else {
                Glide.with(MyApp.getAppContext())
                        .load(R.mipmap.default_pic_destination)
                        .into((ImageView) helper.getView(R.id.image));
            }
            helper.setText(R.id.title, item.getFatherTitle());
            // The score is shown with one decimal, so 4.56 becomes "4.6"; a null score shows
            // "0.0".
            if (item.getScore() != null) {//评分
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                helper.setText(R.id.score, "" + decimalFormat.format(item.getScore()).toString());
            } else {
                helper.setText(R.id.score, "0.0");
            }
            int position = helper.getAdapterPosition();
            if(dp4 == 0 || dp12 == 0){
                Resources resources = mContext.getResources();
                dp12 = resources.getDimensionPixelSize(R.dimen.dp_12);
                dp4 = resources.getDimensionPixelSize(R.dimen.dp_4);
            }
            // The first tile gets a 12dp left margin and the rest 4dp, with 4dp on the right of
            // each; helper.getAdapterPosition gives the tile's position.
            setMargins(helper.getView(R.id.main), position == 0 ? dp12 : dp4,0,dp4,0);
        }

        /**
         * Margins are changed only when the view's layout params support them; otherwise the call
         * has no effect.
         */
        public void setMargins(View view, int left, int top, int right, int bottom) {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(left, top, right, bottom);
                view.requestLayout();
            }
        }
    }
}
