/*
 * Runs a destination search screen whose results come back over an event bus rather than as a
 * return value. Typing (debounced) or the keyboard search key calls the presenter's
 * destinationSearch, and the observer set up in initData fills the list from the reply on the
 * searchDestination channel. Choosing a result posts it on the channel named "destination_select"
 * plus the fragment's simple class name, finishes DestinationActivity and then closes this screen.
 * The isFirst flag is shared by the observer and the text watcher so that the empty text seen on
 * opening does not start a search.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.HttpResponse;
import com.melbenix.cli.module.destination.model.DestinationModel;
import com.melbenix.cli.module.destination.presenter.DestinationPresenter;
import com.melbenix.cli.module.destination.ui.adapter.SearchResponseAdapter;
import com.melbenix.cli.module.destination.ui.fragment.DestinationFragment;
import com.melbenix.cli.module.model.DestinationInfo;
import com.melbenix.cli.module.model.DestinationSearchInfo;
import com.melbenix.cli.module.ui.DividerItemDecoration;
import com.melbenix.cli.module.ui.widget.ClearEditTextView;
import com.melbenix.cli.utils.AppManager;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DensityUtil;
import com.melbenix.cli.utils.KeyBoardHelp;
import com.melbenix.cli.utils.Tool;
import com.melbenix.cli.utils.ViewTool;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class DestinationSearchActivity extends BaseActivity<DestinationPresenter> {
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.iv_back_new)
    ImageView ivBackNew;
    @BindView(R.id.et_search)
    ClearEditTextView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(com.melbenix.client.application.R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private SearchResponseAdapter mAdapter;
    /**
     * Cleared only when a search reply arrives, so before that an empty keyword never triggers a
     * request.
     */
    private boolean isFirst = true;// 特殊处理，目的刚进入页面直接显示响应界面，不走网络请求

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_destination_search;
    }

    @Override
    public DestinationPresenter initPresenter() {
        return new DestinationPresenter(new DestinationModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLoadingViewCenter(false, DensityUtil.dp2px(100));
        setTopLayoutVisible(false);
        etSearch.requestFocus();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // Starts with no data; rows appear only through replaceData in the bus observer.
        mAdapter = new SearchResponseAdapter(R.layout.item_destination_search_response, null);
        mRecyclerView.setAdapter(mAdapter);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardHelp.clearFocus(etSearch);
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // while the input loses focus.
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LiveEventBus.get().with("/travel-order/manage/destination/searchDestination", HttpResponse.class)
                .observe(this, s -> {
                    isFirst = false;
                    setCurrentPageStatus(5);
                    int code = s.getCode();
                    if (code == 200) {
                        scrollView.scrollTo(0, 0);
                        // The unchecked cast relies on the reply's data being a list of
                        // DestinationSearchInfo.
                        mAdapter.replaceData((java.util.List<DestinationSearchInfo>) s.getData());
                    } else CommonToast.Companion.message(s.getMsg());
                    // Runs for success and failure alike, so the empty view reflects whatever the
                    // adapter holds afterwards.
                    emptyView.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        KeyBoardHelp.addEditAuto(etSearch, true);

        ivBackNew.setOnClickListener(v -> finish());
        tvCancel.setOnClickListener(v -> finish());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setCurrentPageStatus(3);
                // Sends the text from ViewTool.getViewText, not the trimmed keyword used by the
                // text watcher.
                mPresenter.destinationSearch(ViewTool.getViewText(etSearch));
            }
            return true;
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated taps in quick succession are dropped, so the selection is posted at most
            // once.
            if (Tool.isFastDoubleClick()) return;
            DestinationSearchInfo data = (DestinationSearchInfo) adapter.getItem(position);
            if (data == null) return;
            // Only city id, name and icon URL are copied, so the receiver gets a partly filled
            // DestinationInfo.
            DestinationInfo info = new DestinationInfo();
            info.setCityId(data.getCityId());
            info.setName(data.getName());
            info.setIconUrl(data.getIconUrl());
            LiveEventBus.get().with("destination_select" + DestinationFragment.class.getSimpleName(), DestinationInfo.class).post(info);
            // Closes DestinationActivity first and then this screen, so neither stays on the back
            // stack.
            AppManager.getAppManager().finishActivity(DestinationActivity.class);
            finish();
        });
        // debounce passes the latest change once the text has been idle for 100 ms, on the main
        // thread.
        RxTextView.textChanges(etSearch).debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(string -> {
                    String keyword = string.toString().trim();
                    // Equal to "not first, or keyword non-empty": while isFirst is true, "" is
                    // skipped but "rome" searches. Once a reply has arrived, clearing the box to
                    // "" also sends a search.
                    if (!isFirst || (isFirst && !TextUtils.isEmpty(keyword))) {
                        setCurrentPageStatus(3);
                        mPresenter.destinationSearch(keyword);
                    }
                });
    }
}
