/*
 * Shows the charter-car packages on offer for one overseas city over a map, lets the user pick one
 * and fill in its details, and turns those choices into booking segments for
 * SelectCarTypeActivity. Inputs arrive through static fields set by open(). Local packages are
 * fetched first, and either outcome of that request starts the cross-city request; the combined
 * list is rendered as inflated rows. Picks made on other screens come back as a flight over
 * EventBus and as an address or destination area over LiveEventBus. selectView and selectItem
 * track the checked row, switchSelect and changeSelectView redraw it from the shared selection
 * fields, and toNextActivity validates those fields before building the schedules.
 */
package com.melbenix.cli.module.personal.ui.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rae.swift.session.SessionManager;
import com.melbenix.cli.R;
import com.melbenix.cli.base.BaseActivity;
import com.melbenix.cli.base.NimHelper;
import com.melbenix.cli.http.ApiService;
import com.melbenix.cli.http.Http;
import com.melbenix.cli.http.HttpLogicError;
import com.melbenix.cli.http.HttpResponseObserver;
import com.melbenix.cli.http.TokenInfo;
import com.melbenix.cli.module.base.EmptyPresenter;
import com.melbenix.cli.module.destination.ui.activity.SelectCarTypeActivity;
import com.melbenix.cli.module.destination.ui.activity.SelectCityActivity;
import com.melbenix.cli.module.main.ui.activity.SelectAirportActivity;
import com.melbenix.cli.module.main.ui.activity.SelectFlightActivity;
import com.melbenix.cli.module.model.AddressInfo;
import com.melbenix.cli.module.model.AirportInfo;
import com.melbenix.cli.module.model.CitiesInfo;
import com.melbenix.cli.module.model.FlightInfo;
import com.melbenix.cli.module.model.OutBoardCarOptionModel;
import com.melbenix.cli.module.model.PassengerInfo;
import com.melbenix.cli.module.model.Schedule;
import com.melbenix.cli.module.model.ToSelectCarPageData;
import com.melbenix.cli.module.ui.dialog.SelectTimeHelper;
import com.melbenix.cli.utils.CommonToast;
import com.melbenix.cli.utils.DateUtil;
import com.melbenix.cli.utils.MapUtils;
import com.melbenix.cli.utils.StatusBarUtil;
import com.melbenix.cli.utils.Tool;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 境外包车界面
 */
public class OutBoardCarOptionActivity extends BaseActivity<EmptyPresenter> {

    /**
     * Static inputs that open() sets right before the activity starts. As statics they are empty
     * again in a new process, and initData finishes the screen when cityInfo is null.
     * toNextActivity mutates schedule in place, so any other holder of the same object sees those
     * writes.
     */
    public static CitiesInfo cityInfo;
    public static PassengerInfo passengerInfo;
    public static Schedule schedule;


