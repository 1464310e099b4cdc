/*
 * Collects a flight query and opens FlightListActivity with it. The radio group switches between a
 * flight-number panel and a city-pair panel. City taps start CitySelectActivity for a result under
 * one of two request codes, and the returned City2 fills fromCity or toCity. The date field and
 * its label are set together through setDate, starting at today. search reads whichever panel is
 * checked and stops with a toast when its input is missing. The RxBus subscription made in
 * onCreate closes this screen as soon as a FlightList2 is posted.
 */
package com.melbenix.client.application.activities.pickupcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.activities.common.AbsBaseActivity;
import com.melbenix.client.application.modles.City2;
import com.melbenix.client.application.modles.picksendair.FlightList2;
import com.melbenix.client.application.utils.DateUtil;
import com.melbenix.client.application.utils.RxBus;
import com.melbenix.client.application.utils.dialog.DateSelectDialog;

import java.util.Date;

/**
 * 查询航班：按航班号 or 按起降城市, on a date picked in DateSelectDialog (today by default). The query
 * opens FlightListActivity; once a flight is picked there (posted as a FlightList2 on RxBus) this
 * screen closes too, so the caller gets the flight from RxBus.
 */
public class AirFlightActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * These request codes route the City2 returned by CitySelectActivity to the departure or the
     * arrival field in onActivityResult.
     */
    private static final int REQUEST_FROM_CITY = 301;
    private static final int REQUEST_TO_CITY = 302;

    private RadioGroup rg_flight_type;
    private View lin_flight_number;
    private View lin_flight_city;
    private EditText edit_flight_number;
    private TextView tv_from_city;
    private TextView tv_to_city;
    private TextView tv_flight_date;

    /**
     * Null until a city comes back; search refuses a city query while either one is null.
     */
    private City2 fromCity;
    private City2 toCity;
    /**
     * A yyyy-MM-dd string sent as the date extra. It is never null after onCreate, which starts it
     * at today.
     */
    private String date;

    public static void launtch(Activity context) {
        context.startActivity(new Intent(context, AirFlightActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_flight);
        setTitle("查询航班");
        rg_flight_type = findView(R.id.rg_flight_type);
        lin_flight_number = findView(R.id.lin_flight_number);
        lin_flight_city = findView(R.id.lin_flight_city);
        edit_flight_number = findView(R.id.edit_flight_number);
        tv_from_city = findView(R.id.tv_from_city);
        tv_to_city = findView(R.id.tv_to_city);
        tv_flight_date = findView(R.id.tv_flight_date);
        rg_flight_type.setOnCheckedChangeListener((group, checkedId) -> {
            // Only one panel shows at a time. Text in the hidden panel stays, but search ignores
            // it.
            boolean byNumber = checkedId == R.id.rb_flight_number;
            lin_flight_number.setVisibility(byNumber ? View.VISIBLE : View.GONE);
            lin_flight_city.setVisibility(byNumber ? View.GONE : View.VISIBLE);
        });
        tv_from_city.setOnClickListener(this);
        tv_to_city.setOnClickListener(this);
        tv_flight_date.setOnClickListener(this);
        findView(R.id.btn_flight_search).setOnClickListener(this);
        // Starts at today's date, so a search works without opening the dialog.
        setDate(DateUtil.format(new Date(), "yyyy-MM-dd"));
        // The subscription goes into mScription. The lambda ignores the flight it receives and
        // only finishes.
        mScription.add(RxBus.getDefault().toSingleObserverable(FlightList2.class, flight -> finish()));
    }

    private void setDate(String date) {
        this.date = date;
        tv_flight_date.setText(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_from_city:
                CitySelectActivity.launtch(this, REQUEST_FROM_CITY, CitySelectActivity.typeDomestic);
                break;
            case R.id.tv_to_city:
                CitySelectActivity.launtch(this, REQUEST_TO_CITY, CitySelectActivity.typeDomestic);
                break;
            case R.id.tv_flight_date:
                // The dialog passes the chosen date string to setDate, which updates both the
                // field and the label.
                DateSelectDialog.newInstance().setDialogListener(this::setDate)
                        .show(getSupportFragmentManager(), "DateSelectDialog");
                break;
            case R.id.btn_flight_search:
                search();
                break;
        }
    }

    private void search() {
        Intent intent = new Intent(this, FlightListActivity.class);
        intent.putExtra("date", date);
        if (rg_flight_type.getCheckedRadioButtonId() == R.id.rb_flight_number) {
            String number = edit_flight_number.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                toastShort("请输入航班号");
                return;
            }
            // Upper-cased, so a typed ca1234 is sent as CA1234.
            intent.putExtra("flyNumber", number.toUpperCase());
        } else {
            if (fromCity == null || toCity == null) {
                toastShort("请选择起降城市");
                return;
            }
            // The title joins the two Chinese city names with a hyphen, for example 北京-上海. The
            // city codes go as separate extras.
            intent.putExtra("title", fromCity.getNameChs() + "-" + toCity.getNameChs());
            intent.putExtra("fromCityCode", fromCity.getCityCode());
            intent.putExtra("toCityCode", toCity.getCityCode());
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves both cities unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        City2 city = data.getParcelableExtra("city");
        if (city == null) {
            return;
        }
        // Any other request code is ignored.
        if (requestCode == REQUEST_FROM_CITY) {
            fromCity = city;
            tv_from_city.setText(city.getNameChs());
        } else if (requestCode == REQUEST_TO_CITY) {
            toCity = city;
            tv_to_city.setText(city.getNameChs());
        }
    }
}
