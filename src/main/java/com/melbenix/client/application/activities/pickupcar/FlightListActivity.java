/*
 * Shows the flights for one date, looked up either by flight number or by departure and arrival
 * city codes, depending on whether the launching intent carries a title. onCreate registers with
 * EventBus, builds the views and a row-click subscription, then initData reads the intent and
 * starts one of the two searches. Each search sends a request built from a parameter map. On
 * success it fills the adapter, the empty view and the summary line; on failure it shows a dialog
 * whose button closes the screen. Tapping a row posts that flight on RxBus and finishes, so a
 * listener for the flight type receives the choice.
 */
package com.melbenix.client.application.activities.pickupcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.BaseActivity;
import com.melbenix.client.application.adapters.picksendair.FlightListAdapter;
import com.melbenix.client.application.modles.entitys.FlightListEntity;
import com.melbenix.client.application.modles.requestModle.BaseRequestNew;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.StringUtil;
import com.melbenix.client.application.utils.dialog.CommonDialog;
import com.melbenix.client.application.utils.http.CreateBaseRequest;
import com.melbenix.client.application.utils.http.RetrofitUtils;
import com.melbenix.client.application.utils.http.RxTransformerHelper;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class FlightListActivity extends BaseActivity implements View.OnClickListener {
    private ListView listview;
    private TextView title;
    private TextView tv_desr;

    private LinearLayout lin_noFlight;

    FlightListAdapter flightListAdapter;


    private String strTitle;
    private String flyNumber;
    private String fromCityCode;
    private String toCityCode;

    private String mDate;
    /**
     * Year, month and day parts of mDate, read by setTitleDes; they stay as three null slots when
     * no date was passed.
     */
    String[] times;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_list);
        // Paired with the unregister call in onDestroy; keep both or neither.
        EventBus.getDefault().register(this);
        initLayout();
        initData();

    }

    private void initLayout() {
        title = (TextView) findViewById(R.id.tv_top_title);
        findViewById(R.id.fram_img_back).setOnClickListener(this);
        listview = (ListView) findViewById(R.id.flight_listview);
        tv_desr = (TextView) findViewById(R.id.tv_desr);
        lin_noFlight = (LinearLayout) findViewById(R.id.lin_noFlight);
        // The handler reads flightListAdapter, which is assigned a few lines below; clicks can
        // only arrive after onCreate returns, and by then the adapter is set.
        mScription.add(RxAdapterView.itemClicks(listview).subscribe(i -> {
            // Posts the clicked flight on RxBus as this screen's result, then closes the screen.
            RxBus.getDefault().post(flightListAdapter.getItem(i));
            finish();
        }));
        flightListAdapter = new FlightListAdapter(this);
        listview.setAdapter(flightListAdapter);

    }


    private void initData() {
        times = new String[3];
        Intent intent = getIntent();
        strTitle = intent.getStringExtra("title");
        mDate = intent.getStringExtra("date");
        // Splits on '-', so a date made of three dash-separated parts gives year, month and day in
        // times[0], times[1] and times[2].
        if (!TextUtils.isEmpty(mDate)) {
            times = mDate.split("-");
        }

        // An empty title selects the flight-number search under a fixed heading; any other title
        // means a city-pair search, and the title becomes the heading.
        if (StringUtil.isEmpty(strTitle)) {
            title.setText("选择航班");
            flyNumber = intent.getStringExtra("flyNumber");
            searchFlyFormNumber(flyNumber, mDate);
        } else {
            title.setText(strTitle);
            fromCityCode = intent.getStringExtra("fromCityCode");
            toCityCode = intent.getStringExtra("toCityCode");
            searchFlyFormAddress(fromCityCode, toCityCode, mDate);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fram_img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the summary line from the three date parts, each followed by its year, month or day
     * marker, then the flight count passed in and a note that times are local.
     */
    private void setTitleDes(int size) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(times[0]);
        buffer.append("年");
        buffer.append(times[1]);
        buffer.append("月");
        buffer.append(times[2]);
        buffer.append("日");
        buffer.append("共");
        buffer.append(size);
        buffer.append("趟航班  航班起降均为当地时间");
        tv_desr.setText(buffer.toString());
    }

    public void searchFlyFormNumber(String flyNo, String date) {
        HashMap<String, String> data = new HashMap<>();
        data.put("flightNumber", flyNo);
        data.put("flightDate", date);
        // The operation name and the map go to CreateBaseRequest, and the resulting request is
        // sent through the matching Retrofit call, queryFlightByFlightNum.
        BaseRequestNew llQuery = CreateBaseRequest.getCarProductRequest("queryFlightByFlightNum", data);
        showLoading();
        mScription.add(RetrofitUtils.getService().queryFlightByFlightNum(llQuery)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, msg) -> {
                    CommonDialog dialog = new CommonDialog(FlightListActivity.this)
                            .builder()
                            .setTitle("提示")
                            .setContentMsg(msg)
                            .setNegativeBtn("确定", v -> finish());
                    dialog.show();
                })).subscribe((FlightListEntity t2) -> {
            // A non-empty list clears the empty view; a null entity, a null list or a size of zero
            // shows lin_noFlight instead.
            if (t2 != null && t2.getFlightList() != null && t2.getFlightList().size() > 0) {
                listview.setEmptyView(null);
            } else {
                listview.setEmptyView(lin_noFlight);
            }
            List flights = t2 != null ? t2.getFlightList() : null;
            flightListAdapter.setList(t2 != null ? t2.getFlightList() : null);
            // The count falls back to 0 when the entity or its list is null, so a null response
            // reports zero flights.
            setTitleDes(flights != null ? flights.size() : 0);


        }));


    }


    public void searchFlyFormAddress(String fromCode, String toCode, String date) {
        HashMap<String, String> data = new HashMap<>();
        data.put("fromCityCode", fromCode);
        data.put("toCityCode", toCode);
        data.put("flightDate", date);
        BaseRequestNew llQuery = CreateBaseRequest.getCarProductRequest("queryFlightByCity", data);
        showLoading();
        mScription.add(RetrofitUtils.getService().queryFlightByCity(llQuery)
                .compose(RxTransformerHelper.applySchedulersResult(this, (code, msg) -> {
                    // Unlike the number search, this skips the dialog once the activity is
                    // finishing, and it shows the fixed no-flights string instead of the server
                    // message.
                    if (!isFinishing()) {
                        new CommonDialog(FlightListActivity.this)
                                .builder()
                                .setTitle("提示")
                                .setContentMsg(getString(R.string.no_flights))
                                .setNegativeBtn("确定", v -> finish())
                                .show();
                    }
                })).subscribe((FlightListEntity t2) -> {
            if (t2 != null && t2.getFlightList() != null && t2.getFlightList().size() > 0) {
                listview.setEmptyView(null);
            } else {
                listview.setEmptyView(lin_noFlight);
            }
            List flights = t2 != null ? t2.getFlightList() : null;
            flightListAdapter.setList(t2 != null ? t2.getFlightList() : null);
            setTitleDes(flights != null ? flights.size() : 0);


        }));


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