    /**
     * Passes data through the static fields rather than Intent extras, so the Intent carries only
     * the target class.
     */
    public static void open(Context mContext, CitiesInfo cityInfo, Schedule schedule, PassengerInfo passengerInfo) {
        OutBoardCarOptionActivity.cityInfo = cityInfo;
        OutBoardCarOptionActivity.schedule = schedule;
        OutBoardCarOptionActivity.passengerInfo = passengerInfo;
        Intent intent = new Intent(mContext, OutBoardCarOptionActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map lifecycle calls are forwarded only when mapUtils exists, because it is created in
        // initView; the same null check guards onResume, onPause and onDestroy.
        if (mapUtils != null) {
            mapUtils.onSaveInstanceState(outState);
        }
    }

    /**
     * Receives a FlightInfo posted on the EventBus and runs it on the main thread. It works only
     * while registration from doSomeThingBeforeSetView is active. The flight becomes the pickup
     * flight, and the checked row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAirportSelect(FlightInfo flightInfo) {
        Log.e("TTTT", "outProductCitySelect1255");
        selectFlightInfo = flightInfo;
        changeSelectView();
    }


    @Override
    public void doSomeThingBeforeSetView() {
        // Registers before the view is set so flight events are caught; the isRegistered check
        // avoids the exception EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapUtils != null)
            mapUtils.onDestroy();
        // Unregisters so no flight event reaches the destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public EmptyPresenter initPresenter() {
        return new EmptyPresenter();
    }


    @Override
    public void reSetImmersionBar(View toolbar) {
        StatusBarUtil.immersive(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapUtils != null)
            mapUtils.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapUtils != null)
            mapUtils.onPause();
    }


    ViewGroup taochanLayout;
    ViewGroup mapLayout;
    View back;
    TextView confirmTv;
    View main_c;
    TextView taochanMsg;
    View bar_layout;
    /**
     * Collects every cross-city product returned by getCrossData and hands it to the destination
     * picker in toSelectCity. The list is only appended to.
     */
    List<OutBoardCarOptionModel> outProductData = new ArrayList<>();
    /**
     * Holds the chosen time as the start day, a space, then HH:mm:ss. An empty string means no
     * time was picked, and toNextActivity rejects that for packages without airport pickup.
     */
    String selectTime = "";
    private MapUtils mapUtils;
    /**
     * The pickup flight and pickup address are cleared whenever a row is deselected in
     * switchSelect.
     */
    private FlightInfo selectFlightInfo;
    private AddressInfo selectAddressInfo;
    /**
     * Destination area picked for a cross-city package; it is set by the outProductCitySelect
     * observer.
     */
    private OutBoardCarOptionModel selectOutCity;
    /**
     * Row view that switchSelect and changeSelectView redraw. After rendering, it points at the
     * last row even though nothing is selected yet.
     */
    private View selectView;
    /**
     * Model of the checked row. It stays null until the user taps a row's select icon, and
     * changeSelectView does nothing while it is null.
     */
    private OutBoardCarOptionModel selectItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int providerLayout(Bundle savedInstanceState) {
        return R.layout.activity_outboard_car_option_v2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Hides the base top bar; bar_layout gets status-bar padding and the immersive bar
        // instead.
        setTopLayoutVisible(false);
        mapUtils = new MapUtils(mContext);
        StatusBarUtil.setPaddingSmart(mContext, bar_layout);
        // Starts in message mode, so the loading text shows until rows are rendered.
        switchTaoChaoShow(-1, "加载中");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        ObjectUtils.isNotEmpty(cityInfo);
        // Without a city there is nothing to fetch or centre the map on, so the screen closes.
        if (cityInfo == null) {
            finish();
            return;
        }

        // Both tasks are posted to the same view with different delays, so the map is initialised
        // at 300 ms, before the package fetch starts at 500 ms. Rows built by that fetch reload
        // the map when tapped.
        confirmTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchTaoChaoShow(-1, "加载中");
                // Centres the new map on the city's latitude and longitude after convertPos
                // converts them.
                mapUtils.initMap(mapLayout, savedInstanceState,
                        mapUtils.convertPos(cityInfo.getLatitude(), cityInfo.getLongitude()));
                switchTaoChaoShow(-1, "加载中");
            }
        }, 300);
        confirmTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNormalData();
            }
        }, 500);

    }

    private void switchTaoChaoShow(int state) {
        switchTaoChaoShow(state, null);
    }

    /**
     * A negative state selects message mode: it sets the text, shows it and hides the package
     * list. Any other state hides the message and shows the list, and msg is ignored. For example,
     * switchTaoChaoShow(1) after rendering reveals the rows.
     */
    private void switchTaoChaoShow(int state, String msg) {
        if (state < 0) {
            taochanMsg.setText(msg);
        }
        taochanMsg.setVisibility(state < 0 ? View.VISIBLE : View.GONE);
        taochanLayout.setVisibility(state < 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Result from the destination picker. It copies the chosen product's id and maps into
        // selectItem, so the synthetic cross-city row sends that real id to schedule.setProductId.
        // It then reloads the map with those maps and redraws the row.
        LiveEventBus.get()
                .with("outProductCitySelect", OutBoardCarOptionModel.class)
                .observe(this, new Observer<OutBoardCarOptionModel>() {
                    @Override
                    public void onChanged(OutBoardCarOptionModel value) {
                        Log.e("TTTT", "outProductCitySelect1");
                        selectOutCity = value;
                        if (selectItem != null) {
                            selectItem.setId(value.getId());
                            selectItem.setMaps(value.getMaps());
                        }
                        if (mapUtils != null)
                            mapUtils.relodWebview(selectItem.getMaps());

                        changeSelectView();
                    }
                });
        // Three observers share the key OutBoardCarOptionActivity with an Object payload. Each one
        // filters by type, so an AddressInfo from SelectCityActivity is handled only here, as the
        // pickup address.
        LiveEventBus.get()
                .with("OutBoardCarOptionActivity", Object.class)
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object value) {
                        if (!(value instanceof AddressInfo)) return;
                        Log.e("TTTT", "outProductCitySelect12");
                        selectAddressInfo = (AddressInfo) value;
                        changeSelectView();
                    }
                });
        // AirportInfo and CitiesInfo values on the same key are filtered out of the address
        // observer and are only logged by their own observers.
        LiveEventBus.get()
                .with("OutBoardCarOptionActivity", Object.class)
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object value) {
                        if (!(value instanceof AirportInfo)) return;
                        Log.e("TTTT", "outProductCitySelect13");
                    }
                });
        LiveEventBus.get()
                .with("OutBoardCarOptionActivity", Object.class)
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object value) {
                        if (!(value instanceof CitiesInfo)) return;
                        Log.e("TTTT", "outProductCitySelect4");
                    }
                });


    }


    /**
     * Validates in a fixed order and shows one toast for the first missing item: the package, then
     * the flight or the pickup address, then the destination area for cross-city types, then the
     * time for packages without airport pickup. After that it fills schedule and builds the page
     * data.
     */
    private void toNextActivity() {
        if (selectItem == null) {
            CommonToast.Companion.message("请选择套餐");
            return;
        }
        //选择了接机
        if (selectItem.isNeedPlane()) {
            // With airport pickup enabled, the flight stands in for both the pickup address and
            // the time.
            if (ObjectUtils.isEmpty(selectFlightInfo)) {
                CommonToast.Companion.message("请选择接机机场");
                return;
            }

        } else {
            if (ObjectUtils.isEmpty(selectAddressInfo)) {
                CommonToast.Companion.message("请选择上车地点");
                return;
            }
        }
        // Types 106 and 117 are cross-city and need a destination area.
        if ((selectItem.getType() == 106 || selectItem.getType() == 117) && ObjectUtils.isEmpty(selectOutCity)) {
            CommonToast.Companion.message("请选择送达城市");
            return;
        }
        // ObjectUtils.isEmpty treats the initial empty string as not chosen.
        if (selectItem.isNeedPlane() == false && ObjectUtils.isEmpty(selectTime)) {
            CommonToast.Companion.message("请选择用车时间");
            return;
        }

        // For the synthetic cross-city row, this id comes from the destination area copied in by
        // the outProductCitySelect observer.
        schedule.setProductId(selectItem.getId());
        // Maps package type to product type: 103 gives 4, 106 and 117 give 6, 113 gives 7, 114
        // gives 5. Any other type leaves the product type and name already on schedule.
        switch (selectItem.getType()) {
            case 103:
                //市内包车
                schedule.setProductType("4");
                schedule.setProductTypeName("市内包车");

                break;
            case 106:
            case 117:
                //跨城包车
                schedule.setProductType("6");
                schedule.setProductTypeName("跨城包车");
                break;
            case 113:
                //半日包车
                schedule.setProductType("7");
                schedule.setProductTypeName("半日包车");
                break;
            case 114:
                //周边包车
                schedule.setProductType("5");
                schedule.setProductTypeName("周边包车");
                break;
        }
        // Type 3 and action type 4 are set for this flow; setting them twice gives the same
        // result.
        ToSelectCarPageData toSelectCarPageData = new ToSelectCarPageData();
        toSelectCarPageData.setPassengerInfo(passengerInfo);
        toSelectCarPageData.setType(3);
        toSelectCarPageData.setActionType(4);
        toSelectCarPageData.setFromCity(cityInfo);
        toSelectCarPageData.setType(3);
        toSelectCarPageData.setActionType(4);
        // The list is cleared so it holds only the segments added below.
        toSelectCarPageData.getSchedules().clear();
        // Resets the destination to the city centre with use-car type 4; the cross-city branch
        // later clears the coordinates.
        schedule.setToAddressName("");
        schedule.setToAddress("");
        schedule.setUseCarType(4);
        schedule.setToLatitude(cityInfo.getLatitude() + "");
        schedule.setToLongitude(cityInfo.getLongitude() + "");
        schedule.setToCityId(cityInfo.getId());
        // Airport pickup produces two segments. The first runs from the airport with product type
        // 1 and the flight number. The second starts from the city centre. A flight with a toTime
        // of "<day> 14:20" gives each segment the useDate "<day>", while the page's useTime stays
        // the whole string.
        if (selectItem.isNeedPlane()) {
            schedule.setProductTypeName("接机+" + schedule.getProductTypeName());
            // The main schedule is prefixed as a pickup package and starts at the arrival airport.
            schedule.setAirportId(selectFlightInfo.getToAirId());
            schedule.setAirportCode(selectFlightInfo.getToAirCode());
            schedule.setFromAddressName(selectFlightInfo.getToAirName());
            schedule.setFromAddress(selectFlightInfo.getToAirName());
            schedule.setFromCityId(selectFlightInfo.getToCityId());
            schedule.setFromLatitude(selectFlightInfo.getToAirLatitude() + "");
            schedule.setFromLongitude(selectFlightInfo.getToAirLongitude() + "");
            toSelectCarPageData.setUseTime(selectFlightInfo.getToTime());

            Schedule flight = Schedule.fromSchedule(schedule);
            flight.setUseDate(selectFlightInfo.getToTime().split(" ")[0]);
            flight.setProductType("1");
            flight.setProductTypeName("接机");
            flight.setFlightNo(selectFlightInfo.getFlightNumber());
            // The pickup segment carries no package id; only the city segment keeps selectItem's
            // id.
            flight.setProductId(null);
            toSelectCarPageData.getSchedules().add(flight);
            schedule.setFromAddressName(selectFlightInfo.getToAirName());
            schedule.setFromAddress(selectFlightInfo.getToAirName());
            // The city segment takes the product type set above but starts from the city name and
            // coordinates instead of the airport.
            Schedule city = Schedule.fromSchedule(schedule);
            city.setUseDate(selectFlightInfo.getToTime().split(" ")[0]);
            city.setFromAddressName(cityInfo.getName());
            city.setFromAddress(cityInfo.getName());
            city.setFromLatitude(cityInfo.getLatitude() + "");
            city.setFromLongitude(cityInfo.getLongitude() + "");
            city.setFromCityId(cityInfo.getId());
            toSelectCarPageData.setFlightInfo(selectFlightInfo);
            toSelectCarPageData.getSchedules().add(city);

        } else {
            // Without airport pickup there is one segment from the chosen address. useDate is the
            // text before the first space of selectTime.
            toSelectCarPageData.setUseTime(selectTime);
            schedule.setUseDate(selectTime.split(" ")[0]);
            schedule.setFromAddressName(selectAddressInfo.getName());
            schedule.setFromAddress(selectAddressInfo.getAddress());
            schedule.setFromLatitude(selectAddressInfo.getLatitude() + "");
            schedule.setFromLongitude(selectAddressInfo.getLongitude() + "");
            schedule.setFromCityId(cityInfo.getId());

            Schedule city = Schedule.fromSchedule(schedule);
            toSelectCarPageData.getSchedules().add(city);
        }
        // Cross-city packages replace the destination city with the chosen area. Coordinates are
        // cleared on schedule and on the last list entry, which is the city segment with airport
        // pickup and the only segment without it; that entry also gets the area id.
        if (selectItem.getType() == 106 || selectItem.getType() == 117) {
            if (ObjectUtils.isNotEmpty(selectOutCity)) {
                CitiesInfo plan3 = new CitiesInfo();
                plan3.setName(selectOutCity.getToArea());
                plan3.setId(selectOutCity.getToAreaId());
                schedule.setToLatitude(null);
                schedule.setToLongitude(null);
                toSelectCarPageData.setToCity(plan3);
                Schedule last = toSelectCarPageData.getSchedules().get(toSelectCarPageData.getSchedules().size() - 1);
                last.setToLatitude(null);
                last.setToLongitude(null);
                last.setToCityId(selectOutCity.getToAreaId());
            }
        } else {
            // Local packages end in the starting city.
            toSelectCarPageData.setToCity(cityInfo);
        }
        // The mutated schedule goes along with the segment list.
        toSelectCarPageData.setSchedule(schedule);
        SelectCarTypeActivity.open(mContext, toSelectCarPageData);
    }

    /**
     * Adapter over package models with a single-choice position. Its convert binds nothing, and
     * its selection fields belong to the adapter, not to the activity fields with the same names.
     */
    class OptionCarAdapter extends BaseQuickAdapter<OutBoardCarOptionModel, BaseViewHolder> {
        int selectPos = -1;
        AddressInfo selectAddressInfo = null;
        AirportInfo selectAirportInfo = null;
        FlightInfo selectFlightInfo = null;
        CitiesInfo selectCityInfo = null;
        String selectTime = "";
        OutBoardCarOptionModel selectOutCity = null;


        public OptionCarAdapter() {
            super(R.layout.item_car_option);
        }

        /**
         * Tapping a new position selects it, and tapping the selected one deselects to -1: with
         * selectPos 2, a tap on 2 gives -1 and a tap on 3 gives 3. Both paths clear address,
         * airport, flight and destination but keep selectTime and selectCityInfo, then rebind
         * every row.
         */
        private void changeSelectPos(int pos) {
            if (selectPos != pos) {
                selectAddressInfo = null;
                selectAirportInfo = null;
                selectFlightInfo = null;
                selectOutCity = null;
                selectPos = pos;
            } else {
                selectAddressInfo = null;
                selectAirportInfo = null;
                selectFlightInfo = null;
                selectOutCity = null;
                selectPos = -1;
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, OutBoardCarOptionModel item) {
        }

    }

    /**
     * Binds one inflated row to its package: play-area text, duration and mileage, and click
     * handlers for expanding, the airport-pickup toggle, the pickers and selection. It finishes
     * collapsed.
     */
    private void showTaoChan(View view, OutBoardCarOptionModel item) {
        TextView title = view.findViewById(R.id.title);
        TextView tv = view.findViewById(R.id.costTimeTv);
        ImageView selectIv = view.findViewById(R.id.selectIv);
        TextView addressTitle = view.findViewById(R.id.addressTitle);
        TextView needPlane = view.findViewById(R.id.needPlane);
        TextView trueAddress = view.findViewById(R.id.trueAddress);
        TextView toCityTv = view.findViewById(R.id.toCityTv);
        TextView truetime = view.findViewById(R.id.truetime);
        TextView playArea = view.findViewById(R.id.playArea);
        View oneLayout = view.findViewById(R.id.oneLayout);
        View threeLayout = view.findViewById(R.id.threeLayout);
        View cityLayout = view.findViewById(R.id.cityLayout);
        View desLayout = view.findViewById(R.id.des_layout);
        TextView des = view.findViewById(R.id.des);
        ImageView arowDownIv = view.findViewById(R.id.arowDownIv);
        View verticalLine = view.findViewById(R.id.verticalLine);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the description or the arrow expands or collapses the play-area text,
                // and the arrow icon follows the new visibility.
                playArea.setVisibility(playArea.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                arowDownIv.setImageResource(playArea.getVisibility() == View.GONE ? R.mipmap.arrow_down : R.mipmap.car_order_edit_fee_up_arrow);
            }
        };

        des.setOnClickListener(clickListener);
        arowDownIv.setOnClickListener(clickListener);
        // Types 103 and 113 describe a city-only area, and 114 adds the surrounding area. Every
        // other type, including cross-city 106 and 117, hides the description row and shows the
        // play area permanently.
        switch (item.getType()) {
            case 103:
                //市内包车
                playArea.setText("游玩范围：" + cityInfo.getName() + "市内行政区域，具体范围见地图");
                break;
            case 113:
                //半日包车
                playArea.setText("游玩范围：" + cityInfo.getName() + "市内行政区域，具体范围见地图");
                break;
            case 114:
                //周边包车
                playArea.setText("游玩范围：" + cityInfo.getName() + "市内行政区域及周边区域游玩，并返回市内，具体范围见地图");
                break;
            default:
                desLayout.setVisibility(View.GONE);
                playArea.setVisibility(View.VISIBLE);
                playArea.setText("游玩范围：从" + cityInfo.getName() + "出发包车去其他城市或地区,并住在当地");
                break;
        }

        // Each render starts the package in pickup-address mode, whatever flag the server sent.
        item.setNeedPlane(false);
        needPlane.setText("需要接机");
        addressTitle.setText("上车地点");
        cityLayout.setVisibility(View.GONE);
        trueAddress.setText("");

        // Flips this row's airport-pickup flag, then redraws through changeSelectView, which reads
        // selectItem and selectView rather than this row.
        needPlane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TTTT", item.isNeedPlane() + "");
                item.setNeedPlane(!item.isNeedPlane());
                changeSelectView();
            }
        });
        // The first field opens the flight picker when airport pickup is on and the address picker
        // otherwise.
        oneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isNeedPlane()) {
                    toSelectFlight();
                } else {
                    toSelectAddress();
                }
            }
        });
        threeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelectTime();
            }
        });

        // Collapses the previously selected row (clearing its address and flight), makes this row
        // current, expands it and shows this package's area on the map.
        selectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSelect(false);
                selectView = view;
                selectItem = item;
                switchSelect(true);
                if (mapUtils != null)
                    mapUtils.relodWebview(item.getMaps());

            }
        });

        title.setText(item.getName());
        tv.setText(item.getDuration() + "小时/" + item.getMileage() + "公里");
        // Borrows selectView to run the collapse on this row. After the rendering loop, the last
        // row is left as selectView while selectItem is still null.
        selectView = view;
        switchSelect(false);

    }

    /**
     * Expands or collapses the row in selectView and redraws its labels. When expanded, cross-city
     * rows also get the destination picker.
     */
    private void switchSelect(boolean isSelect) {

        View view = selectView;
        if (view == null)
            return;
        // Deselecting drops the pickup address and flight but keeps selectTime and selectOutCity,
        // so those carry over to the next selected row.
        if (!isSelect) {
            selectAddressInfo = null;
            selectFlightInfo = null;
        }
        // Labels are refreshed first; while selectItem is null this does nothing.
        changeSelectView();
        View grayLine = view.findViewById(R.id.grayLine);
        View grayLine2 = view.findViewById(R.id.grayLine2);
        ImageView selectIv = view.findViewById(R.id.selectIv);
        View oneLayout = view.findViewById(R.id.oneLayout);
        View threeLayout = view.findViewById(R.id.threeLayout);
        grayLine.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        grayLine2.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        selectIv.setImageResource(R.drawable.bg_circle_cccccc);
        oneLayout.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        threeLayout.setVisibility(isSelect ? View.VISIBLE : View.GONE);

        TextView tv = view.findViewById(R.id.costTimeTv);
        View cityLayout = view.findViewById(R.id.cityLayout);
        TextView toCityTv = view.findViewById(R.id.toCityTv);

        selectIv.setImageResource(isSelect ? R.mipmap.icon_order_select : R.drawable.bg_circle_cccccc);
        tv.setVisibility(View.VISIBLE);
        if (isSelect && selectItem != null) {
            // Cross-city rows swap the duration text for the destination-area field, whose click
            // opens the picker.
            if (selectItem.getType() == 106 || selectItem.getType() == 117) {
                tv.setVisibility(View.GONE);
                cityLayout.setVisibility(View.VISIBLE);
                cityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSelectCity();

                    }
                });

            } else {
                tv.setVisibility(View.VISIBLE);
            }
        } else {
            tv.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.GONE);
        }


    }


    /**
     * 获取当地包车套餐，再加载跨城套餐
     */

    private void getNormalData() {
        // Keeps the loading message visible while both requests run.
        switchTaoChaoShow(-1, "加载中");
        HashMap<String, Object> param = new HashMap<>();
        param.put("fromAreaId", cityInfo.getId());
        // Sends an empty token when there is no session.
        TokenInfo tokenInfo = (TokenInfo) SessionManager.getDefault().getUserToken();
        String token = "";
        if (ObjectUtils.isNotEmpty(tokenInfo))
            token = tokenInfo.getAccessToken();

        Http.create(ApiService.class)
                .getOutBoardCarProduct(token, param)
                .compose(Http.process(false))
                .subscribe(new HttpResponseObserver<List<OutBoardCarOptionModel>>() {
                    @Override
                    protected void onSuccess(List<OutBoardCarOptionModel> data) {
                        // Either outcome continues to getCrossData: success passes the list, and a
                        // logic error passes the error with a null list.
                        super.onSuccess(data);
                        switchTaoChaoShow(-1, "加载中");
                        getCrossData(data, null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onLogicError(HttpLogicError logicError) {
                        super.onLogicError(logicError);
                        switchTaoChaoShow(-1, "加载中");
                        getCrossData(null, logicError);

                    }
                });


    }

    /**
     * Replaces the page with an empty state offering two buttons. The double-click guard drops
     * repeated taps.
     */
    private void showNone() {
        StatusBarUtil.darkMode(this);
        setCurrentPageStatus(2, "该路线暂不提供服务\n您可咨询客服或预约境外包车");
        setRootViewMargin(0, ConvertUtils.dp2px(100), 0, 0);
        main_c.setVisibility(View.GONE);
        setStatusImageViewLayoutParams(false, ConvertUtils.dp2px(125), ConvertUtils.dp2px(119), ConvertUtils.dp2px(53), R.mipmap.icon_error_car);
        setCompleteRight("咨询客服", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tool.isFastDoubleClick()) return;
                onMobClick("home_car_customize_service");
                NimHelper.gotoKeFu(mContext, null, "包车");
            }
        });
        setCompleteLeft("定制包车", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tool.isFastDoubleClick()) return;
                onMobClick("home_car_customize");
                // Opens custom charter with schedule's useDate as both start and end and the
                // passenger counts, then closes this screen.
                CustomCharteredCarHomeActivity.Companion.open(mContext, cityInfo, schedule.getUseDate(), schedule.getUseDate(), passengerInfo.getAdults(), passengerInfo.getChildren(), passengerInfo.getLuggages(), 1);
                finish();
            }
        });
    }

    /**
     * On success, the full cross-city list is stored in outProductData for the destination picker.
     * One synthetic type-117 row stands in for all of it, with duration and mileage 0. An empty
     * cross-city list renders the local packages alone.
     */
    private void getCrossData(List<OutBoardCarOptionModel> normalData, HttpLogicError logicError) {
        // Queries by city and country id, with no token.
        HashMap<String, Object> param2 = new HashMap<>();
        param2.put("fromAreaId", cityInfo.getId());
        param2.put("countryId", cityInfo.getCountryId());

        Http.create(ApiService.class).getMultiCityCarProduct(param2).compose(Http.process(false)).subscribe(new HttpResponseObserver<List<OutBoardCarOptionModel>>() {
            @Override
            protected void onSuccess(List<OutBoardCarOptionModel> data) {
                super.onSuccess(data);

                // Non-empty results add one synthetic row. For example, 3 local and 5 cross-city
                // packages grow outProductData by 5 and render 4 rows.
                if (!data.isEmpty()) {
                    switchTaoChaoShow(-1, "加载中");
                    OutBoardCarOptionModel crossdCar = new OutBoardCarOptionModel();
                    crossdCar.setName("包车前往其他城市/区域游玩");
                    crossdCar.setDuration(0);
                    crossdCar.setMileage(0);
                    crossdCar.setMileage(0);
                    crossdCar.setNeedPlane(false);
                    crossdCar.setType(117);

                    outProductData.addAll(data);
                    // When the local request failed, the synthetic row is the only one rendered.
                    if (normalData == null) {
                        List<OutBoardCarOptionModel> list = new ArrayList<>();
                        list.add(crossdCar);
                        showAllTaoChan(list, logicError);

                    } else {
                        normalData.add(crossdCar);
                        showAllTaoChan(normalData, logicError);
                    }
                } else {
                    // No cross-city products: only the local list is rendered, and it may be null.
                    showAllTaoChan(normalData, logicError);
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            protected void onLogicError(HttpLogicError logicError1) {
                super.onLogicError(logicError1);
                // Shows the error first. If local rows exist, showAllTaoChan renders them and
                // switches back to the list.
                switchTaoChaoShow(-1, "套餐获取失败 " + logicError1.getMsg() + " code:" + logicError1.getCode());
                showAllTaoChan(normalData, logicError1);
            }

        });
    }

    /**
     * Renders the rows, or a failure state when there are none.
     */
    private void showAllTaoChan(List<OutBoardCarOptionModel> normalData, HttpLogicError logicError1) {

        if (normalData != null && normalData.size() > 0) {
            taochanLayout.removeAllViews();
            int pos = 0;
            for (OutBoardCarOptionModel outBoardCarOptionModel : normalData) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_option_v2, null);
                // Each row is tagged with its position as a string: "0", "1" and so on.
                view.setTag(pos + "");
                pos++;
                taochanLayout.addView(view);
                showTaoChan(view, outBoardCarOptionModel);
            }
        } else {
            // With no rows, a logic error gives its message and code, and showNone is skipped.
            // Only an error-free empty result opens the no-service page. For example, a local
            // error followed by an empty cross-city list shows the local error.
            if (logicError1 != null) {
                switchTaoChaoShow(-1, "套餐获取失败 " + logicError1.getMsg() + " code:" + logicError1.getCode());
            } else {
                switchTaoChaoShow(-1, "套餐获取失败");
                showNone();
            }
            return;
        }
        // Rows exist, so the list replaces the loading message.
        switchTaoChaoShow(1);
    }

    /**
     * The day is always cityInfo.getStartDay(); the picker supplies only the clock time.
     */
    private void toSelectTime() {
        new SelectTimeHelper(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A formatted pick of "<date> 09:30:00" yields "09:30:00" after the space, so
                // selectTime becomes "<startDay> 09:30:00".
                selectTime = cityInfo.getStartDay() + " " + DateUtil.formatYYMMDDHHMMSS(date).split(" ")[1];
                changeSelectView();
            }
        }).showHHMMSSPicker();
    }

    /**
     * The chosen flight returns through onAirportSelect.
     */
    private void toSelectFlight() {
        Intent intent = new Intent(mContext, SelectFlightActivity.class);
        startActivity(intent);
    }

    /**
     * AirportInfo values sent back on this key are only logged by their observer.
     */
    private void toSelectAirpoart() {
        Intent intent = new Intent(mContext, SelectAirportActivity.class);
        intent.putExtra("eventBusKey", "OutBoardCarOptionActivity");
        intent.putExtra("cityId", cityInfo.getId());
        startActivity(intent);
    }

    /**
     * Picker type 1 with the city as JSON; the AddressInfo returns on the
     * OutBoardCarOptionActivity key.
     */
    private void toSelectAddress() {
        Intent intent = new Intent(mContext, SelectCityActivity.class);
        intent.putExtra("eventBusKey", "OutBoardCarOptionActivity");
        intent.putExtra("type", 1);
        intent.putExtra("citiesInfo", GsonUtils.toJson(cityInfo));
        startActivity(intent);
    }

    /**
     * The chosen area returns on the outProductCitySelect key.
     */
    private void toSelectCity() {
        SelectOutBoardProductActivity.Companion.open(mContext, outProductData);
    }

    /**
     * Redraws labels on the selected row from the shared selection fields, and does nothing
     * without a row or a selected package.
     */
    private void changeSelectView() {
        View view = selectView;
        if (view == null)
            return;
        TextView trueAddressTv = view.findViewById(R.id.trueAddress);
        TextView needPlaneTv = view.findViewById(R.id.needPlane);
        TextView typeTv = view.findViewById(R.id.addressTitle);
        View toucheItem = view.findViewById(R.id.threeLayout);
        TextView truetimeTv = view.findViewById(R.id.truetime);
        TextView toCityTv = view.findViewById(R.id.toCityTv);

        if (selectItem != null) {
            // With airport pickup, the field shows the flight number with the airport name, and
            // the time row is hidden because the flight supplies the time.
            if (selectItem.isNeedPlane()) {
                needPlaneTv.setText("取消接机");
                typeTv.setText("接机机场");
                toucheItem.setVisibility(View.GONE);
                if (selectFlightInfo != null) {
                    trueAddressTv.setText(selectFlightInfo.getFlightNumber() + selectFlightInfo.getToAirName());
                } else {
                    trueAddressTv.setText("");
                    trueAddressTv.setHint("请选择接机机场");
                }
            } else {
                needPlaneTv.setText("需要接机");
                typeTv.setText("上车地点");
                toucheItem.setVisibility(View.VISIBLE);
                if (selectAddressInfo != null) {
                    trueAddressTv.setText(selectAddressInfo.getName());
                } else {
                    trueAddressTv.setText("");
                    trueAddressTv.setHint("请选择上车地点");
                }
            }
            // Drops the seconds: "<day> 09:30:00" splits on colons into "<day> 09", "30" and "00",
            // and shows "<day> 09:30".
            if (ObjectUtils.isNotEmpty(selectTime)) {
                truetimeTv.setText(selectTime.split(":")[0] + ":" + selectTime.split(":")[1]);
            }

            // Shows the destination area, or a hint when none is chosen.
            if (ObjectUtils.isNotEmpty(selectOutCity)) {
                toCityTv.setText(selectOutCity.getToArea());
            } else {
                toCityTv.setText("");
                toCityTv.setHint("请选择送达城市");

            }
        }

    }

}
