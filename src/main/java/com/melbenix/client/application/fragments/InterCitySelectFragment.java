/*
 * Lets the user pick a city for inter-city travel from a letter-grouped list that has
 * search-history and hot-search grids as list headers, then hands the pick back to the host
 * activity as an OK result with the city under "city". Cities come from the CitySelectData
 * argument. History is kept as JSON in SPUtils under "intercarsuosuo", capped at six entries and
 * rewritten on every pick from the list or the hot grid. Two EventBus subscribers drive it from
 * outside: "dataUpdateInter" filters cities into a second list, and "UpiateListIndex2" jumps to a
 * header or a letter section. A floating group title follows the first visible row of either list
 * and is pushed up when the next group's row reaches it.
 */
package com.melbenix.client.application.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseFragment;
import com.melbenix.client.application.adapters.CarHotCityAdapter;
import com.melbenix.client.application.adapters.CitySelectAdapter;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.CitySelectData;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.PinyinCityComparator;
import com.melbenix.client.application.utils.SPUtils;
import com.melbenix.client.application.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 跨城选择列表页
 */
public class InterCitySelectFragment extends BaseFragment {
    /**
     * Floating title that shows the current letter group; it is hidden while a header row is on
     * top.
     */
    private TextView mStickView;
    private TextView mStickView2;
    private TextView tv_group_clear;
    private LinearLayout Lingrouptitle;
    private FrameLayout Lingrouptitle2;
    private ListView mListView;
    private ListView mListView2;
    private LinearLayout lin_empty;
    private CitySelectAdapter mCitySelectAdapter;
    private int mSelectionPos;
    /**
     * First visible position and first child's top from the last scroll callback; the listeners of
     * both list views share these fields.
     */
    private int mCurrentScrollItemPosition;
    private int mCurrentScrollItemTop;
    private int mScrollState = -1;
    private LinearLayout LinHotcity;
    private LinearLayout Linhistory;
    private CarHotCityAdapter carHotCityAdapter1;
    /**
     * 字母列表排序辅助类
     */
    private PinyinCityComparator pinyinComparator;

    /**
     * 城市选择
     */
    private CitySelectData citySelect2;
    /**
     * All cities from the argument, filled once in initViews; dataUpdate also filters this list.
     */
    List<City2> Citylist;
    /**
     * Recently picked cities, first loaded from storage and then replaced by saveSearch with its
     * trimmed copy; whether it is empty decides if the history header is shown.
     */
    List<City2> SearchRecord;

