/*
 * Shows the car types available for a trip. open serialises the page data into the intent, and
 * initView parses it back and fills the header. initData builds the query map from the same page
 * data and sends it with the session token. showCars fills the list and keeps the additions that
 * came with it. initEvent hands the chosen car, the page data and those additions to the order
 * form. initData and initEvent both rely on pageData and mAdapter, which are set in initView, so
 * initView has to run first.
 */
package com.melbenix.cli.module.destination.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.interfaces.OnDialogFeedbackListener;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.destination.ui.adapter.SelectCarTypeAdapter;
import com.melbenix.cli.module.model.Addition;
import com.melbenix.cli.module.model.CarInfo;
import com.melbenix.cli.module.model.CarQueryModel;
import com.melbenix.cli.module.model.PassengerInfo;
import com.melbenix.cli.module.model.Schedule;
import com.melbenix.cli.module.model.ToSelectCarPageData;
import com.melbenix.cli.module.personal.ui.activity.CarInfoEditActivity;
import com.melbenix.cli.module.ui.dialog.CustomDialog;
import com.melbenix.cli.utils.Tool;

import java.util.HashMap;
import java.util.List;

/**
 * 选择车型
 * <p>
 * Reads the trip from the "pageData" extra (ToSelectCarPageData as JSON), asks the price centre for
 * the car types that fit it, and opens the order form (CarInfoEditActivity) for the chosen one.
 */
public class SelectCarTypeActivity extends BaseActivity<EmptyPresenter> {

    private TextView tvRoute;
    private TextView tvTime;
    private TextView tvPeople;
    private RecyclerView mRecyclerView;
    private SelectCarTypeAdapter mAdapter;
    private ToSelectCarPageData pageData;
    /**
     * Null until showCars receives a non-empty list. It is then passed unchanged to the order
     * form.
     */
    private List<Addition> additions;

