/*
 * Runs a product search screen that switches between three panels: a pre-search panel with
 * history, recommended keywords and hot destinations, a results panel, and a no-result panel.
 * initView creates the tag and hot-address adapters, and it must run before initData because
 * updataHistory and updataSearchRecommend write into those adapters. Debounced typing calls reset
 * for empty text and sendRequest otherwise. Results and recommended keywords arrive through
 * LiveEventBus observers bound to this activity, while hot destinations are fetched directly
 * through Http. Tapping a hot destination posts it on "homefragmentAddress" and closes the screen.
 * Tapping a product opens its detail page.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.module.destination.ui.adapter.DestinationLineAdapter;
import com.melbenix.cli.module.main.model.ProductModel;
import com.melbenix.cli.module.main.presenter.ProductPresenter;
import com.melbenix.cli.module.main.ui.activity.GoodsDetailNewActivity;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.ProductInfo;
import com.melbenix.cli.module.model.SearchBean;
import com.melbenix.cli.module.model.TripDictInfo;
import com.melbenix.cli.module.ui.widget.FlowViewGroup;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.HistoryUtils;
import com.melbenix.cli.utils.KeyBoardHelp;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class DestinationSearchAllActivity extends BaseActivity<ProductPresenter> {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_clear)
    View tv_clear;
    @BindView(R.id.hotAdressRlv)
    RecyclerView hotAdressRlv;
    @BindView(R.id.hotAdressRlv_layout)
    View hotAdressRlv_layout;
    @BindView(R.id.history)
    FlowViewGroup history;
    @BindView(R.id.history_clear)
    View history_clear;
    @BindView(R.id.historyLayout)
    View historyLayout;
    @BindView(R.id.searchRecommend)
    FlowViewGroup searchRecommend;
    @BindView(R.id.search_recommend_layout)
    View searchRecommendLayout;
    @BindView(R.id.search_before_layout)
    ScrollView search_before_layout;
    @BindView(R.id.search_content_none)
    View search_content_none;
    @BindView(R.id.search_content_layout)
    ScrollView search_content_layout;
    @BindView(R.id.search_content)
    LinearLayout search_content;


    /**
     * Created with the field, so it exists before initHotAddressContent attaches it and before
     * getHotData fills it.
     */
    private HotAddressAdapter hotAddressAdapter = new HotAddressAdapter();
    private MyTagAdapter myTagAdapter;
    private MyTagAdapter myRecommendTagAdapter;

    public static void open(Context context) {
        context.startActivity(new Intent(context, DestinationSearchAllActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard after the base teardown so it does not stay open once the screen is
        // gone.
        KeyBoardHelp.hideSoftInput(this);  //最后隐藏输入法
    }

    @Override
    public ProductPresenter initPresenter() {
        return new ProductPresenter(new ProductModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTopLayoutVisible(false);
        setLoadingViewCenter(false, DensityUtil.dp2px(100));
        initHistory();
        initRecommend();
        initHotAddressContent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Hides the recommended section until its bus reply arrives, then registers the results
        // observer and issues the requests.
        updataHistory();
        updataSearchRecommend(null);
        getHotData();
        getSearchRecommend();
        getSearchData();
    }

    private void initHistory() {
        myTagAdapter = new MyTagAdapter(mContext, R.drawable.btn_gray_press);
        history.setAdapter(myTagAdapter);
        myTagAdapter.setOnItemClickListener(new MyTagAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, String s, int pos) {
                // An empty tag does not search but returns to the pre-search panel.
                if (s == null || s.length() <= 0) {
                    showType(1);
                    return;
                }
                etSearch.setText(s);
                etSearch.setSelection(s.length());
                KeyBoardHelp.hideSoftInput(DestinationSearchAllActivity.this);
                // A history tag is searched without being saved again, unlike a recommended tag
                // below.
                sendRequest();
            }
        });
    }

    private void initRecommend() {
        myRecommendTagAdapter = new MyTagAdapter(mContext, R.drawable.btn_pink_press);
        searchRecommend.setAdapter(myRecommendTagAdapter);
        myRecommendTagAdapter.setOnItemClickListener(new MyTagAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, String s, int pos) {
                if (s == null || s.length() <= 0) {
                    showType(1);
                    return;
                }
                etSearch.setText(s);
                etSearch.setSelection(s.length());
                // A recommended keyword is stored under DESKEY, so it appears in history after the
                // next reset.
                HistoryUtils.getInstance(mContext).save(s, HistoryUtils.DESKEY);
                KeyBoardHelp.hideSoftInput(DestinationSearchAllActivity.this);
                sendRequest();
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        KeyBoardHelp.addEditAuto(etSearch, true); //最后显示输入法
        tvCancel.setOnClickListener(v -> finish());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                sendRequest();
                // Saved after the request is sent, with the raw untrimmed text.
                HistoryUtils.getInstance(mContext).save(etSearch.getText().toString(), HistoryUtils.DESKEY);  //用户输入搜索即保存在本地
            }
            return true;
        });
        tv_clear.setOnClickListener(v -> {
            etSearch.setText("");
            // Clearing the text also fires the debounced watcher, which calls reset a second time.
            reset();
        });

        RxTextView.textChanges(etSearch).debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(string -> {
                    // RxBinding emits the current text on subscription, so on opening an empty box
                    // calls reset once.
                    String keyword = Tool.isStringNull(string.toString().trim().toString());
                    if (TextUtils.isEmpty(keyword)) {
                        reset();
                    } else sendRequest();
                });

        history_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryUtils.getInstance(mContext).cleanHistory(HistoryUtils.DESKEY);
                // reset re-reads the history, so the section is hidden once the stored list is
                // empty.
                reset();
            }
        });

        // One listener is shared by both scroll views and returns false, so scrolling still works
        // while the input loses focus.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardHelp.clearFocus(etSearch);
                return false;
            }
        };
        search_before_layout.setOnTouchListener(onTouchListener);
        search_content_layout.setOnTouchListener(onTouchListener);
    }

    private void getSearchData() {
        LiveEventBus.get().with("/travel-order/api/product/search/topSearchActivityData", HttpResponse.class)
                .observe(this, s -> {
                    int code = s.getCode();
                    if (code == 200) {
                        List<SearchBean> list = (List<SearchBean>) s.getData();
                        if (list == null || list.size() < 1) {
                            // showType(-1) matches none of 1, 2 or 3, so all three panels are
                            // hidden and only the page status message is shown.
                            showType(-1);
                            setCurrentPageStatus(2, "没有找到相关结果");
                            return;
                        }
                        showType(2);
                        setCurrentPageStatus(5);
                        // Clears the previous sections so repeated searches do not stack results.
                        search_content.removeAllViews();
                        for (SearchBean bean : list) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_destination_item, null);
                            ImageView icon = view.findViewById(R.id.icon);
                            TextView title = view.findViewById(R.id.title);
                            int resourceId = R.mipmap.icon_xianlu;
                            // Only 33, 34 and 35 are mapped; any other value keeps the first icon
                            // set as the default above.
                            if (bean.getValue() == 33) {
                                resourceId = R.mipmap.icon_xianlu;
                            } else if (bean.getValue() == 34) {
                                resourceId = R.mipmap.icon_menpiao;
                            } else if (bean.getValue() == 35) {
                                resourceId = R.mipmap.icon_wanle;
                            }
                            icon.setImageResource(resourceId);
                            title.setText(bean.getTitle());

                            RecyclerView productMRlv = view.findViewById(com.melbenix.client.application.R.id.mRecyclerView);
                            DestinationLineAdapter adapter = new DestinationLineAdapter(R.layout.item_destination_line_product_small, bean.getProducts());

                            adapter.setOnItemClickListener((adapter1, view1, position) -> {
                                if (Tool.isFastDoubleClick()) {
                                    return;
                                }
                                // The cast assumes DestinationLineAdapter holds ProductInfo items.
                                ProductInfo item = (ProductInfo) adapter1.getItem(position);
                                GoodsDetailNewActivity.open(mContext, item.getId());
                            });

                            view.findViewById(R.id.sell_all).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The keyword is read at click time, not when the section was
                                    // built. For value 33, title "Tours" and keyword "bay", this
                                    // passes "33", "Tours(bay)" and "bay".
                                    DestinationPlayActivity.open(mContext, bean.getValue() + "", bean.getTitle() + "(" + etSearch.getText().toString() + ")", etSearch.getText().toString());
                                }
                            });
                            productMRlv.setLayoutManager(new LinearLayoutManager(mContext));
                            productMRlv.setAdapter(adapter);
                            search_content.addView(view);
                        }
                    } else {
                        // On failure the panels keep their previous visibility and only the status
                        // and a toast change.
                        setCurrentPageStatus(2, s.getMsg());
                        CommonToast.Companion.message(s.getMsg());
                    }
                });
    }

    public void getHotData() {
        Http.create(ApiService.class).getHotAddress()
                .compose(Http.process(true))
                .subscribe(new HttpResponseObserver<List<DestinationInfo>>() {
                    @Override
                    protected void onSuccess(List<DestinationInfo> list) {
                        hotAddressAdapter.setNewData(list);
                        // Hides the whole hot-destination block when the server returns an empty
                        // list.
                        hotAdressRlv_layout.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    public void getSearchRecommend() {
        LiveEventBus.get().with("/base-basedata/dataapi/dictionarys/get/dictRecommendKey", HttpResponse.class)
                .observe(this, s -> {
                    setCurrentPageStatus(5);
                    int code = s.getCode();
                    if (code == 200) {
                        List<TripDictInfo> dicts = (List<TripDictInfo>) s.getData();
                        List<String> list = new ArrayList<>();
                        // Keeps only each entry's title as a tag.
                        for (TripDictInfo dict : dicts) {
                            list.add(dict.getTitle());
                        }
                        updataSearchRecommend(list);
                    } else updataSearchRecommend(null);
                });
        mPresenter.getRecommendDict("RecommendKey");
    }

    public void initHotAddressContent() {
        // Horizontal strip; the per-item margins are set in HotAddressAdapter.convert.
        hotAdressRlv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        hotAdressRlv.setAdapter(hotAddressAdapter);
        hotAddressAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (Tool.isFastDoubleClick()) return;
            onMobClick("search_destination");
            KeyBoardHelp.hideSoftInput(this);
            // Posts the adapter's own item at the tapped position, so the receiver gets the full
            // DestinationInfo.
            LiveEventBus.get().with("homefragmentAddress", DestinationInfo.class).post(hotAddressAdapter.getData().get(position));
            finish();
        });
    }

    private void updataHistory() {
        ArrayList<String> list = HistoryUtils.getInstance(this).getHistoryList(HistoryUtils.DESKEY);
        // An empty history hides the section and leaves the adapter's old data untouched.
        if (list.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            myTagAdapter.setData(list);
            myTagAdapter.notifyDataSetChanged();
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void updataSearchRecommend(List<String> list) {
        // Both null, as passed from initData, and an empty list hide the section.
        if (list != null && list.size() > 0) {
            searchRecommendLayout.setVisibility(View.VISIBLE);
            myRecommendTagAdapter.setData(list);
            myRecommendTagAdapter.notifyDataSetChanged();
        } else {
            searchRecommendLayout.setVisibility(View.GONE);
        }
    }

    private void reset() {
        updataHistory();
        // Refreshing history here makes searches saved since the last reset visible.
        setCurrentPageStatus(5);
        showType(1);
    }

    // 1: input/history page, 2: search results, 3: no-result page
    private void showType(int type) {
        // Each panel compares against its own value, so -1 hides all three.
        search_content_none.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        search_content_layout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        search_before_layout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    private void sendRequest() {
        // Hides every panel while the request is in flight.
        showType(-1);
        setCurrentPageStatus(3);
        // Sends the untrimmed field text, even though the watcher checked a trimmed copy.
        mPresenter.searchProductInfo("SearchActivityData", etSearch.getText().toString());
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_destination_line;
    }

    /**
     * Inner class, so it can use the activity's mContext for Glide and resources.
     */
    class HotAddressAdapter extends BaseQuickAdapter<DestinationInfo, BaseViewHolder> {

        public HotAddressAdapter() {
            super(R.layout.adapter_home_hot_address_small);
        }

        @Override
        protected void convert(BaseViewHolder helper, DestinationInfo item) {
            Glide.with(mContext).load(item.getIconUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_pic_destination).error(R.mipmap.default_pic_destination))
                    .into((ImageView) helper.getView(R.id.addressImg));
            ((TextView) helper.getView(R.id.addressTitle)).setText(item.getName());

            int position = helper.getAdapterPosition();
            // Zero serves as the not-yet-loaded marker, so the pixel sizes are read from resources
            // once and then reused.
            if (dp12 == 0 || dp4 == 0) {
                dp12 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_12);
                dp4 = mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
            }
            // The first item gets a 12dp left margin and all others 4dp, each with a 4dp right
            // margin. For three items the left margins are dp12, dp4, dp4.
            setMargins(helper.getView(R.id.main), position == 0 ? dp12 : dp4, 0, dp4, 0);
        }

        public void setMargins(View v, int l, int t, int r, int b) {
            // Does nothing when the view's params carry no margins.
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                p.setMargins(l, t, r, b);
                v.requestLayout();
            }
        }

        /**
         * Cached pixel sizes; both are zero until the first convert call fills them.
         */
        int dp12;
        int dp4;
    }
}