    /**
     * 外部获取自身实例供外部调用
     */
    public static InterCitySelectFragment getInstance(CitySelectData citySelectData) {
        Bundle args = new Bundle();
        // Stored under the key that onCreateView reads back; initViews reads the city list from it
        // with no null check, so the argument is required.
        args.putParcelable("CitySelectData", citySelectData);
        InterCitySelectFragment fragment = new InterCitySelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the subscribers run only while the
        // view exists.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.common_listview, container, false);
        mStickView = (TextView) view.findViewById(R.id.tv_text);
        mStickView2 = (TextView) view.findViewById(R.id.tv_group_title2);
        tv_group_clear = (TextView) view.findViewById(R.id.tv_group_clear);
        Lingrouptitle = (LinearLayout) view.findViewById(R.id.lin_grouptitle);
        Lingrouptitle2 = (FrameLayout) view.findViewById(R.id.lin_grouptitle2);
        lin_empty = (LinearLayout) view.findViewById(R.id.lin_empty);

        // Clears the stored history, the in-memory list and the history header together.
        tv_group_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.remove(getActivity(), "intercarsuosuo");
                SearchRecord.clear();
                mListView.removeHeaderView(Linhistory);
            }
        });

        // An empty listener makes the floating title clickable, so taps on it are taken by the
        // title rather than by the list row beneath it.
        Lingrouptitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Both lists must exist before initViews, because the adapter is built on Citylist and
        // initHistoryView adds stored entries to SearchRecord.
        Citylist = new ArrayList<>();
        SearchRecord = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            citySelect2 = bundle.getParcelable("CitySelectData");
        }
        initViews();
        pinyinComparator = new PinyinCityComparator();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        mCitySelectAdapter = new CitySelectAdapter(getActivity(), Citylist);
        mListView = (ListView) view.findViewById(R.id.lv_common);
        mListView2 = (ListView) view.findViewById(R.id.lv_common2);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Headers take the first positions, so subtracting their count gives the adapter
                // index; a negative index means a header row, and it is ignored.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0) {
                    City2 c = (City2) mCitySelectAdapter.getItem(index);
                    // A null city is not recorded, but the history is still saved and the null is
                    // still returned as the result.
                    if (c != null)
                        SearchRecord.add(c);
                    saveSearch(SearchRecord);
                    returnCityData(c);
                }
            }
        });
        // The search list has no headers, so the position is used directly as the adapter index;
        // both lists share mCitySelectAdapter.
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City2 c = (City2) mCitySelectAdapter.getItem(position);
                if (c != null)
                    SearchRecord.add(c);
                saveSearch(SearchRecord);
                returnCityData(c);
            }
        });
        initListView(mListView);
        initListView(mListView2);
        initHistoryView();
        initHotSearchView();
        // Filled after the adapter and header views are built; mListView2 gets the adapter here,
        // and mListView gets it later in setHeardView.
        Citylist.addAll(mCitySelectAdapter.getListDate(citySelect2.getCityList()));
        mListView2.setAdapter(mCitySelectAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Headers are rebuilt on every resume so they match the current history; a failure is
            // only logged.
            setHeardView();
        } catch (Exception ex) {
            LogUtil.E(String.valueOf(ex));
        }
    }

    /**
     * The parameter shadows the field, so this.SearchRecord is used for the kept copy.
     */
    private void saveSearch(List<City2> SearchRecord) {
        // Whatever removeDuplicate returns replaces the field; a null result leaves the history,
        // the storage and the grid unchanged.
        List<City2> searchRecords = StringUtil.removeDuplicate(SearchRecord);
        if (searchRecords != null) {
            // Example: seven entries exceed the limit, so getListEnd(6, ...) supplies the six that
            // are kept and written as JSON.
            if (searchRecords.size() > 6) {
                //限定本地保存数据6个
                this.SearchRecord = StringUtil.getListEnd(6, searchRecords);
                SPUtils.put(getActivity(), "intercarsuosuo", new Gson().toJson(this.SearchRecord));
            } else {
                this.SearchRecord = searchRecords;
                SPUtils.put(getActivity(), "intercarsuosuo", new Gson().toJson(searchRecords));
            }
            carHotCityAdapter1.setListData(this.SearchRecord);
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView(final ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The title text and its visibility are set before processStick, and onSelection
                // puts the title back at y 0 each time, so the push offset is worked out again on
                // every scroll callback.
                updateindex(firstVisibleItem, listView);
                // The branches differ only in which tracked value they update; each calls
                // processStick with the same arguments, except when the list has no child view.
                if (firstVisibleItem > mCurrentScrollItemPosition) {
                    mCurrentScrollItemPosition = firstVisibleItem;
                    processStick(firstVisibleItem, totalItemCount, listView);
                } else if (firstVisibleItem < mCurrentScrollItemPosition) {
                    mCurrentScrollItemPosition = firstVisibleItem;
                    processStick(firstVisibleItem, totalItemCount, listView);
                } else {
                    View firstView = listView.getChildAt(0);
                    if (firstView != null) {
                        int top = firstView.getTop();
                        if (top < mCurrentScrollItemTop) {
                            mCurrentScrollItemTop = top;
                            processStick(firstVisibleItem, totalItemCount, listView);
                        } else {
                            mCurrentScrollItemTop = top;
                            processStick(firstVisibleItem, totalItemCount, listView);
                        }
                    }
                }
            }
        });
    }

    public void updateindex(int firstVisibleItem, ListView listView) {
        if (mCitySelectAdapter != null)
            initInvalidate(firstVisibleItem - listView.getHeaderViewsCount());
    }

    private void initInvalidate(int firstVisibleItem) {
        // If the adapter is empty and no header is on top, the title becomes empty and the
        // visibilities stay as they were.
        String indexTitle = "";
        // Example: with history and hot headers (two), first visible position 0 gives -2 and
        // position 1 gives -1; with only the hot header, position 0 gives -1, so -2 can only mean
        // history.
        if (firstVisibleItem == -2) {
            indexTitle = "搜索历史";
            Lingrouptitle2.setVisibility(View.VISIBLE);
            mStickView.setVisibility(View.GONE);
            tv_group_clear.setVisibility(View.VISIBLE);
        } else if (firstVisibleItem == -1) {
            indexTitle = "热门搜索";
            Lingrouptitle2.setVisibility(View.VISIBLE);
            mStickView.setVisibility(View.GONE);
            tv_group_clear.setVisibility(View.GONE);
        } else {
            if (mCitySelectAdapter.getCount() != 0) {
                City2 c = (City2) mCitySelectAdapter.getItem(firstVisibleItem);
                indexTitle = c.getFirstChar();
                Lingrouptitle2.setVisibility(View.GONE);
                mStickView.setVisibility(View.VISIBLE);
                tv_group_clear.setVisibility(View.GONE);
            }
        }
        onSelection(indexTitle);
    }

    private void onSelection(String title) {
        mStickView.setText(title);
        mStickView2.setText(title);
        if (Lingrouptitle.getY() != 0) {
            Lingrouptitle.setY(0);
        }
    }

    private void processStick(int firstVisibleItem, int totalItemCount, ListView listView) {
        // A second visible child is needed, because its top is where the next row begins.
        if (listView.getChildAt(1) != null) {
            // getmTitleMap is looked up at the adapter index of the row after the first visible
            // one; a non-null entry is taken to mean that row starts a new group.
            if (firstVisibleItem < totalItemCount - 1 && mCitySelectAdapter.getmTitleMap().get(firstVisibleItem - listView.getHeaderViewsCount() + 1) != null) {
                int nextTop = listView.getChildAt(1).getTop();
                if (nextTop <= Lingrouptitle.getHeight()) {
                    // Example: a 40 px title with the next row's top at 25 is moved up by 15, so
                    // the next group appears to shove it out.
                    Lingrouptitle.setTranslationY(nextTop - Lingrouptitle.getHeight());
                }
            } else if (listView.getHeaderViewsCount() > 0 && firstVisibleItem == 0) {
                int nextTop = listView.getChildAt(1).getTop();
                if (nextTop <= Lingrouptitle.getHeight()) {
                    Lingrouptitle.setTranslationY(nextTop - Lingrouptitle.getHeight());
                }
            }
        }
    }

    private void initHistoryView() {
        // An empty string is the default when nothing is stored; a null parse result adds nothing.
        String intercarsuosuo = SPUtils.getString(getActivity(), "intercarsuosuo", "");
        List<City2> city2s = StringUtil.jsonToArrayList(intercarsuosuo
                , City2.class);
        if (city2s != null)
            SearchRecord.addAll(city2s);
        Linhistory = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_cityselect_hotsearch, null);
        carHotCityAdapter1 = new CarHotCityAdapter(getActivity());
        final GridView GridViewHotCity = (GridView) Linhistory.findViewById(R.id.grid_hotcith);
        GridViewHotCity.setAdapter(carHotCityAdapter1);
        carHotCityAdapter1.setListData(SearchRecord);
        GridViewHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking from history returns the city without recording it again.
                returnCityData((City2) carHotCityAdapter1.getItem(position));
            }
        });
    }

    /**
     * 选择城市数据返回
     */
    private void returnCityData(City2 c) {
        // Ends the selection: the host activity closes with the chosen City2 under "city".
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("city", c));
        getActivity().finish();
    }

    private void initHotSearchView() {
        LinHotcity = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_cityselect_hotsearch, null);
        final CarHotCityAdapter carHotCityAdapter = new CarHotCityAdapter(getActivity());
        final GridView GridViewHotCity = (GridView) LinHotcity.findViewById(R.id.grid_hotcith);
        GridViewHotCity.setAdapter(carHotCityAdapter);
        carHotCityAdapter.setListData(citySelect2.getHotSearchCityList());
        GridViewHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike history picks, hot picks are recorded before returning.
                City2 cc = (City2) carHotCityAdapter.getItem(position);
                if (cc != null)
                    SearchRecord.add(cc);
                saveSearch(SearchRecord);
                returnCityData(cc);
            }
        });
    }

    private void setHeardView() {

        // Both headers are removed first so repeated resumes do not stack duplicates; history goes
        // first when present, so the header count is 2 with history and 1 without it.
        mListView.removeHeaderView(Linhistory);
        mListView.removeHeaderView(LinHotcity);
        if (SearchRecord != null && SearchRecord.size() != 0) {//历史
            mListView.addHeaderView(Linhistory, null, false);
            mStickView2.setText("搜索历史");
            tv_group_clear.setVisibility(View.VISIBLE);
        } else {
            mStickView2.setText("热门搜索");
            tv_group_clear.setVisibility(View.GONE);
        }
        mStickView.setVisibility(View.GONE);
        mListView.addHeaderView(LinHotcity, null, false);
        // The adapter is set after the headers are added, so the list is built with the current
        // header set.
        mListView.setAdapter(mCitySelectAdapter);
    }

    @Subscriber(tag = "UpiateListIndex2")
    private void UpiateListIndex(String Index) {
        LogUtil.E(Index);
        int heardViews = mListView.getHeaderViewsCount();
        // Example: with two headers, "0" selects the history header and "1" the hot header; with
        // one header, "0" does nothing and "1" selects the hot header at 0.
        if ("0".equals(Index)) {
            if (heardViews > 1)
                mListView.setSelection(0);
        } else if ("1".equals(Index)) {
            if (heardViews > 1)
                mListView.setSelection(1);
            else
                mListView.setSelection(0);
        } else {
            // Any other value is taken as a letter section by its first character; a section at
            // adapter index 5 with two headers selects row 7.
            int i = mCitySelectAdapter.getPositionForSection(Index.charAt(0));
            if (i != -1)
                mListView.setSelection(i + heardViews);
        }
    }

    @Subscriber(tag = "dataUpdateInter")
    private void dataUpdate(String filterStr) {
        List<City2> c = new ArrayList<>();
        // An empty filter puts the full list back in mListView and hides the search list and the
        // empty view.
        if (TextUtils.isEmpty(filterStr)) {
            c = Citylist;
            mListView.setVisibility(View.VISIBLE);
            Lingrouptitle.setVisibility(View.VISIBLE);
            mListView2.setVisibility(View.GONE);
            mCitySelectAdapter.updateListView(c, true);
            lin_empty.setVisibility(View.GONE);
        } else {
            // A city matches when StringUtil.IndexOf finds the filter in getNameChs() or when its
            // converterToFirstSpell string begins with the filter.
            for (City2 city2 : Citylist) {
                String name = city2.getNameChs();
                if (StringUtil.IndexOf(name, filterStr) != -1
                        || StringUtil.converterToFirstSpell(name).startsWith(filterStr))
                    c.add(city2);
            }
            mListView2.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            Lingrouptitle.setVisibility(View.GONE);
            // Matches are re-sorted with the pinyin comparator, which is used nowhere else.
            Collections.sort(c, pinyinComparator);
            char charAt = filterStr.charAt(0);
            // Only the filter's first character decides the flag passed to updateListView.
            if (StringUtil.isEnglish(charAt)) {
                mCitySelectAdapter.updateListView(c, true);
            } else
                mCitySelectAdapter.updateListView(c, false);
            // The empty view shows only when nothing matched.
            if (c.size() == 0)
                lin_empty.setVisibility(View.VISIBLE);
            else
                lin_empty.setVisibility(View.GONE);
        }
    }
}