    public static void open(Context context, ToSelectCarPageData pageData) {
        Intent intent = new Intent(context, SelectCarTypeActivity.class);
        // The trip travels as JSON text, so anything in ToSelectCarPageData that Gson cannot
        // serialise is lost on the way.
        intent.putExtra("pageData", GsonUtils.toJson(pageData));
        context.startActivity(intent);
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_select_car_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftTitleText("选择车型");
        tvRoute = findViewById(R.id.tv_car_route);
        tvTime = findViewById(R.id.tv_car_time);
        tvPeople = findViewById(R.id.tv_car_people);
        mRecyclerView = findViewById(R.id.rv_car_type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectCarTypeAdapter(R.layout.item_select_car_type, null);
        mRecyclerView.setAdapter(mAdapter);

        // A missing extra parses to null. The empty object keeps the null checks in showHead and
        // initData working, and the query still runs.
        pageData = GsonUtils.fromJson(getIntent().getStringExtra("pageData"), ToSelectCarPageData.class);
        if (pageData == null) {
            pageData = new ToSelectCarPageData();
        }
        showHead();
    }

    private void showHead() {
        Schedule schedule = pageData.getSchedule();
        String from = "";
        String to = "";
        if (schedule != null) {
            from = Tool.isStringNull(schedule.getFromAddressName());
            to = Tool.isStringNull(schedule.getToAddressName());
        }
        // A charter has no destination address; its city stands in.
        if (ObjectUtils.isEmpty(to) && pageData.getToCity() != null) {
            to = Tool.isStringNull(pageData.getToCity().getName());
        }
        // With from "Airport" and neither a destination address nor a city, the route reads
        // "Airport → ".
        tvRoute.setText(from + " → " + to);
        tvTime.setText(Tool.isStringNull(pageData.getUseTime()));
        PassengerInfo passengerInfo = pageData.getPassengerInfo();
        // Without passenger info, the people line keeps whatever text the layout gives it.
        if (passengerInfo != null) {
            tvPeople.setText("成人" + passengerInfo.getAdults() + " 儿童" + passengerInfo.getChildren()
                    + " 行李" + passengerInfo.getLuggages());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Status codes used on this screen: 3 before the request, 2 with a message for an empty or
        // failed result, 5 once cars are shown.
        setCurrentPageStatus(3);
        HashMap<String, Object> param = new HashMap<>();
        // Unlike the fields below, type and schedules are put without a null check.
        param.put("type", pageData.getActionType());
        Schedule schedule = pageData.getSchedule();
        if (schedule != null) {
            putIfNotNull(param, "productId", schedule.getProductId());
            putIfNotNull(param, "fromLatitude", schedule.getFromLatitude());
            putIfNotNull(param, "fromLongitude", schedule.getFromLongitude());
            putIfNotNull(param, "toLatitude", schedule.getToLatitude());
            putIfNotNull(param, "toLongitude", schedule.getToLongitude());
        }
        if (pageData.getFromCity() != null) {
            putIfNotNull(param, "fromCity", pageData.getFromCity().getId());
        }
        if (pageData.getToCity() != null) {
            putIfNotNull(param, "toCity", pageData.getToCity().getId());
        }
        putIfNotNull(param, "useTime", pageData.getUseTime());
        PassengerInfo passengerInfo = pageData.getPassengerInfo();
        // The three counts go in together: all of them when passenger info exists, none otherwise.
        if (passengerInfo != null) {
            param.put("adults", passengerInfo.getAdults());
            param.put("children", passengerInfo.getChildren());
            param.put("luggages", passengerInfo.getLuggages());
        }
        param.put("schedules", pageData.getSchedules());

        // An empty token is sent when no user session exists.
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        String token = "";
        if (ObjectUtils.isNotEmpty(tokenInfo))
            token = tokenInfo.getAccessToken();

        // After Http.process(false), HttpResponseObserver sends a good result to onSuccess and a
        // response carrying an HttpLogicError to onLogicError.
        Http.create(ApiService.class)
                .getCarInfo(token, param)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<CarQueryModel>() {
                    @Override
                    protected void onSuccess(CarQueryModel data) {
                        super.onSuccess(data);
                        showCars(data);
                    }

                    @Override
                    protected void onLogicError(HttpLogicError logicError) {
                        super.onLogicError(logicError);
                        // The server's message becomes the page's error text.
                        setCurrentPageStatus(2, Tool.isStringNull(logicError.getMsg()));
                    }
                });
    }

    /**
     * Keeps absent fields out of the request rather than putting null values into the map.
     */
    private static void putIfNotNull(HashMap<String, Object> param, String key, Object value) {
        if (value != null) {
            param.put(key, value);
        }
    }

    private void showCars(CarQueryModel data) {
        // A null body and an empty list both show the same empty state.
        if (data == null || ObjectUtils.isEmpty(data.getList())) {
            setCurrentPageStatus(2, "暂无可用车型");
            return;
        }
        setCurrentPageStatus(5);
        additions = data.getAdditions();
        // The route line only gains distance and time when mileage is positive. A duration of 34.6
        // minutes is rounded to 35.
        if (data.getMileage() > 0) {
            tvTime.setText(Tool.isStringNull(pageData.getUseTime()) + "  约" + data.getMileage() + "公里 · 约"
                    + Math.round(data.getDuration()) + "分钟");
        }
        // Replaces any list shown earlier.
        mAdapter.setNewData(data.getList());
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Only a tap on the reserve view inside a row opens the order form; other child clicks are
        // ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() != R.id.ll_reserve) {
                return;
            }
            // Drops a second tap in quick succession so the order form is not opened twice.
            if (Tool.isFastDoubleClick()) {
                return;
            }
            CarInfo carInfo = mAdapter.getItem(position);
            // additions is the value showCars stored together with this same list.
            CarInfoEditActivity.open(mContext, pageData, carInfo, additions);
        });
        mAdapter.setOnExplainClickListener(() -> {
            // Both buttons only dismiss the dialog; it carries information and no action.
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle("行李数按24寸行李箱计算，超出车型可载行李数时请选择更大车型");
            dialog.setConfirm("知道了");
            dialog.setCancel("关闭");
            dialog.setOnDialogFeedbackListener(new OnDialogFeedbackListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
    }
}
