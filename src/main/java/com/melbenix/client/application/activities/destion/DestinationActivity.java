/*
 * Lets the user pick an address for a trip and returns it to the caller. The starting airport or
 * city code is resolved through local DAOs into a city name, city code and coordinates, and a city
 * later chosen in CitySelectActivity replaces them. Keyword searches send those coordinates to the
 * server. Search results and the history saved in SharedPreferences as JSON share one adapter, and
 * whether fram_xf is visible tells which of the two is showing. A tapped item gets the current
 * city fields, is posted on RxBus and returned under RETURNDATA with RESULT_OK.
 */
package com.melbenix.client.application.activities.destion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.activities.pickupcar.CitySelectActivity;
import com.melbenix.client.application.adapters.destion.DestionSearchAdapter;
import com.melbenix.client.application.application.ChenApplication;
import com.melbenix.client.application.modles.AddressList2;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.db.dao.AirportDao;
import com.melbenix.client.application.modles.db.dao.CityDao;
import com.melbenix.client.application.modles.db.model.AirportModel;
import com.melbenix.client.application.modles.db.model.City2Model;
import com.melbenix.client.application.modles.entitys.AddressListEntity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.services.DataCacheService;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.utils.NetUtils;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.SPUtils;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 目的地
 */
public class DestinationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the chosen AddressList2 is returned in the result Intent.
     */
    public static final String RETURNDATA="result";
    private TextView title,tv_city_name,tv_no_searchresult;
    private String cityName;
    private FrameLayout fram_delete,fram_xf;
    private EditText edit_search;
    private ListView lv_destion_history;
    private View line1,line2;
    private LinearLayout ll_history;
    private ImageView iv_down;
    private int type;
    private DestionSearchAdapter destionSearchAdapter;
    private String lat;
    private String lon;
    /**
     * Replaced by getIntentData and again whenever a city model is found, so it always holds the
     * last resolved city's code and is stamped on the chosen address.
     */
    private String cityCode="";
    /**
     * Stays -1 until a city comes back from CitySelectActivity; it is copied onto every returned
     * address.
     */
    private int isChina=-1;
    /**
     * SharedPreferences key holding the history list as a JSON array, newest entry first.
     */
    private final String DHISTORY ="dhistory";
    private List<AddressList2> historys;
    /**
     * Does nothing when act is null; the three extras are read back under the same keys in
     * getIntentData.
     */
    public static void launch(Activity act, String title, String ariportCode, String cityCode, int resultcode) {
        if (act != null) {
            Intent intent = new Intent(act, DestinationActivity.class);
            intent.putExtra("airportCode", ariportCode);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("title",title);
            act.startActivityForResult(intent, resultcode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destion);
        initView();
        // Must run after initView because it writes into title, edit_search and tv_city_name.
        getIntentData();
        //历史记录
        initHistory();
        // Runs after initHistory, which guarantees historys is non-null.
        showHistoryFormCity();
    }

    private void getIntentData() {
        Intent data = getIntent();
        if (data != null) {
            String toptitle = data.getStringExtra("title");
            title.setText("选择"+toptitle+"地址");
            edit_search.setHint("请输入"+toptitle+"地址");
            String ariportCode = getIntent().getStringExtra("airportCode");
            String cityCode = getIntent().getStringExtra("cityCode");
            this.cityCode = cityCode;
            // An airport code takes precedence over a city code; with neither, the user has to
            // pick a city before coordinates exist.
            if (!StringUtil.isEmpty(ariportCode)) {
                getLatLonFromAir(ariportCode);
            } else if (!StringUtil.isEmpty(this.cityCode)) {
                getLatLonFromCity(this.cityCode);
            } else {
                //选择城市
                tv_city_name.setText("选择城市");
            }
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_top_title);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        tv_no_searchresult = (TextView) findViewById(R.id.tv_no_searchresult);
        fram_delete= (FrameLayout) findViewById(R.id.fram_delete);
        edit_search = (EditText) findViewById(R.id.edit_search);
        iv_down= (ImageView) findViewById(R.id.iv_down);
        fram_xf= (FrameLayout) findViewById(R.id.fram_xf);
        ll_history= (LinearLayout) findViewById(R.id.ll_history);
        line1=findViewById(R.id.line1);
        line2=findViewById(R.id.line2);
        lv_destion_history= (ListView) findViewById(R.id.lv_destion_history);
        findViewById(R.id.fram_img_back).setOnClickListener(this);
        findViewById(R.id.fra_search).setOnClickListener(this);
        findViewById(R.id.img_delete_historyrecord).setOnClickListener(this);
        fram_delete.setOnClickListener(this);
        tv_city_name.setOnClickListener(this);
        destionSearchAdapter = new DestionSearchAdapter(this);
        lv_destion_history.setAdapter(destionSearchAdapter);
        // Tapping a row returns that address to the caller, whether the list is showing search
        // results or history.
        mScription.add(RxAdapterView.itemClicks(lv_destion_history)
                .subscribe(i ->{
                    AddressList2 address= destionSearchAdapter.getItem(i);
                    //历史记录
                    address.setCityId(cityCode);
                    address.setCityCnName(cityName);
                    address.setIsChina(isChina);
                    // 8 is View.GONE; fram_xf is hidden only while search results are shown, so
                    // only addresses picked from a search are saved, inserted at index 0 so the
                    // newest comes first.
                    if (fram_xf.getVisibility()==8){
                        historys.add(0,address);
                        String strHistory = new Gson().toJson(historys);
                        SPUtils.put(this,DHISTORY,strHistory);
                    }
                    RxBus.getDefault().post(address);
                    //设置返回参数
                    setResult(-1, new Intent().putExtra(RETURNDATA, address));
                    finish();
                }));
        // 1 is InputType.TYPE_CLASS_TEXT, a single-line text field, so Enter arrives as a key
        // event instead of a newline.
        edit_search.setInputType(1);
        mScription.add(RxView.keys(edit_search, keyEvent -> {
            // Matching only ACTION_UP fires one search per Enter press instead of one for down and
            // one for up.
            if(keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER&&keyEvent.getAction()==KeyEvent.ACTION_UP){
                searchAddress();
            }
            // Returning false leaves the key event unconsumed, so normal handling continues.
            return false;
        }).subscribe());
        //edittext数据改变的回调
        mScription.add(RxTextView.textChangeEvents(edit_search).subscribe(textViewTextChangeEvent -> {
            // Clearing the text switches the list back to history; historyList tolerates a null
            // historys because that list is only set in initHistory, after these subscriptions
            // exist.
            if (TextUtils.isEmpty(textViewTextChangeEvent.text().toString())) {
                fram_delete.setVisibility(View.INVISIBLE);
                historyList();
            } else {
                fram_delete.setVisibility(View.VISIBLE);
            }
        }));
    }

    private void historyList() {
        // With no history, the "no result" text replaces the list section.
        if (historys !=null && historys.size()>0){
            ll_history.setVisibility(View.VISIBLE);
            //去除重复数据
            removeRepeatHistory();
            destionSearchAdapter.setList(historys);
            fram_xf.setVisibility(View.VISIBLE);
            tv_no_searchresult.setVisibility(View.GONE);
        }else {
            tv_no_searchresult.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the earliest of any entries sharing both address and name. For [A, B, A2] with A2
     * matching A: i=0 scans j=2, removes A2 and restarts, leaving [A, B]. Because new entries go
     * in at index 0, the most recent copy survives. Only the in-memory list changes here.
     */
    private void removeRepeatHistory() {
        for (int i = 0; i < historys.size(); i++) {
            for (int j = historys.size() - 1; j > i; j--) {
                if (historys.get(i).getAddress().equals(historys.get(j).getAddress()) && historys.get(i).getName().equals(historys.get(j).getName())) {
                    historys.remove(j);
                    // After a removal the outer indices no longer match, so the scan restarts on
                    // the shortened list, and break abandons the stale inner loop.
                    removeRepeatHistory();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //城市
            case R.id.tv_city_name:
                // The chosen city comes back through onActivityResult, which accepts only request
                // code 1.
                CitySelectActivity.launtch(this,1,1);
                break;
            case R.id.fra_search:
                searchAddress();
                break;
            case R.id.fram_delete:
                // Emptying the field also triggers the text-change subscription, which brings back
                // the history list.
                edit_search.setText("");
                break;
            case R.id.img_delete_historyrecord:
                clearHistoryFromCity();
                break;
            case R.id.fram_img_back:
                finish();
                break;
        }
    }
    private void getLatLonFromAir(String ariportCode) {
        // With no cached airports it only starts DataCacheService, leaving cityName, lat and lon
        // unset, so a search made now sends no coordinates.
        if (!AirportDao.isHasData()) {
            DataCacheService.start(this);
        } else {
            AirportModel model = AirportDao.findObjectFormAir(ariportCode);
            if (model != null) {
                tv_city_name.setText(model.getCityName());
                cityName =model.getCityName();
                // The airport's city ID overrides the city code passed in the intent.
                this.cityCode=model.getCityID();
                lat =model.getLatitude();
                lon =model.getLongitude();
            } else {
                showSimpleWran("此地暂无此项服务");
                tv_city_name.setText("选择城市");
            }
        }
    }
    private void getLatLonFromCity(String cityCode) {
        // Same cache check as getLatLonFromAir: when the city table is empty nothing is resolved
        // and only the data service is started.
        if (!CityDao.isHasData()) {
            DataCacheService.start(this);
        } else {
            City2Model model = CityDao.findObjectFormCity(cityCode);

			LogUtil.I("===============>"+cityCode);
            if (model != null) {

				LogUtil.I(cityCode+"<===================");
                this.cityName=model.getName_cn();
                this.cityCode=model.getCityCode();
                tv_city_name.setText(cityName);
                lat = model.getLatitude();
                lon = model.getLongitude();
            } else {
                showSimpleWran("此地暂无此项服务");
                tv_city_name.setText("选择城市");
            }
        }
    }
    //============================搜索地址
    public void searchAddress() {
        // Nothing is sent when there is no network or the keyword is empty.
        if (!NetUtils.isNetworkConnected(ChenApplication.getInstance())){
            showSimpleWran("暂无网络,请检查网络设置");
        }else{
            String keyword = edit_search.getText().toString();
            if(StringUtil.isEmpty(keyword)){
                // The prompt depends on type; with any other value no toast appears.
                if(type==1){
                    toastShort("请输入目的地");
                }else if(type==2){
                    toastShort(  "请输入出发地");
                }
            }else{
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("keyword", keyword);
                paramsMap.put("longitude", lon);
                // lon and lat come from whichever city or airport lookup last succeeded.
                paramsMap.put("latitude", lat);
                showLoading();
                BaseRequestNew baseRequest = CreateBaseRequest.getCarProductRequest("getAddressListByKeyword", paramsMap);
                mScription.add(RetrofitUtils.getService().
                        getAddressListByKeyword(
                        baseRequest)
                        .compose(RxTransformerHelper.applySchedulersResult(this, (code, desc) -> {
                            ll_history.setVisibility(View.INVISIBLE);
                            tv_no_searchresult.setVisibility(View.VISIBLE);
                            toastShort(desc);
                        }))
                        .subscribe( data -> {
                            ll_history.setVisibility(View.VISIBLE);
                            tv_no_searchresult.setVisibility(View.INVISIBLE);
                            AddressListEntity entity = data;
                            // A null entity, null list or empty list shows the "no result" text
                            // and hides the list section.
                            if (entity != null && entity.getAddressList() != null && entity.getAddressList().size() > 0) {
                            } else {
                                tv_no_searchresult.setVisibility(View.VISIBLE);
                                ll_history.setVisibility(View.GONE);
                            }
                            // Hiding fram_xf marks the adapter as holding search results, which
                            // the item-click handler checks before saving to history.
                            fram_xf.setVisibility(View.GONE);
                            destionSearchAdapter.setList(entity != null ? entity.getAddressList() : null);
                        } ));
            }
        }
    }
    //============目的地历史
    private void initHistory() {
        String strHistory = SPUtils.getString(this,DHISTORY, "");
        // An empty or unparseable stored string falls back to an empty list below, so historys is
        // never null afterwards.
        historys = StringUtil.jsonToArrayList(strHistory,AddressList2.class);
        if (historys == null) {
            historys = new ArrayList<>();
        }
        historyList();
    }
    /**
     * 显示历史记录
     */
    private void showHistoryFormCity() {
        // Gets a copy of all history entries, or null when there are none, which the check below
        // treats like an empty list.
        List<AddressList2> currentHistorys = getHistorysFormCity(historys);
        //设置显示
        destionSearchAdapter.setList(currentHistorys);
        if (currentHistorys != null && currentHistorys.size() > 0) {
            showHistoryView();
        } else {
            hideHistoryView();
        }
    }
    /**显示最近搜索记录界面*/
    private void showHistoryView() {
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        fram_xf.setVisibility(View.VISIBLE);
        tv_no_searchresult.setVisibility(View.INVISIBLE);
    }

    /**隐藏最近搜索记录界面*/
    private void hideHistoryView() {
        fram_xf.setVisibility(View.GONE);
        tv_no_searchresult.setVisibility(View.VISIBLE);
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
    }
    /**清空历史记录*/
    private void clearHistoryFromCity() {
        // When there is nothing to clear, the views are left unchanged.
        if (historys != null && historys.size() > 0) {
            historys.clear();
            destionSearchAdapter.clear();
            // Removing the key makes the next initHistory start from an empty list.
            SPUtils.remove(this,DHISTORY);
            hideHistoryView();
        }
    }
    /**取得城市最近记录*/
    private List<AddressList2> getHistorysFormCity(List<AddressList2> currentHistorys) {
        // Builds a shallow copy so the adapter's list is separate from historys; returns null for
        // null or empty input.
        List<AddressList2> historyList =null;
        if (currentHistorys != null && currentHistorys.size() > 0) {
            historyList =new ArrayList<>();
            for (AddressList2 record : currentHistorys) {
                historyList.add(record);
            }
        }
        return historyList;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only RESULT_OK (-1) for request code 1, the request sent from the city label
        // click.
        if (resultCode == -1 && data!=null && requestCode ==1) {
            City2 city2 = data.getParcelableExtra("city");
            if (city2!=null){
                // isChina is set here before the lookup, so it changes even if the city code is
                // not found in CityDao.
                isChina=city2.getIsChinaCity();
                // Appending an empty string turns whatever getCityCode returns into the String the
                // lookup expects.
                getLatLonFromCity(city2.getCityCode() + "");
            }
        }
    }
}
