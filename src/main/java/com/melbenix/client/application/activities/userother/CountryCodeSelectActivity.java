/*
 * Shows the country area codes fetched from a remote service and sorts them with a pinyin
 * comparator. The user can filter the list by typing or jump to a letter with the side bar, and
 * the chosen code is either saved or returned. onCreate builds the views and listeners, reads the
 * isNeedSpSave extra, then starts the request. The response replaces CountryList1 and feeds the
 * adapter, and each later filter pass reads CountryList1. Scroll callbacks drive a floating group
 * header (mStickView inside Lingrouptitle): updateindex sets its text and resets its position, and
 * processStick pushes it up as the next group's header approaches.
 */
package com.melbenix.client.application.activities.userother;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.userother.SortAdapter;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.modles.userother.Country;
import com.melbenix.client.application.utils.PinyinCountryComparator;
import com.melbenix.client.application.utils.PreferenceUtil;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;
import com.melbenix.client.application.views.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryCodeSelectActivity extends BaseActivity {

    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    private List<Country> CountryList1;
    //要搜索的输入框
    private EditText editSerchView;
    private LinearLayout lin_empty;
    private TextView tv_title;
    //悬停显示的分组字母
    private TextView mStickView;
    private LinearLayout Lingrouptitle;
    private int mSelectionPos;
    private int mCurrentScrollItemPosition;
    private int mCurrentScrollItemTop;
    /**
     * Holds -1 until the first scroll-state callback stores the list's real state.
     */
    private int mScrollState = -1;
    private PinyinCountryComparator pinyinComparator;
    private FrameLayout fram_img_back;
    //是否需要存sp
    private boolean isNeedSpSave=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_list_page);
        initViews();
        // The item click listener reads this field only when an item is clicked, so setting it
        // after initViews still takes effect.
        isNeedSpSave= getIntent().getBooleanExtra("isNeedSpSave",isNeedSpSave);
        // The scroll listener is registered in initViews before this lookup, which is why
        // onSelection checks mStickView for null.
        mStickView = (TextView) findViewById(R.id.tv_text);
        Lingrouptitle = (LinearLayout) findViewById(R.id.lin_grouptitle);
        countryRequest();
    }

    private void initViews() {
        pinyinComparator = new PinyinCountryComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        fram_img_back= (FrameLayout) findViewById(R.id.fram_img_back);
        sortListView = (ListView) findViewById(R.id.lv_country);
        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateindex(firstVisibleItem);

                // Every branch ends in processStick. The branches differ only in what they record:
                // the new first visible position, or, when that position is unchanged, the top of
                // the first child view.
                if (firstVisibleItem > mCurrentScrollItemPosition) {
                    mCurrentScrollItemPosition = firstVisibleItem;
                    processStick(firstVisibleItem, totalItemCount);
                } else if (firstVisibleItem < mCurrentScrollItemPosition) {
                    mCurrentScrollItemPosition = firstVisibleItem;
                    processStick(firstVisibleItem, totalItemCount);
                } else {
                    // getChildAt(0) is null when the list has no children yet, and then nothing is
                    // done.
                    View firstView = sortListView.getChildAt(0);
                    if (firstView != null) {
                        int top = firstView.getTop();
                        if (top < mCurrentScrollItemTop) {
                            mCurrentScrollItemTop = top;
                            processStick(firstVisibleItem, totalItemCount);
                        } else {
                            mCurrentScrollItemTop = top;
                            processStick(firstVisibleItem, totalItemCount);
                        }
                    }
                }
            }
        });
        // The adapter starts on an empty list until countryRequest delivers data.
        CountryList1 = new ArrayList<>();
        lin_empty = (LinearLayout) findViewById(R.id.lin_empty);
        adapter = new SortAdapter(this, CountryList1);
        sortListView.setAdapter(adapter);
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("选择区号");
        editSerchView = (EditText) findViewById(R.id.edit_serchView);

        editSerchView.setHint("请输入名称或首字母");
        //控件的输入监听
        RxTextView.textChangeEvents(editSerchView).subscribe(textViewTextChangeEvent -> {
            // Input is lowercased before filtering, and the filtered list replaces what the
            // adapter shows.
            List<Country> countries = dataUpdate(textViewTextChangeEvent.text().toString().toLowerCase());
            adapter.updateListView(countries);
        });


        //设置字母的触摸监听
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // Clearing the search fires the text listener with an empty filter, which restores the
            // full list before the section lookup runs against it.
            editSerchView.setText("");
            // A result of -1 means no item starts with that letter, and the list is left where it
            // is.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }

        });

        mScription.add(RxView.clicks(fram_img_back).subscribe(v -> finish()));

        mScription.add(RxAdapterView.itemClicks(sortListView).subscribe(position -> {
                Country c = (Country) adapter.getItem(position);
                if(isNeedSpSave){
                    // The area code is stored as a string built by concatenation.
                    PreferenceUtil.setCountryCode(this,""+c.getAreaCode());
                }else{
                    // The caller receives RESULT_OK and must read the code from the areaCode
                    // extra.
                    setResult(RESULT_OK,new Intent().putExtra("areaCode",c.getAreaCode()));
                }
                finish();
        }));
    }

    public void updateindex(int firstVisibleItem) {
        if (adapter != null)
            initInvalidate(firstVisibleItem);
    }

    private void initInvalidate(int firstVisibleItem) {
        String indexTitle;

        // With an empty adapter, no item can be read, so the header shows a placeholder message
        // instead.
        if (adapter.getCount() != 0) {
            Country c = (Country) adapter.getItem(firstVisibleItem);
            indexTitle = c.getFirstChar();
        } else {
            indexTitle = "暂无搜索内容";
        }
        onSelection(indexTitle);
    }

    private void onSelection(String s) {
        if (mStickView != null) {
            // The text is set only when it differs, which avoids redundant updates on every scroll
            // callback.
            if (!mStickView.getText().toString().equals(s))
                mStickView.setText(s);
            // Snaps the header back to the top, undoing any offset processStick applied.
            if (Lingrouptitle.getY() != 0)
                Lingrouptitle.setY(0);
        }
    }

    private void processStick(int firstVisibleItem, int totalItemCount) {
        // This checks whether the item after the first visible one starts a new group in the
        // adapter's title map, adjusting for header views. For example, with firstVisibleItem 4
        // and no headers, key 5 is checked.
        if (firstVisibleItem < totalItemCount - 1
                && adapter.getMapTitle().get(firstVisibleItem - sortListView.getHeaderViewsCount() + 1) != null) {
            int nextTop = sortListView.getChildAt(1).getTop();

            // The header moves only once the next group's row reaches it. With a header 40 px tall
            // and nextTop at 25, translationY becomes -15, pushing the header partly off the top.
            if (nextTop <= mStickView.getHeight()) {
                if (Lingrouptitle.getVisibility() != View.VISIBLE)
                    Lingrouptitle.setVisibility(View.VISIBLE);
                Lingrouptitle.setTranslationY(nextTop - mStickView.getHeight());
            }
        }
    }

    /**
     * 过滤数据
     */
    private List<Country> dataUpdate(String filterStr) {
        List<Country> c = new ArrayList<>();
        // An empty filter returns CountryList1 itself, not a copy, so the sort below reorders the
        // source list in place.
        if (TextUtils.isEmpty(filterStr)) {
            c = CountryList1;
        } else {

            for (Country country : CountryList1) {
                if (country != null) {
                    String name = country.getNameChs();
                    String code = country.getAreaCode() + "";
                    name = name + "";
                    code = code + "";
                    // A country matches if the filter appears in its Chinese name, prefixes the
                    // name's first-letter spelling, or appears in or prefixes its area code.
                    if (StringUtil.IndexOf(name, filterStr) != -1 || StringUtil.converterToFirstSpell(name).startsWith(filterStr)
                            || StringUtil.IndexOf(code, filterStr) != -1 || code.startsWith(filterStr)) {
                        c.add(country);
                    }
                }
            }
        }
        Collections.sort(c, pinyinComparator);
        return c;
    }


    /**
     * 国家列表请求
     */
    private void countryRequest() {
        showLoading();
        // Builds the common request for the getAreaCode operation with empty parameters.
        BaseRequestNew baseRequestNew = CreateBaseRequest.getCommonsReqeust("getAreaCode", "");
        mScription.add(RetrofitUtils.getService().getAreaCode(baseRequestNew)
                .compose(RxTransformerHelper.applySchedulerResult(CountryCodeSelectActivity.this))
                .subscribe(data -> {
                    // The empty view is attached only after a response arrives, so the empty
                    // placeholder is not shown while loading.
                    sortListView.setEmptyView(lin_empty);
                    // CountryList1 now points to the server list, and later filter passes read
                    // from it.
                    CountryList1 = data.getDataList();
                    Collections.sort(CountryList1, pinyinComparator);
                    adapter.updateListView(CountryList1);
                    // The floating group header is shown only once data is present.
                    Lingrouptitle.setVisibility(View.VISIBLE);
                }
        ));
    }

}
