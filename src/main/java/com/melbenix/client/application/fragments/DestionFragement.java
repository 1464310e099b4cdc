/*
 * A fragment lists destination cities in a grid, with a side list of seven classes: six regions
 * and a final "结果" class that holds search results. PageState keeps, for each class, its own page
 * number and the cities gathered so far, and it tracks which class is selected. Pull-to-refresh
 * resets the selected class to page 1 and load-more advances it; both call getDestinationCityList,
 * whose reply is stored into the class it asked for. A search moves the selection to the results
 * class and remembers the region to return to when the search is cancelled or finds nothing.
 */
package com.melbenix.client.application.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.destion.NewDestionDeatilActivity;
import com.melbenix.client.application.adapters.destion.DestionAdapter;
import com.melbenix.client.application.adapters.destion.DestionClassAdater;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.databinding.FragmentDestionBinding;
import com.melbenix.client.application.modles.destion.DestionCitys2;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.NetUtils;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself handles the click on the cancel button.
 */
public class DestionFragement extends LazyFragment implements View.OnClickListener {

    private View parentView;
    /**
     * Set when the view is first built and cleared by lazyLoad, so the first fetch happens only
     * once per built view.
     */
    private Boolean isCreate = false;
    private FragmentDestionBinding binding;
    private GridView gv_destion_list;
    private DestionAdapter adapter;
    private ListView lv_destion_class;
    private DestionClassAdater mAdater;
    private EditText edit_search;
    private TextView tv_cancle;
    private SpringView springView;
    private CommonDialog warnDialog;
    /**
     * Index 6 of its typeClasses is the search class, because initPageState adds the six region
     * names before the single search name.
     */
    private PageState pageState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same view without
        // binding listeners or adapters again.
        if (null == parentView) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_destion, null, false);
            parentView = binding.getRoot();
            initView(parentView);
            // Marks a first load as pending for lazyLoad.
            isCreate = true;
        }
        return parentView;
    }

    /**
     * 界面控件
     *
     * @param rootView
     */
    private void initView(View rootView) {
        rootView.findViewById(R.id.fram_img_back).setVisibility(View.INVISIBLE);
        ((TextView) rootView.findViewById(R.id.tv_top_title)).setText("目的地");
        rootView.findViewById(R.id.fllayout_kf).setVisibility(View.INVISIBLE);
        gv_destion_list = (GridView) rootView.findViewById(R.id.gv_destion_list);
        lv_destion_class = (ListView) rootView.findViewById(R.id.lv_destion_class);
        springView = (SpringView) rootView.findViewById(R.id.springView);
        edit_search = (EditText) rootView.findViewById(R.id.edit_search);
        tv_cancle = (TextView) rootView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);
        adapter = new DestionAdapter(getActivity());
        gv_destion_list.setAdapter(adapter);
        initSpannerView();
        initPageState();
        // One dialog is built up front and reused; the search reply only shows it when it is not
        // already showing.
        warnDialog = new CommonDialog(getActivity()).builder().setTitle("提示").setContentMsg("暂无相关搜索结果").setNegativeBtn("确定", null);
        initListen();
    }

    private void initListen() {
        // Opens the detail screen for the tapped city, passing its location id as a string.
        gv_destion_list.setOnItemClickListener((parent, view, position, id) -> {
            DestionCitys2 item = (DestionCitys2) gv_destion_list.getItemAtPosition(position);
            NewDestionDeatilActivity.launch(getMyActivity(), item.getLocationId() + "");
        });
        // Choosing a class switches the grid to that class's stored list; changeListData fetches
        // only when that list is still empty.
        lv_destion_class.setOnItemClickListener((parent, view, position, id) -> {
            pageState.currentPostion = position;
            mAdater.setSelectedPosition(position);
            changeListData();
        });
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            String str = v.getText().toString();
            // A search runs only for non-empty text that differs from the active keyword, so
            // pressing search again with the same word does nothing and returns false.
            if (!StringUtil.isEmpty(str) && !str.equals(pageState.keyWd))
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        enterSearch(str);
                        hiddenBoard(edit_search);
                        return true;
                }
            return false;
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button stays visible while a search is active, even with an empty
                // field; it hides only when the text is empty and no search is active.
                if (StringUtil.isEmpty(s.toString()) && !pageState.isSearch)
                    tv_cancle.setVisibility(View.GONE);
                else tv_cancle.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 控件初始化
     */
    private void initSpannerView() {
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes chageList clear the class before adding the reply, so a refresh
                // replaces the list instead of appending to it.
                pageState.cleearCurrentPage();
                getDestinationCityList(pageState.getCurrentType());
                // The spring animation is ended as soon as the request is issued, not when the
                // reply arrives.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Without a connection the page is not advanced, and getDestinationCityList then
                // only shows its warning, so the page number stays in step with what was loaded.
                if (NetUtils.isNetworkConnected(ChenApplication.getInstance())) pageState.addCurrentPage();
                getDestinationCityList(pageState.getCurrentType());
                springView.onFinishFreshAndLoad();
            }
        });
    }

    private void initPageState() {
        // Each row holds the selected and unselected icons of one region, in the same order as
        // listText.
        int listDrawable[][] = {{R.mipmap.destion_hot_seleced, R.mipmap.destion_hot_noselect}
                , {R.mipmap.destion_asian_selected, R.mipmap.destion_asian_noselect}
                , {R.mipmap.destion_europe_seleced, R.mipmap.destion_europe_noselect}
                , {R.mipmap.destion_africa_seleced, R.mipmap.destion_africa_noselect}
                , {R.mipmap.destion_america_seleced, R.mipmap.destion_america_noselect}
                , {R.mipmap.destion_oceania_selected, R.mipmap.destion_oceania_noselect}};
        int searchDrawable[] = {R.mipmap.icon_search_result};
        String listText[] = {"热门", "亚洲", "欧洲", "非洲", "美洲", "大洋洲"};
        String searchText[] = {"结果"};
        // The six region names get types 0 to 5 and the search name gets type 6, since
        // addTypeClass uses the current list size as the type.
        if (pageState == null) pageState = new PageState();
        for (String name : listText) pageState.addTypeClass(name);
        pageState.addTypeClass(searchText[0]);
        mAdater = new DestionClassAdater(getActivity(), listDrawable, searchDrawable, listText, searchText);
        lv_destion_class.setAdapter(mAdater);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // Search is left before the text is cleared, so the text watcher sees isSearch
                // false and hides the cancel button.
                if (pageState.isSearch) exitSearchState();
                edit_search.setText("");
                break;
        }
    }

    /**
     * 退出搜索状态
     */
    private void exitSearchState() {
        if (pageState.isSearch) {
            pageState.keyWd = "";
            pageState.cleearCurrentPage();
            // Returns to the region saved by enterSearch, then shows its stored list through
            // changeListData.
            pageState.currentPostion = pageState.lastPosition;
            pageState.isSearch = false;
            mAdater.setIsSearch(false);
            changeListData();
        }
    }

    /**
     * 进入搜索状态
     */
    private void enterSearch(String keywd) {
        // The first reset clears the page of the class being left. The second, after the switch to
        // index 6, resets the search class.
        pageState.cleearCurrentPage();
        // When the results class is already selected, lastPosition is kept, so repeated searches
        // still return to the region chosen before the first search.
        if (pageState.currentPostion != 6) {
            pageState.lastPosition = pageState.currentPostion;
            pageState.currentPostion = 6;
            pageState.isSearch = true;
        }
        pageState.keyWd = keywd;
        pageState.cleearCurrentPage();
        getDestinationCityList(pageState.getCurrentType());
    }

    /**
     * 改变数据
     */
    private void changeListData() {
        // An empty class triggers a fetch, but the adapter is still given the empty list now. A
        // region reply updates the adapter directly, so an empty reply does not fetch again.
        if (pageState.isListEmpty()) getDestinationCityList(pageState.getCurrentType());
        // The class reports its selection by type, which equals its index in typeClasses.
        adapter.setList(pageState.getCurrentProductList());
        mAdater.setSelectedPosition(pageState.getCurrentType());
    }


    /**
     * 获取目的地列表
     *
     * @param type
     */
    private void getDestinationCityList(int type) {
        // Without a connection only a warning is shown and no request is sent.
        if (!NetUtils.isNetworkConnected(ChenApplication.getInstance())) showSimpleWran("暂无网络,请检查网络设置");
        else {
            showLoading();
            Map<String, Object> map = new HashMap<>();
            // The keyword goes with every request, region requests included. It is null before any
            // search and an empty string after a search is left.
            map.put("keyword", pageState.keyWd);
            map.put("type", type);
            map.put("page", pageState.getCurrentPage());
            BaseRequestNew baseRequestNew = CreateBaseRequest.getLocalPlayRequest("getDestinationCityList", map);
            mScription.add(RetrofitUtils.getService().getDestinationCityList(baseRequestNew)
                    .compose(RxTransformerHelper.applySchedulerResult(getMyActivity()))
                    .filter(data -> data != null)
                    .subscribe(data -> {
                        // The type check ignores a search reply that arrives after the selection
                        // has moved away from the results class.
                        if (pageState.isSearch && type == pageState.getCurrentType()) {
                            // Exactly one match on the first page opens its detail page directly
                            // and leaves search mode. Otherwise matches fill the search class. None
                            // shows the warning only for the first page.
                            if (data.getCityList() != null && data.getCityList().size() == 1 && pageState.getCurrentPage() == 1) {
                                exitSearchState();
                                DestionCitys2 item = data.getCityList().get(0);
                                NewDestionDeatilActivity.launch(getMyActivity(), item.getLocationId() + "");
                            } else if (data.getCityList() != null && data.getCityList().size() > 0) {
                                mAdater.setIsSearch(true);
                                pageState.changeTypeProductList(data.getCityList());
                                changeListData();
                            } else {//没有搜索结果
                                // On page 1 the warning is shown. If no earlier reply put the
                                // class adapter into search mode, the view goes back to the saved
                                // region; otherwise the previous results stay. On a later page the
                                // empty reply goes to chageList, which steps the page back.
                                if (pageState.getCurrentPage() == 1) {
                                    if (null != warnDialog && !warnDialog.isShowing()) warnDialog.show();
                                    if (!mAdater.isSearch()) exitSearchState();
                                } else pageState.changeTypeProductList(data.getCityList());
                            }
                        } else {
                            // The reply is stored by the requested type, which is also the list
                            // index, so it reaches the class that asked even if the user has since
                            // picked another one. The grid is refreshed only when that class is
                            // still selected.
                            pageState.typeClasses.get(type).chageList(data.getCityList());
                            if (type == pageState.getCurrentType()) adapter.setList(pageState.getCurrentProductList());
                        }
                    }));
        }
    }

    @Override
    protected void lazyLoad() {
        // Only the first call after the view is built fetches the selected class, which is class 0
        // on a new PageState.
        if (isCreate) {
            getDestinationCityList(pageState.getCurrentType());
            isCreate = false;
            logE("加载");
        }
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Each class keeps its own list and page, so moving between regions keeps what each one has
     * already loaded.
     */
    public class PageState {
        /**
         * Index of the selected class in typeClasses; the search class is index 6.
         */
        int currentPostion = 0;
        /**
         * The region to restore when search ends. It stays -1 until the first search records one.
         */
        int lastPosition = -1;
        boolean isSearch = false;
        String keyWd;

        final List<TypeClass> typeClasses = new ArrayList<>();

        /**
         * The type is the position in the list, so the first class added gets 0, the second 1, and
         * so on.
         */
        void addTypeClass(String className) {
            typeClasses.add(new TypeClass(typeClasses.size(), className));
        }

        class TypeClass {

            TypeClass(int type, String name) {
                this.type = type;
                this.name = name;
                destionCitys2s = new ArrayList<>();
            }

            private int type;
            private String name;
            private int pageId = 1;
            private List<DestionCitys2> destionCitys2s;

            private void chageList(List<DestionCitys2> list) {
                // A non-empty page 1 replaces the list, and a later page appends to it. An empty
                // or null reply on a later page lowers pageId, so the next load-more asks for the
                // same page again; for example, an empty page 3 sets pageId back to 2 and the next
                // load-more asks for 3 again.
                if (list != null && list.size() > 0) {
                    if (pageId == 1) destionCitys2s.clear();
                    destionCitys2s.addAll(list);
                } else if (pageId > 1) subPageId();
            }

            List<DestionCitys2> getDestionCitys2s() {
                return destionCitys2s;
            }

            boolean isEmpty() {
                return destionCitys2s.isEmpty();
            }

            void addPageId() {
                pageId++;
            }

            void subPageId() {
                pageId--;
            }

            void clearPageId() {
                pageId = 1;
            }

            int getType() {
                return type;
            }

            String getName() {
                return name;
            }

            int getPageId() {
                return pageId;
            }
        }

        int getCurrentType() {
            // An index out of range falls back to type 0 and, in getCurrentPage, to page 1, so
            // requests stay well formed.
            return isOutOfList() ? 0 : typeClasses.get(currentPostion).getType();
        }

        int getCurrentPage() {
            return isOutOfList() ? 1 : typeClasses.get(currentPostion).getPageId();
        }

        void addCurrentPage() {
            if (!isOutOfList()) typeClasses.get(currentPostion).addPageId();
        }

        void cleearCurrentPage() {
            if (!isOutOfList()) typeClasses.get(currentPostion).clearPageId();
        }

        boolean isOutOfList() {
            // True for the initial lastPosition of -1 and for any index at or past the number of
            // classes.
            return currentPostion < 0 || currentPostion >= typeClasses.size();
        }

        void changeTypeProductList(List<DestionCitys2> list) {
            if (!isOutOfList()) typeClasses.get(currentPostion).chageList(list);
        }

        boolean isListEmpty() {
            // An out-of-range selection counts as empty, so changeListData still issues a fetch
            // for it.
            return isOutOfList() ? true : typeClasses.get(currentPostion).isEmpty();
        }

        List<DestionCitys2> getCurrentProductList() {
            return isOutOfList() ? null : typeClasses.get(currentPostion).getDestionCitys2s();
        }
    }
}
