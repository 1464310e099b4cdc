/*
 * Lists local leisure products for a city and narrows the list through four drop-down menus:
 * category, sort order, use date and price range. Every menu choice, and a city returned from the
 * city-select screen, goes through getPlays. getPlays merges the new key/value pairs into the
 * shared playRequest map and sends a copy of it to the server, so earlier filters stay in force
 * until the same key is written again. Each response refills the plays list in place and redraws
 * playAdapter. In onCreate, the views must be found before getIntentData writes the city and
 * before the first request.
 */
package com.melbenix.client.application.activities.localplay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.pickupcar.CitySelectActivity;
import com.melbenix.client.application.adapters.localplay.LocalPalyCityListadapter;
import com.melbenix.client.application.adapters.localplay.LocalPlayDateAdapter;
import com.melbenix.client.application.adapters.localplay.LocalPlayProductAdapter;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.localplay.LocalPlayModel;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.DropDownMenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 玩乐
 */

public class LocalPlayActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private EditText edit_serchView;
    private DropDownMenu mDropDownMenu;
    private TextView tv_play_city_select;
    /**
     * Tab titles, in the same order that initPopViews adds the four popup views to popupViews.
     */
    private String[] headers = {"全部分类", "智能排序", "使用时间", "价格区间"};
    /**
     * Selected rows of the category and sort menus; a click redraws that menu's adapter only when
     * the row differs from the stored one.
     */
    private int cityListSelectIndex,cityListSelectIndex2;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Request code for CitySelectActivity, matched again in onActivityResult.
     */
    private final int RESULT_TO = 1;
    public int page = 1;
    /**
     * Handed to playAdapter in initViews; getPlays clears and refills this same list rather than
     * assigning a new one.
     */
    private List<LocalPlayModel> plays = new ArrayList<>();
    private LocalPlayProductAdapter playAdapter;
    // getPlayProductsWithPrice's request: the city and the menus' choices
    private Map<String, String> playRequest = new HashMap<>();
    // the category menu's product types: all, tickets (34), day tours (33)
    private String[] secondTypes = {"0", "34", "33"};
    // the sort menu's columns: none, sales, price, price
    private String[] orderColumns = {"", "salesAll", "minPrice", "minPrice"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localplay2);
        // getIntentData runs after intLayout because it writes into tv_play_city_select, which
        // intLayout looks up; the products are then asked for its city.
        intLayout();
        initViews();
        getIntentData();
        // The first request carries at most the cityName from the Intent, since no menu choice
        // exists yet.
        getPlays();
    }


    private void intLayout() {
        tv_play_city_select = (TextView) findViewById(R.id.tv_play_city_select);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(v -> finish());
        edit_serchView = (EditText) findViewById(R.id.edit_serchView);
        // Returns true, consuming the event, for the search IME action or an Enter key; event is
        // null for plain IME actions, hence the null check.
        edit_serchView.setOnEditorActionListener((v, actionId, event) ->
                actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER));

        // The chosen city comes back through onActivityResult under request code RESULT_TO.
        mScription.add(RxView.clicks(tv_play_city_select).subscribe(aVoid -> CitySelectActivity.launtch(this, RESULT_TO, 1)));

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String cityname = intent.getStringExtra("cityname");
            // Without a non-empty "cityname" extra, the label keeps its layout text and
            // playRequest gets no cityName key.
            if (!TextUtils.isEmpty(cityname)) {
                tv_play_city_select.setText(cityname);
                playRequest.put("cityName", cityname);
            }
        }
    }


    private void initViews() {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        //init popup views
        initPopViews();
        //init dropdownview 给mDropDownMenu初始化headers和popupViews
        ListView lv_play = new ListView(this);
        playAdapter = new LocalPlayProductAdapter(this, plays);
        lv_play.setAdapter(playAdapter);
        // The product ListView built here is passed as the menu's content view, together with the
        // headers and the four popup views.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, lv_play);
    }

    /**
     * Puts the key/value pairs into the request and lists the products it answers.
     */
    private void getPlays(String... s) {
        // putAll overwrites keys already present, so a new choice in one menu replaces only that
        // menu's earlier value while the other filters stay.
        playRequest.putAll(getRequestMap(s));
        // A copy of playRequest goes to the request builder, so later menu choices cannot change a
        // request already built.
        mScription.add(getApiService().getPlayProductsWithPrice(CreateBaseRequest.getLocalPlayRequest("getPlayProductsWithPrice", new HashMap<>(playRequest)))
                .compose(RxTransformerHelper.applySchedulerResult(this))
                .subscribe(entity -> {
                    // Each response replaces the whole list instead of appending to it.
                    plays.clear();
                    plays.addAll(entity.getLocalPlayList());
                    playAdapter.notifyDataSetChanged();
                }));
    }

    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a menu is open, Back closes it and is consumed instead of finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDropDownMenu != null && mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void initPopViews() {
        // Both menus start with row 0 as their selection.
        cityListSelectIndex=0;
        cityListSelectIndex2=0;
        View CityScreeningView = getLayoutInflater().inflate(R.layout.localplay_city_screening, null);
        final ListView lv_cityname = (ListView) CityScreeningView.findViewById(R.id.lv_cityname);
        final List<String> Names = new ArrayList<>();
        Names.add("全部分类");
        Names.add("景点门票");
        Names.add("一日游");
        final LocalPalyCityListadapter madapter = new LocalPalyCityListadapter(this, R.layout.common_localplay_city_listitem, Names);
        lv_cityname.setAdapter(madapter);
        // position indexes both Names and secondTypes, so a row added to one needs an entry at the
        // same index in the other.
        mScription.add(RxAdapterView.itemClicks(lv_cityname).subscribe(position -> {
                    // The highlight is redrawn only on a change, but the request is sent on every
                    // click, including a repeat of the selected row.
                    if (cityListSelectIndex != position) {
                        cityListSelectIndex=position;
                        madapter.setIndex(position);
                        madapter.notifyDataSetChanged();
                    }
                    mDropDownMenu.setTabText(Names.get(position));
                    mDropDownMenu.closeMenu();
                    getPlays("secondType", secondTypes[position]);
                }));
        popupViews.add(CityScreeningView);

        View MachineScreeningView = getLayoutInflater().inflate(R.layout.localplay_city_screening, null);
        final ListView screening2 = (ListView) MachineScreeningView.findViewById(R.id.lv_cityname);

        final List<String> screeningdate2 = new ArrayList<>();
        screeningdate2.add("智能排序");
        screeningdate2.add("人气最旺");
        screeningdate2.add("价格从高到底");
        screeningdate2.add("价格从底到高");

        final LocalPalyCityListadapter madapter2 = new LocalPalyCityListadapter(this, R.layout.common_localplay_city_listitem, screeningdate2);
        screening2.setAdapter(madapter2);

        // position indexes both screeningdate2 and orderColumns, so the two lists must stay the
        // same length and order.
        mScription.add( RxAdapterView.itemClicks(screening2).subscribe(position -> {
            if (cityListSelectIndex2 != position) {
                cityListSelectIndex2=position;
                madapter2.setIndex(position);
                madapter2.notifyDataSetChanged();
            }
            // Both tests follow the list length: with four rows, size()-1 is 3 and size()-2 is 2,
            // so an added row shifts which positions get the short price labels.
            if(position==screeningdate2.size()-1){//最后一项
                mDropDownMenu.setTabText("从低到高");
            }else if(position==screeningdate2.size()-2){//倒数第二项
                mDropDownMenu.setTabText("从高到底");
            }else {
                mDropDownMenu.setTabText(screeningdate2.get(position));
            }
            // Traced: position 3 sends orderColumn_0 minPrice with orderDesc_0 0, position 2 sends
            // minPrice with 1, and position 0 sends an empty column with 1.
            mDropDownMenu.closeMenu();
            // the last option sorts from low to high, the others from high to low
            getPlays("orderColumn_0", orderColumns[position], "orderDesc_0", position == screeningdate2.size() - 1 ? "0" : "1");
        }));
        popupViews.add(MachineScreeningView);


        //=====================================初始化日历=======================================================
        View DateSelectView = getLayoutInflater().inflate(R.layout.activity_localpaly_dateselect, null);
        // Third popup, matching the "使用时间" header.
        initRecyclerView(DateSelectView);
        popupViews.add(DateSelectView);

        //=======================================价格区间=======================================================
        View PriceRangeView = getLayoutInflater().inflate(R.layout.layout_pricerange_play, null);
        LinearLayout lin_price = (LinearLayout) PriceRangeView.findViewById(R.id.lin_price);
        Button btn_sure = (Button) lin_price.findViewById(R.id.btn_sure);
        Button btn_clear = (Button) lin_price.findViewById(R.id.btn_clear);
        EditText edit_left = (EditText) lin_price.findViewById(R.id.edit_left);
        EditText edit_right = (EditText) lin_price.findViewById(R.id.edit_right);
        // Clearing only empties the fields; it sends no request, so any minPrice and maxPrice
        // already sent stay in playRequest.
        mScription.add(RxView.clicks(btn_clear).subscribe(aVoid -> {
            edit_left.setText("");
            edit_right.setText("");
        }));
        mScription.add( RxView.clicks(btn_sure).subscribe(aVoid -> {
            mDropDownMenu.closeMenu();
            // The text is sent as typed, so an empty field sends an empty string for its key.
            getPlays("minPrice", edit_left.getText().toString(), "maxPrice", edit_right.getText().toString());
        }));
        // consume clicks on the price panel
        lin_price.setOnClickListener(v ->{});
        // Fourth popup, matching the "价格区间" header.
        popupViews.add(PriceRangeView);
    }


    /**
     * 初始化日历
     */
    private void initRecyclerView(View v) {
        RecyclerView rvStickyExample = (RecyclerView) v.findViewById(R.id.rv_sticky_example);
        final TextView tvStickyHeaderView = (TextView) v.findViewById(R.id.tv_sticky_header_view);
        final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.lin_sticky);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
        rvStickyExample.setLayoutManager(layoutManager);

        // Dates run from today to DateUtil.getMonthToDate(2); the header starts with the first
        // date formatted as "M".
        final List<Date> dates = DateUtil.getDatesBetweenTwoDate(new Date(), DateUtil.getMonthToDate(2));
        tvStickyHeaderView.setText(DateUtil.format(dates.get(0), "M"));
        final LocalPlayDateAdapter adapter = new LocalPlayDateAdapter(this, dates, new LocalPlayDateAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The same yyyy-MM-dd text is shown on the tab and sent as useTime, replacing any
                // earlier date.
                mDropDownMenu.setTabText(DateUtil.format(dates.get(position), "yyyy-MM-dd"));
                mDropDownMenu.closeMenu();
                getPlays("useTime", DateUtil.format(dates.get(position), "yyyy-MM-dd"));
            }
        });
        rvStickyExample.setAdapter(adapter);

        // Keeps the month header over the horizontal date list in step with scrolling, and slides
        // it aside when the next tagged child reaches it.
        rvStickyExample.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 利用 recyclerView.findChildViewUnder(...) 获取当前头布局下一个子View，实时更新当前头布局
                View stickyInfoView = recyclerView.findChildViewUnder(0, linearLayout.getMeasuredHeight() / 2);
                // A child with no content description leaves the header text unchanged.
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }
                // 利用 recyclerView.findChildViewUnder(...) 获取头布局右侧的View，计算头布局的平移
                View transInfoView = recyclerView.findChildViewUnder(linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight() / 2);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    // The cast requires these children's tags to be Integers.
                    int transViewStatus = (int) transInfoView.getTag();
                    // A horizontal gap: that child's left edge minus the header's width. For
                    // example, width 100 and left 60 give -40, shifting the header 40 pixels left.
                    int dealtY = transInfoView.getLeft() - linearLayout.getMeasuredWidth();
                    int transViewDimension = 2;
                    // Only tag 2 moves the header; tag 3 and every other tag set the translation
                    // back to 0.
                    if (transViewStatus == transViewDimension) {
                        // Once the child's left edge reaches 0 or less, the header returns to 0
                        // instead of taking a larger offset.
                        if (transInfoView.getLeft() > 0) {
                            linearLayout.setTranslationX(dealtY);
                        } else {
                            linearLayout.setTranslationX(0);
                        }
                    } else if (transViewStatus == 3) {
                        linearLayout.setTranslationX(0);
                    } else {
                        linearLayout.setTranslationX(0);
                    }
                } else {
                    // No tagged child sits at the header's right edge, so the header stays in
                    // place.
                    linearLayout.setTranslationX(0);
                    if (transInfoView != null && transInfoView.getTag() == null) {
                        Log.e("ccff", "cnull");
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled; a cancelled selection leaves the city and the
        // list unchanged.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case RESULT_TO:
                    City2 city = data.getParcelableExtra("city");
                    if (city != null) {
                        tv_play_city_select.setText(city.getNameChs());
                        // Only cityName is replaced in the shared request, so menu filters already
                        // chosen carry over to the new city.
                        getPlays("cityName", city.getNameChs());
                    }
                    break;
            }
        }

    }



}
