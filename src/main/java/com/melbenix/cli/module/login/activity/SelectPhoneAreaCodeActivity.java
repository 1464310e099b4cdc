/*
 * Lets the user pick a country calling code from a searchable, alphabetically indexed list and
 * posts the chosen entry on the event bus. initView builds the adapter, the sticky-header
 * decoration and the side index bar. mSourceDatas is the list shared by the decoration and the
 * index bar. initEvent sends keyboard searches and debounced typing to the presenter. The list
 * itself only changes in the bus observer set up in initData, which reloads mDatas and
 * mSourceDatas from each search response. initEvent uses mAdapter, so initView must have run
 * before it.
 */
package com.melbenix.cli.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.login.adapter.SelectPhoneAreaCodeAdapter;
import com.melbenix.cli.module.main.model.SearchModel;
import com.melbenix.cli.module.main.presenter.SearchPresenter;
import com.melbenix.cli.module.model.CountryInfo;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class SelectPhoneAreaCodeActivity extends BaseActivity<SearchPresenter> {
    /**
     * Package-private so the binding class in the same package can assign these views.
     */
    ClearEditTextView etSearch;
    RecyclerView mRecyclerView;
    IndexBar indexBar;

    private SelectPhoneAreaCodeAdapter mAdapter;
    /**
     * mDatas feeds the adapter, and mSourceDatas holds the same items as index beans for the
     * decoration and index bar.
     */
    private List<CountryInfo> mDatas = new ArrayList<CountryInfo>();
    private List<BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();
    private SuspensionDecoration mDecoration;

    /**
     * Passes no extras, and the result comes back over the bus on "on_area_code_select", not as an
     * activity result.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, SelectPhoneAreaCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText(R.string.select_area_code_title);
        // Status 3 is set here and before each keyboard search, and status 5 is set when any
        // search response arrives.
        setLoadingViewCenter(false, DensityUtil.dp2px(100));
        setCurrentPageStatus(3);
        // Starts with no data; the list is filled only by setNewData in the response observer.
        mAdapter = new SelectPhoneAreaCodeAdapter(R.layout.item_select_phone_area_code, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // Header height and font size are converted to pixels and truncated by the int cast. For
        // example, at a density of 2.0, 15 dp becomes 30 px.
        mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))
                .setColorTitleBg(ContextCompat.getColor(mContext, R.color.color_f5f7f9))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()))
                .setColorTitleFont(ContextCompat.getColor(mContext, R.color.color_ff4a17));
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.setAdapter(mAdapter);
        // The index bar gets the same layout manager as the list, so it can scroll the list to a
        // letter.
        indexBar.setNeedRealIndex(true)
                .setLayoutManager(layoutManager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observing with this ties the subscription to the activity's lifecycle.
        LiveEventBus.get().with("/base-basedata/dataapi/areas/search", HttpResponse.class).observe(this, response -> {
            setCurrentPageStatus(5);
            // Only code 200 replaces the list. Any other code shows the response message and keeps
            // the current entries.
            if (response.getCode() == 200) {
                List<CountryInfo> data = (List<CountryInfo>) response.getData();
                // A null list leaves the screen unchanged and returns before onLoadFinish is
                // called.
                if (data == null) {
                    return;
                }
                // Both lists are cleared before refilling, so they keep holding the same items in
                // the same order.
                mDatas.clear();
                mSourceDatas.clear();
                mDatas.addAll(data);
                // The sort runs before the adapter and mSourceDatas receive mDatas, so the list
                // rows, the headers and the index letters all use one order.
                indexBar.getDataHelper().sortSourceDatas(mDatas);
                mAdapter.setNewData(mDatas);
                mSourceDatas.addAll(mDatas);
                // The index bar is redrawn so its letters match the new source data.
                indexBar.setSourceDatas(mSourceDatas).invalidate();
                mDecoration.setDatas(mSourceDatas);
            } else {
                CommonToast.Companion.message(response.getMsg());
            }
            // Runs after both success and error codes, ending the loading state either way.
            onLoadFinish(mAdapter);
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Taps that Tool.isFastDoubleClick reports as too quick are dropped, so one selection
            // cannot be posted twice.
            if (Tool.isFastDoubleClick()) {
                return;
            }
            LiveEventBus.get().with("on_area_code_select", CountryInfo.class)
                    .post((CountryInfo) adapter.getItem(position));
            // Finishes right after posting, so the observing screen gets the entry as this one
            // closes.
            finish();
        });
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the search action starts a query. Returning true consumes every editor action,
            // including the ones ignored here.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setCurrentPageStatus(3);
                mPresenter.searchCountry(ViewTool.getViewText(etSearch), 2);
            }
            return true;
        });
        // textChanges also emits the current text on subscribe, which triggers the first search.
        // debounce passes the latest change once the text has been idle for 100 ms.
        RxTextView.textChanges(etSearch)
                .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe((CharSequence charSequence) -> {
                    // The text is trimmed and then passed through Tool.isStringNull before it
                    // reaches the presenter. For example, "  ch " is trimmed to "ch".
                    String searchContent = charSequence.toString().trim();
                    mPresenter.searchCountry(Tool.isStringNull(searchContent), 2);
                });
    }

    @Override
    public SearchPresenter initPresenter() {
        // The presenter gets a fresh model and this activity as its view.
        return new SearchPresenter(new SearchModel(), this);
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_select_hone_area_code;
    }
}
