/*
 * Builds the driver-service tab from a ListView with a header that holds a horizontal car selector
 * with its brand text hidden. The list is backed by three identical "0" entries through the
 * adapter. A footer view is inflated alongside the header. list_cartype is created empty after
 * initView has run, and the lazyLoad hook only logs.
 */
package com.melbenix.client.application.fragments.driverguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melbenix.client.application.R;
import com.melbenix.client.application.adapters.driverguide.DriverGuideServiceAdapter;
import com.melbenix.client.application.fragments.LazyFragment;
import com.melbenix.client.application.modles.CarType2;
import com.melbenix.client.application.utils.LogUtil;
import com.melbenix.client.application.views.carselectview.HorizontalScrollScaleView;

import java.util.ArrayList;
import java.util.List;

public class DriverServiceFragment extends LazyFragment {
    private ListView lv_service;
    private DriverGuideServiceAdapter adapter;
    private List<Object> list;

    private LayoutInflater layoutInflater;
    private View headView,footView;

    private boolean isCreate = false;

    private HorizontalScrollScaleView view_select_car;
    private List<CarType2> list_cartype;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_driverservice,null);
        // Stored before initView because initView inflates the header and footer with it; with the
        // wrong order that call would hit a null inflater.
        layoutInflater = inflater;
        initView();
        // Created after initView, so nothing in initView may read list_cartype.
        list_cartype = new ArrayList<>();
        return view;
    }

    private void initView(){
        lv_service = (ListView) findView(R.id.lv_service);
        list = new ArrayList<>();
        list.add("0");
        list.add("0");
        list.add("0");

        headView = layoutInflater.inflate(R.layout.view_head_driverguide_service,null);
        view_select_car = (HorizontalScrollScaleView) headView.findViewById(R.id.view_select_car);
        footView = layoutInflater.inflate(R.layout.view_foot_driverguide_service,null);

        view_select_car.setTxt_car_brandGone();


        // The header is added before setAdapter, which ListView requires on older platform
        // versions. It takes list position 0, so item positions reported by the list are one
        // higher than adapter indexes.
        lv_service.addHeaderView(headView);
        adapter = new DriverGuideServiceAdapter(getActivity()
                , list);
        lv_service.setAdapter(adapter);


    }

    @Override
    protected void lazyLoad() {
        LogUtil.E("===>加载数据");
    }

    @Override
    protected void onInvisible() {

    }
}
